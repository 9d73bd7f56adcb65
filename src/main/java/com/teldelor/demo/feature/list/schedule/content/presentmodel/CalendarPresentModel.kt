package com.teldelor.demo.feature.list.schedule.content.presentmodel

import com.teldelor.demo.feature.list.core.EqualsInterface

/** A row of My schedule, compared by the schedule's list diff. */
interface CalendarCommonModel : EqualsInterface

/** A row of a schedule day: an item or a time header. */
interface CalendarPresentModel : CalendarCommonModel
