/*
 * One raw speed-networking row: its bounds, theme and order status.
 */
package com.teldelor.demo.feature.list.schedule.data

data class ScheduleSNSModel(val id: Long?, val user_id: Long?, val start_time: Long?, val end_time: Long?, val theme: String?, val order_status: Int?, val arbitrarySNSField: String?)
