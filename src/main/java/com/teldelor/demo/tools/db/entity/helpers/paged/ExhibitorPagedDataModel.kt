package com.teldelor.demo.tools.db.entity.helpers.paged

/** A row of the exhibitor list: the exhibitor's account and the user's favourite state with its progress flag. */
data class ExhibitorPagedDataModel(
    val id: Long,
    val account: Long,
    val company: String?,
    val logo: String?,
    val isPavilion: Boolean?,
    val favorite: Boolean,
    val progress: Boolean,
)
