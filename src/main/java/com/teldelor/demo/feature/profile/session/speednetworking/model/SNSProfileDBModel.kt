/*
 * A person's profile row: name, company, title, bio, photo, logo, email and arbitrarySNSField.
 */
package com.teldelor.demo.feature.profile.session.speednetworking.model

data class SNSProfileDBModel(val id: Long, val first_name: String?, val last_name: String?, val company: String?, val title: String?, val bio: String?, val profile_photo: String?, val company_logo: String?, val email: String?, val arbitrarySNSField: String?)
