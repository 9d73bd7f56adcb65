package com.teldelor.demo.tools.analytics.models

/** The analytics name of a page of a tabbed screen. */
data class AnalyticPage(val name: String)
