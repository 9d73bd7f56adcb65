/*
 * Pairs a nullable external_id with the nullable profile_is_visible flag.
 */
package com.teldelor.demo.tools.db.entity.helpers

data class ExhibitorExternal(val external_id: String?, val profile_is_visible: Boolean?)
