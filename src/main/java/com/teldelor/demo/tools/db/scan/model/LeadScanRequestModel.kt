package com.teldelor.demo.tools.db.scan.model

/** One stored scan as it is sent to the server in a batch. */
data class LeadScanRequestModel(val code: String, val time: Long, val products: List<Long>, val questions: Map<String, String>)
