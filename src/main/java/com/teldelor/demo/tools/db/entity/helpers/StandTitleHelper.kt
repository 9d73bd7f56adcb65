/*
 * Pairs a nullable meta_value with a nullable value string.
 */
package com.teldelor.demo.tools.db.entity.helpers

data class StandTitleHelper(val meta_value: String?, val value: String?)
