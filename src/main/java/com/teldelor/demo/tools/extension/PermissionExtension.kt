package com.teldelor.demo.tools.extension

import com.teldelor.demo.models.config.permissions.PermissionItem
import com.teldelor.demo.profile.person.datamodel.PersonProfileExhibitorDataModel
import com.teldelor.demo.tools.db.entity.helpers.Account

/** An exhibitor's profile may be opened unless the user's permissions for exhibitors are all off. */
fun PersonProfileExhibitorDataModel.isEnableViewProfile(permissions: List<PermissionItem>): Boolean =
    permissions.none { it.type == "exhibitor" && it.permission == 0 }

/** The same rule for an exhibitor's account. */
fun Account.isEnableViewProfile(permissions: List<PermissionItem>): Boolean =
    permissions.none { it.type == "exhibitor" && it.permission == 0 }
