/*
 * Checks how DbRepository assembles a blocked-time profile from its own database and that the
 * resulting model round-trips through a Parcel. Accounts, one blocked time and its team relations
 * are inserted first. The test then reads the profile both by id and through the flow, and writes
 * and reads it back through a Parcel.
 */
package com.teldelor.demo.feature.profile.schedule

import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import com.teldelor.demo.feature.profile.schedule.model.ScheduleBlockedTimeProfileModel
import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeEntity
import com.teldelor.demo.tools.db.entity.user.UserBlockedTimeToAccountRelationEntity
import com.teldelor.demo.tools.db.repository.DbRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The blocked-time profile's model as the repository builds it and as the intent carries it. */
@RunWith(RobolectricTestRunner::class)
class BlockedTimeProfileTest {
    private val db = AppDatabase.create(ApplicationProvider.getApplicationContext(), null)
    private val repo = DbRepository(db)

    @After fun close() = db.close()

    @Test fun profileCarriesTitleTimesCreatorAndTeamAndSurvivesTheIntent() = runBlocking {
        db.accountDAO().insert(listOf(AccountEntity(7, first_name = "Ada"), AccountEntity(8, first_name = "Bo"), AccountEntity(9, first_name = "Cy")))
        // The stored times differ by 3_600_000, which the profile reports as 3_600 seconds below.
        // Creator 7 owns the entry.
        db.userBlockedTimeDAO().insert(listOf(UserBlockedTimeEntity(3, 1_000_000, 4_600_000, "Lunch", "Away", creator = 7, account_owner = true)))
        // Accounts 8 and 9 are the team; creator 7 is not a team member.
        db.userBlockedTimeDAO().insertRelations(listOf(UserBlockedTimeToAccountRelationEntity(3, 8), UserBlockedTimeToAccountRelationEntity(3, 9)))

        val byId = repo.blockedTimeById(3)!!
        assertEquals("Lunch", byId.entity.title)
        assertEquals("Away", byId.entity.description)
        assertEquals(3_600L, byId.timeContainer.end.toEpochSecond() - byId.timeContainer.start.toEpochSecond())
        assertEquals(7L, byId.createdByAccount!!.account.id)
        // The ids are sorted so the check does not depend on the order the query returns.
        assertEquals(listOf(8L, 9L), repo.blockedTimeFlowById(3).first()!!.teamMemberIds.sorted())

        // setDataPosition(0) rewinds the parcel, so createFromParcel reads from the start.
        val parcel = Parcel.obtain().apply { byId.writeToParcel(this, 0); setDataPosition(0) }
        val back = ScheduleBlockedTimeProfileModel.createFromParcel(parcel)
        // The creator's account is not carried through the parcel, so the model read back equals
        // the original with createdByAccount cleared.
        assertEquals(byId.copy(createdByAccount = null), back)
        // An id with no row gives null rather than throwing.
        assertNull(repo.blockedTimeById(4))
    }
}
