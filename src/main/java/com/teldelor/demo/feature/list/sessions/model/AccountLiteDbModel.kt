package com.teldelor.demo.feature.list.sessions.model

data class AccountLiteDbModel(val id: Long, val first_name: String?, val last_name: String?, val photo_file: String?)
