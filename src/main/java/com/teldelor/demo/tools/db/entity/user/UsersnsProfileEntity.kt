/*
 * Room table of SNS profiles keyed by id. Names, company, title, bio, photo and logo links, email
 * and arbitrarySNSField are all optional strings that default to null.
 */
package com.teldelor.demo.tools.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "usersns_profile_table")
data class UsersnsProfileEntity(
    @PrimaryKey val id: Long,
    val first_name: String? = null,
    val last_name: String? = null,
    val company: String? = null,
    val title: String? = null,
    val bio: String? = null,
    val profile_photo: String? = null,
    val company_logo: String? = null,
    val email: String? = null,
    val arbitrarySNSField: String? = null,
)
