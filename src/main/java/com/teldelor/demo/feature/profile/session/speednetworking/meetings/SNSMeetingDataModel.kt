/*
 * A meeting row: its id, session id, user id, start time.
 */
package com.teldelor.demo.feature.profile.session.speednetworking.meetings

data class SNSMeetingDataModel(val id: Long, val session_id: Long?, val user_id: Long?, val start_time: Long?)
