/*
 * Plain data: a numeric id with optional hash, type and value strings.
 */
package com.teldelor.demo.tools.utils.links

data class QueryFilter(val id: Long, val hash: String?, val type: String?, val value: String?)
