package com.teldelor.demo.tools.db.entity.helpers.paged

/** A row of a person list with the user's favourite state and its progress flag. */
data class PersonPagedModel(
    val id: Long,
    val first_name: String?,
    val last_name: String?,
    val company: String?,
    val job_title: String?,
    val photo_file: String?,
    val favorite: Boolean,
    val progress: Boolean,
)
