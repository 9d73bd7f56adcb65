/*
 * Room fills the row columns and the two creator relations, and every @Ignore value is computed
 * from them in the constructor. An unparceled copy therefore gets the same times and team ids, but
 * a false favourite state and empty stands and tags.
 */
package com.teldelor.demo.feature.profile.schedule.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Ignore
import androidx.room.Relation
import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.models.floorplan.HallModel
import com.teldelor.demo.models.floorplan.SectorModel
import com.teldelor.demo.models.session.SessionTimeContainer
import com.teldelor.demo.profile.person.datamodel.PersonProfileExhibitorDataModel
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.helpers.paged.StandHallPresenter
import com.teldelor.demo.tools.db.entity.helpers.paged.TagPresenter
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.helpers.Account
import java.time.Instant
import java.time.ZoneId

/**
 * A blocked time as the profile shows it: its row (times in epoch milliseconds), the creator's account and the
 * team members' ids. The parcel carries the row only; the creator comes back with the database's flow.
 */
data class ScheduleBlockedTimeProfileModel(
    val id: Long, val start_time: Long?, val end_time: Long?, val subject: String?, val description: String?, val creator: Long?, val account_owner: Boolean?, val accounts: String? = null, val accounts_names: String? = null,
    @Relation(parentColumn = "creator", entityColumn = "id", entity = AccountEntity::class) val createdByAccount: Account? = null,
    @Relation(parentColumn = "creator", entityColumn = "id", entity = ExhibitorEntity::class) val createdByExhibitor: PersonProfileExhibitorDataModel? = null,
) : Parcelable {
    data class Entity(val title: String?, val description: String?)

    @Ignore val entity = Entity(subject, description)
    /**
     * A missing end falls back to the start, and a null time reads as epoch 0 in the device's
     * default zone.
     */
    @Ignore var timeContainer = SessionTimeContainer(start_time.toZoned(), (end_time ?: start_time).toZoned())
    /** The creator's favourite state, and, for an exhibitor, its stands and categories. */
    @Ignore val favoriteState = FavoriteState(createdByAccount?.isFavorite == true, createdByAccount?.isInProgress == true)
    /**
     * Stands without a sector are dropped, and a stand without a hall gets hall id -1.
     */
    @Ignore val stands: List<StandHallPresenter> = createdByExhibitor?.stands.orEmpty()
        .mapNotNull { stand -> stand.sector?.let { StandHallPresenter(SectorModel(it.id, it.title), HallModel(stand.hall?.id ?: -1, stand.hall?.title)) } }
        .sortedWith(StandHallPresenter.comparator)
    @Ignore val tags: List<TagPresenter> = createdByExhibitor?.categoriesList.orEmpty().sortedBy { it.title }.map { TagPresenter(it.title, null) }
    /** The team members' account ids, from the comma list that the query joins. */
    @Ignore val teamMemberIds: List<Long> = accounts?.split(',')?.mapNotNull { it.trim().toLongOrNull() }.orEmpty()

    /**
     * The write order must match createFromParcel's read order exactly, and writeValue keeps nulls
     * for the boxed Long and Boolean columns.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id); dest.writeValue(start_time); dest.writeValue(end_time); dest.writeString(subject); dest.writeString(description)
        dest.writeValue(creator); dest.writeValue(account_owner); dest.writeString(accounts); dest.writeString(accounts_names)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ScheduleBlockedTimeProfileModel> {
        private fun Long?.toZoned() = Instant.ofEpochMilli(this ?: 0).atZone(ZoneId.systemDefault())
        /**
         * Class loader passed to readValue when the boxed values are read back.
         */
        private val loader = ScheduleBlockedTimeProfileModel::class.java.classLoader

        override fun createFromParcel(source: Parcel) = with(source) {
            // Reads the fields in writeToParcel's order and passes them by position, which leaves
            // both relations at their null defaults.
            ScheduleBlockedTimeProfileModel(readLong(), readValue(loader) as Long?, readValue(loader) as Long?, readString(), readString(),
                readValue(loader) as Long?, readValue(loader) as Boolean?, readString(), readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<ScheduleBlockedTimeProfileModel>(size)
    }
}
