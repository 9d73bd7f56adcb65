/*
 * Publishes a built ExhibitorInfo to the view model's _exhibitorInfo state.
 */
package com.teldelor.demo.profile.person

import com.teldelor.demo.profile.person.model.ExhibitorInfo

suspend fun PersonProfileContentViewModel.publishExhibitorInfo(info: ExhibitorInfo) {
    _exhibitorInfo.value = info
}
