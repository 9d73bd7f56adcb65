/*
 * Holds one nullable country string, compared by value as a data class.
 */
package com.teldelor.demo.tools.db.entity.helpers

data class CountryHelper(val country: String?)
