/*
 * Room entity for account rows. Almost every column is nullable with a null default, so a row
 * needs only its id. It implements AccountEntitySealed and AnalyticActionInfoInterface through
 * values derived from stored columns, and @get:Ignore keeps those values out of the table.
 */
package com.teldelor.demo.tools.db.entity.common

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfo
import com.teldelor.demo.tools.db.entity.helpers.paged.AnalyticActionInfoInterface

@Entity(tableName = "account")
data class AccountEntity(
    @PrimaryKey override val id: Long,
    val signature: String? = null,
    val account_type: String? = null,
    val brand_id: Long? = null,
    val authorized: Boolean? = null,
    val password: String? = null,
    val name: String? = null,
    val company: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val job_title: String? = null,
    val photo_file: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val url: String? = null,
    val code: String? = null,
    val ext_code: String? = null,
    val slug: String? = null,
    val favorite: Boolean? = null,
    val gdpr: Boolean? = null,
    val speaker: Boolean? = null,
    val country: String? = null,
    val exhibitor: Long? = null,
    val position: String? = null,
    val companyname: String? = null,
    val location: String? = null,
    val moderator: Boolean? = null,
    val about: String? = null,
    val address: String? = null,
    val city: String? = null,
    val postcode: String? = null,
    val region: String? = null,
    val website: String? = null,
    val emailCrypt: String? = null,
    val phoneCrypt: String? = null,
    val faxCrypt: String? = null,
    val matchmakingMessage: String? = null,
    val photoSuffix: String? = null,
    val userMemberChatsEnabled: Boolean? = null,
    val userMemberMeetingsEnabled: Boolean? = null,
) : AccountEntitySealed, AnalyticActionInfoInterface {
    // Built anew on every read from the Person type and this id, so it always follows the id.
    @get:Ignore override val analyticActionInfo: AnalyticActionInfo get() = AnalyticActionInfo(ObjectType.Person, id)
    // The nullable speaker counts only when it is exactly true; null and false both give false.
    @get:Ignore override val isSpeaker: Boolean get() = speaker == true
    // Same rule as isSpeaker: a null moderator reads as false.
    @get:Ignore override val isModerator: Boolean get() = moderator == true

    /** The names shown for an account. */
    data class Title(val name: String?, val first_name: String?, val last_name: String?, val company: String?)
}
