package com.teldelor.demo.models.menu

/** The app's own screens that an event's menu may hold. */
enum class PredefinedMenuType { Exhibitors, Pavilions, Speakers, Products, Sponsors, Sessions, Schedule, Settings, Info }
