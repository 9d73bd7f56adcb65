package com.teldelor.demo.tools.extension

import com.teldelor.demo.models.config.permissions.PermissionItem
import com.teldelor.demo.models.config.permissions.PermissionValue
import com.teldelor.demo.profile.person.datamodel.PersonProfileExhibitorDataModel
import com.teldelor.demo.tools.db.entity.helpers.Account

/** An exhibitor's profile may be opened unless the user's permissions for exhibitors are all off. */
fun PersonProfileExhibitorDataModel.isEnableViewProfile(permissions: List<PermissionItem>): Boolean =
    permissions.none { it.type == "exhibitor" && it.permission == 0 }

/** The same rule for an exhibitor's account. */
fun Account.isEnableViewProfile(permissions: List<PermissionItem>): Boolean =
    permissions.none { it.type == "exhibitor" && it.permission == 0 }

/** Messages to an account are allowed unless one of the user's permissions for its type leaves them out. */
fun Account.isEnableSendMessage(permissions: List<PermissionItem>): Boolean =
    permissions.filter { it.type == account.account_type }.all { PermissionValue(it.permission).message }

/** The same rule for meetings. */
fun Account.isEnableMeeting(permissions: List<PermissionItem>): Boolean =
    permissions.filter { it.type == account.account_type }.all { PermissionValue(it.permission).meeting }
