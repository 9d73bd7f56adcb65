/*
 * One session row for ratings: id, title, date, end date.
 */
package com.teldelor.demo.feature.profile.session.ratings.model

data class SessionRatingDbItemModel(val id: Long, val title: String?, val date: Long?, val endDate: Long?)
