/*
 * Lets the custom block read any profile's custom fields, system fields and favourite state
 * without knowing the profile's own type.
 */
package com.teldelor.demo.profile.customblock

import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.tools.db.entity.common.CustomFieldEntity

/** A profile with custom fields: the account's own ones and the system fields it maps by name. */
interface AccountCustomFieldsInterface {
    val customFields: List<CustomFieldEntity>
    val favoriteState: FavoriteState

    /** The system fields of the profile by their field name; empty values are left out. */
    fun mapProfileFields(): Map<String, String?>
}
