/*
 * Pairs a group's type string with an optional title.
 */
package com.teldelor.demo.feature.list.recommendations.repository

data class GroupDataModel(val type: String, val title: String?)
