package com.teldelor.demo.tools.db.pojo

import com.google.gson.annotations.SerializedName

/** An account as the platform sends it (e.g. for a scanned badge). */
data class AccountPojo(
    val id: Long = 0,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    val company: String? = null,
    @SerializedName("job_title") val jobTitle: String? = null,
    val code: String? = null
)
