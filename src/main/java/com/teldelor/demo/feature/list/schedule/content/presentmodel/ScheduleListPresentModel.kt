/*
 * Declares schedule-list models as calendar common models without adding members.
 */
package com.teldelor.demo.feature.list.schedule.content.presentmodel

interface ScheduleListPresentModel: CalendarCommonModel {
}
