package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.user.UserAccountProgressEntity
import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity

/** An account row with its exhibitor row (when it is an exhibitor) and the user's favourite state and its progress flag. */
data class Account(
    @Embedded val account: AccountEntity,
    @Relation(parentColumn = "id", entityColumn = "id", entity = ExhibitorEntity::class) val exhibitor: Exhibitor? = null,
    @Relation(parentColumn = "id", entityColumn = "id") val favorite: UserConnectionEntity? = null,
    @Relation(parentColumn = "id", entityColumn = "id") val progress: UserAccountProgressEntity? = null,
) {
    val id: Long get() = account.id
    val isFavorite: Boolean get() = favorite != null
    val isInProgress: Boolean get() = progress != null
    val exhibitorId: Long? get() = exhibitor?.exhibitor?.id ?: account.exhibitor

    fun imaginable(showPlaceholder: Boolean, imageBucket: String) = AccountPresentModel(this, showPlaceholder, imageBucket)

    data class Exhibitor(@Embedded val exhibitor: ExhibitorEntity)
}
