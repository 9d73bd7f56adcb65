package com.teldelor.demo.tools.db.entity.helpers

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.teldelor.demo.feature.list.sessions.model.AccountLiteDbModel
import com.teldelor.demo.feature.list.sessions.model.SponsorLiteDbModel
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.HallEntity
import com.teldelor.demo.tools.db.entity.common.RelationSessionModeratorEntity
import com.teldelor.demo.tools.db.entity.common.RelationSessionToTagEntity
import com.teldelor.demo.tools.db.entity.common.RelationSpeakerSessionEntity
import com.teldelor.demo.tools.db.entity.common.RelationSponsorSessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionTypeEntity
import com.teldelor.demo.tools.db.entity.common.SponsorEntity
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import com.teldelor.demo.tools.db.entity.exhibitorevent.RelationExhibitoreventContactEntity

/** A row of the sessions list: the session, its people, sponsors and tags, and the user's state of it. */
data class SessionListDbModel(
    @Embedded val session: SessionEntity,
    val favorite: Boolean,
    val progress: Boolean,
    val basket: Boolean,
    val bought: Boolean,
    @Relation(parentColumn = "type", entityColumn = "id") val type: SessionTypeEntity?,
    @Relation(parentColumn = "id", entityColumn = "id", entity = AccountEntity::class,
        associateBy = Junction(RelationSpeakerSessionEntity::class, parentColumn = "session", entityColumn = "speaker"))
    val speakers: List<AccountLiteDbModel>,
    @Relation(parentColumn = "id", entityColumn = "id", entity = AccountEntity::class,
        associateBy = Junction(RelationSessionModeratorEntity::class, parentColumn = "session", entityColumn = "moderator"))
    val moderators: List<AccountLiteDbModel>,
    @Relation(parentColumn = "id", entityColumn = "id", entity = AccountEntity::class,
        associateBy = Junction(RelationExhibitoreventContactEntity::class, parentColumn = "session", entityColumn = "contact"))
    val contacts: List<AccountLiteDbModel>,
    @Relation(parentColumn = "id", entityColumn = "id", entity = SponsorEntity::class,
        associateBy = Junction(RelationSponsorSessionEntity::class, parentColumn = "session", entityColumn = "sponsor"))
    val sponsors: List<SponsorLiteDbModel>,
    @Relation(parentColumn = "id", entityColumn = "id",
        associateBy = Junction(RelationSessionToTagEntity::class, parentColumn = "session", entityColumn = "tag"))
    val tags: List<TagSessionEntity>,
    @Relation(parentColumn = "exhibitor_id", entityColumn = "id", entity = AccountEntity::class) val exhibitor: AccountLiteDbModel?,
    /** The hall the session takes place in. */
    @Relation(parentColumn = "hall", entityColumn = "id") val hall: HallEntity? = null,
)
