/*
 * Turns the event's switches and the user's permissions into one PermissionValue for each account.
 */
package com.teldelor.demo.filterable

import com.teldelor.demo.models.config.permissions.PermissionItem
import com.teldelor.demo.models.config.permissions.PermissionValue
import com.teldelor.demo.tools.db.entity.helpers.Account
import com.teldelor.demo.tools.extension.isEnableMeeting
import com.teldelor.demo.tools.extension.isEnableSendMessage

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
        // With no signed-in user, the user's own account, or an account of the user's exhibitor,
        // the result is PermissionValue(0); with no exhibitor id, only the first two checks apply.
        if (userAccountId == null || account.id == userAccountId || (userExhibitorId != null && account.getExhibitorId() == userExhibitorId)) return PermissionValue(0)
        return PermissionValue(
            meeting = enableMeetings && (isScan || account.isEnableMeeting(userPermissions)),
            message = enableContact && (isScan || account.isEnableSendMessage(userPermissions)),
            networking = enableNetworking,
        )
    }
}
