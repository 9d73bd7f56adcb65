package com.teldelor.demo.profile.person.model

/** The signed-in user as the person profile needs it: their account id, whether a person, their GDPR consent. */
data class UserInfo(val id: Long? = null, val isPerson: Boolean = false, val gdpr: Boolean = false)
