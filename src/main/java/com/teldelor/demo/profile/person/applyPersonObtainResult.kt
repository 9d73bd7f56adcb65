/*
 * Publishes a loaded person to the view model: the profile result and sessions-list flag come from
 * the local account, or from the external one when no local account exists. A first scan-opened
 * visit to a non-favourite local account also calls updateConnection.
 */
package com.teldelor.demo.profile.person

import com.teldelor.demo.profile.core.OperationResult
import com.teldelor.demo.profile.person.model.PersonAccountInfo
import com.teldelor.demo.tools.db.entity.common.AccountEntitySealed
import com.teldelor.demo.tools.db.entity.common.AccountExternalEntity
import com.teldelor.demo.tools.db.entity.helpers.Account

suspend fun PersonProfileContentViewModel.applyPersonObtainResult(
    accountInfo: Account?,
    accountExtern: AccountExternalEntity?
) {
    val account: AccountEntitySealed? = accountInfo?.account ?: accountExtern

    if (account != null) {
        _profile.value = OperationResult.Success(
            data = PersonAccountInfo(accountInfo, account)
        )
        _showSessionsList.value = account.isSpeaker || account.isModerator
    }
    // Assigned even when null, so a missing local account clears any earlier value.
    personAccount.value = accountInfo

    if (accountInfo != null && firstRunFromScan && !accountInfo.isFavorite) {
        updateConnection()
    }
}
