package com.teldelor.demo.filterable

import com.teldelor.demo.models.config.permissions.PermissionItem
import com.teldelor.demo.models.config.permissions.PermissionValue
import com.teldelor.demo.tools.db.entity.helpers.Account

/** What the user may do with an account shown in a list or on a profile. */
object FilterItemWrapper {
    /**
     * Nothing with one's own account or one's own exhibitor. A scanned account allows meetings and
     * messages; otherwise each needs its bit in the user's permissions for the account's type
     * (allowed when the event sets none for it).
     */
    fun getInteractionContainer(
        account: Account, isScan: Boolean, enableNetworking: Boolean, enableContact: Boolean, enableMeetings: Boolean,
        userAccountId: Long?, userPermissions: List<PermissionItem>, userExhibitorId: Long?,
    ): PermissionValue {
        if (userAccountId == null || account.id == userAccountId || (userExhibitorId != null && account.exhibitorId == userExhibitorId)) return PermissionValue(0)
        val granted = userPermissions.filter { it.type == account.account.account_type }.map { PermissionValue(it.permission) }
        return PermissionValue(
            meeting = enableMeetings && (isScan || granted.all { it.meeting }),
            message = enableContact && (isScan || granted.all { it.message }),
            networking = enableNetworking,
        )
    }
}
