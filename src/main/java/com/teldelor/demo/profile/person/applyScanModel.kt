/*
 * Stores the given scan model in the view model's _scanModel state.
 */
package com.teldelor.demo.profile.person

import com.teldelor.demo.tools.db.entity.helpers.ScanAccountDbModel

suspend fun PersonProfileContentViewModel.applyScanModel(item: ScanAccountDbModel) {
    _scanModel.value = item
}
