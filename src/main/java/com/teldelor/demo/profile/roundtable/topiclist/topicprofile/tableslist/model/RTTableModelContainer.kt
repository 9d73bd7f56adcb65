/*
 * A round-table table flattened with its settings and company title; free and booked are its only
 * non-null counts.
 */
package com.teldelor.demo.profile.roundtable.topiclist.topicprofile.tableslist.model

data class RTTableModelContainer(
    val id: Long,
    val topic: Long?,
    val company: Long?,
    val title: String?,
    val order: Int?,
    val rtsession: Long?,
    val group: String?,
    val name: String?,
    val badgeTemplate: String?,
    val status: String?,
    val online: Boolean?,
    val location: String?,
    val url: String?,
    val resultPolls: Boolean?,
    val hideUsers: Boolean?,
    val hideChat: Boolean?,
    val companyTitle: String?,
    val free: Int,
    val booked: Int,
)
