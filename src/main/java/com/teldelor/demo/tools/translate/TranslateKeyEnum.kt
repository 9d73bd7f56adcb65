/*
 * Pairs each translation key string with an Android string resource id, held in defValue.
 */
package com.teldelor.demo.tools.translate

import androidx.annotation.Keep
import com.teldelor.demo.R

@Keep
enum class TranslateKeyEnum(val key: String, val defValue: Int) {
    PavilionsKey("pavilions", R.string.pavilions),
    ParentCompanyKey("parentCompany", R.string.parent_company),
    ChildCompanyKey("childCompany", R.string.child_company),
    ChildCompanySKey("childCompanyS", R.string.child_company_s),
    HeadOfficeKey("headOffice", R.string.head_office)
}
