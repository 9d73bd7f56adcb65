package com.teldelor.demo.session.viewmodel

/** The action a session offers the user: none, add to or remove from the schedule, buy, or join. */
enum class ScheduleActionState { Hide, Schedule, Scheduled, Buy, InTheBasket, Bought, GoToMeeting }
