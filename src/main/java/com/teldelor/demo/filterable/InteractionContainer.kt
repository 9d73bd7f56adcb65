/*
 * Decides which of three interactions the current user may have with a listed account: connection,
 * messaging and meeting. The decision draws on the user's account, the config, the user
 * permissions and a list of ids. fromParams computes each flag and packs them into the container.
 */
package com.teldelor.demo.filterable

import com.teldelor.demo.models.config.Config
import com.teldelor.demo.tools.db.entity.helpers.Account
import com.teldelor.demo.tools.db.entity.helpers.UserAccount
import com.teldelor.demo.tools.extension.isEnableMeeting
import com.teldelor.demo.tools.extension.isEnableSendMessage

data class InteractionContainer(val favorite: Boolean = false,
                                val message: Boolean = false,
                                val meeting: Boolean = false) {
    /**
     * Computed once at construction; true when at least one flag is set.
     */
    val enableInteraction = favorite || message || meeting
    companion object {
        fun fromParams(user: UserAccount?, config: Config?, excluded: List<Long>, item: Account?): InteractionContainer {
            val account = user?.account
            val permissions = Config.getUserPermissions()

            // A null item gives false, since the list holds only non-null ids.
            val favorite = excluded.contains(item?.id)
            // Needs a logged-in account and hides everything for the user's own account; a null
            // item counts as another account.
            val showAnyInteraction = account != null && (item == null || item.getAccountId() != account.id)
            val enableConnection = showAnyInteraction && config?.isEnableConnection == true

            // Needs a non-null item with personal messages on, plus either a listed id or
            // send-message permission.
            val enableMessaging = account?.userMemberChatsEnabled == true
                    && config?.isEnableMessaging == true
                    && item?.getPersonalMessageEnable() == true
                    && ((favorite)
                    || (item != null && item.isEnableSendMessage(permissions)))
                    && showAnyInteraction

            // A null item passes the personal-message check here but fails both permission
            // branches, so meeting is then false; the last check rules out the user's own
            // exhibitor.
            val enableMeeting = account?.userMemberMeetingsEnabled == true
                    && (item?.getPersonalMessageEnable() ?: true)
                    && ((favorite)
                        || (item != null && item.isEnableMeeting(permissions)))
                    && showAnyInteraction
                    && user?.exhibitor?.id.let { ex ->
                        ex == null || ex != item?.getExhibitorId()
                    }

            // The connection flag is stored in the favorite field.
            return InteractionContainer(enableConnection, enableMessaging, enableMeeting)
        }
    }
}
