package com.teldelor.demo.feature.list.sessions.model

data class SponsorLiteDbModel(val id: Long, val title: String?, val logo: String?)
