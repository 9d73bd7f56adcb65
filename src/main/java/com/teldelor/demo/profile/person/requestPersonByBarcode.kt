/*
 * Fetches a person account by barcode through the shared authorized API repository and returns its
 * Resource result unchanged.
 */
package com.teldelor.demo.profile.person

import com.teldelor.demo.tools.db.pojo.AccountPojo
import com.teldelor.demo.tools.request.networking.ApiServiceRepository
import com.teldelor.libraries.utils.networking.Resource

suspend fun PersonProfileContentViewModel.requestPersonByBarcode(code: String): Resource<AccountPojo> =
    ApiServiceRepository.apiAuthorizedRepository.personByBarcode(code)
