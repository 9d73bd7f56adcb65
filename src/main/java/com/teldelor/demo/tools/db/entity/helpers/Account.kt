/*
 * Room result type that embeds an account row and lets Room fill three @Relation fields by
 * matching each related table's id to the account id. Room loads each relation with a separate
 * query after the account rows, and a missing related row leaves that field null. The getters
 * derive display data from these pieces: title and initials from the names, and the favourite and
 * progress flags from whether the related rows exist. The Imaginable members supply the photo and
 * initials for image display.
 */
package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.user.UserAccountProgressEntity
import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity
import com.teldelor.libraries.utils.interfaces.Imaginable

/** An account row with its exhibitor row (when it is an exhibitor) and the user's favourite state and its progress flag. */
data class Account(
    @Embedded val account: AccountEntity,
    @Relation(parentColumn = "id", entityColumn = "id", entity = ExhibitorEntity::class) val exhibitor: Exhibitor? = null,
    @Relation(parentColumn = "id", entityColumn = "id") val favorite: UserConnectionEntity? = null,
    @Relation(parentColumn = "id", entityColumn = "id") val progress: UserAccountProgressEntity? = null,
) : Imaginable {
    val id: Long get() = account.id
    val isFavorite: Boolean get() = favorite != null
    val isInProgress: Boolean get() = progress != null
    fun getAccountId(): Long = id
    /**
     * Prefers the related exhibitor row's id, which the relation makes equal to the account id,
     * and falls back to the account's exhibitor column when no such row was found.
     */
    fun getExhibitorId(): Long? = exhibitor?.exhibitor?.id ?: account.exhibitor
    /** Whether the account takes personal messages (its chats are on). */
    fun getPersonalMessageEnable(): Boolean? = account.userMemberChatsEnabled

    /**
     * Wraps this account for list display, passing the placeholder flag and bucket into the new
     * model instead of setting the fields below.
     */
    fun imaginable(showPlaceholder: Boolean, imageBucket: String) = AccountPresentModel(this, showPlaceholder, imageBucket)

    /** The name shown for the account: a person's full name, else the company's. */
    val title: String? get() = with(account) { listOfNotNull(first_name, last_name).joinToString(" ").ifBlank { name ?: company } }
    /**
     * Counts as a person only when there is no exhibitor row and account_type is not "exhibitor";
     * either condition alone makes it a non-person.
     */
    fun isPerson() = exhibitor == null && account.account_type != "exhibitor"
    fun isSpeaker() = account.isSpeaker
    fun isModerator() = account.isModerator
    /**
     * Reads the account's exhibitor column, not the exhibitor relation, so it can disagree with
     * isPerson.
     */
    fun isMember() = account.exhibitor != null
    @Ignore override var imageBucket: String? = null
    @Ignore override var showPlaceholder: Boolean = false
    override val photoSuffix: String? get() = account.photo_file
    /**
     * Takes the first letter of each space-separated word of title: "Ann Lee" gives "AL" and
     * "Acme" gives "A"; empty words from double spaces are skipped, and a null title gives null.
     */
    override val initials: String? get() = title?.split(' ')?.mapNotNull { it.firstOrNull() }?.joinToString("")?.ifEmpty { null }

    /** [childEntity] is the number of child companies; the database holds no such relation yet. */
    data class Exhibitor(@Embedded val exhibitor: ExhibitorEntity) {
        @Ignore val childEntity: Children? = null
    }
    /**
     * Plain holder for a count, not a Room table.
     */
    data class Children(val count: Int)
}
