/*
 * Seeds a small sessions programme into the Room database and drives the main activity to the
 * sessions list, waiting until the expected rows and recommended cards have rendered. seedSessions
 * must run before the activity loads data, so the list sees both sessions. openSessions taps the
 * menu entry and hands off to shownSessions, which the tests also call directly after navigating
 * some other way. Every wait goes through the shared settle helper, which repeats until its
 * predicate holds.
 */
package com.teldelor.demo.feature.list.sessions

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.teldelor.demo.R
import com.teldelor.demo.settle
import com.teldelor.demo.tools.db.AppDatabase
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.HallEntity
import com.teldelor.demo.tools.db.entity.common.RelationSessionToTagEntity
import com.teldelor.demo.tools.db.entity.common.RelationSponsorSessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionTypeEntity
import com.teldelor.demo.tools.db.entity.common.SponsorEntity
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import com.teldelor.demo.tools.db.entity.user.UserRecommendEntity

/**
 * The programme's "Keynote" (1, sponsored by Globex of exhibitor 11) and exhibitor 11's event
 * "Expo tour" (2, type Demo, tag Robots), both in Hall A, recommended to the user; both start within hours.
 */
fun seedSessions(db: AppDatabase) {
    // Times are epoch seconds, and starting an hour ahead keeps both sessions upcoming. The
    // keynote runs from start to start+3600 and the tour from start+7200 to start+9000, so the two
    // never overlap.
    val start = System.currentTimeMillis() / 1000 + 3600
    // Account 11 is inserted first because both session 2 (through exhibitor_id) and sponsor 5
    // (through exhibitor) point at it.
    db.accountDAO().insert(listOf(AccountEntity(11, company = "Fjord Robotics", account_type = "exhibitor")))
    db.sessionDAO().insertType(SessionTypeEntity(3, "Demo"))
    db.hallDAO().insert(HallEntity(1, "Hall A"))
    db.sessionDAO().insert(listOf(SessionEntity(1, title = "Keynote", info = "Opening", date = start, endDate = start + 3600, type = 3, hall = 1),
        SessionEntity(2, title = "Expo tour", date = start + 7200, endDate = start + 9000, type = 3, hall = 1, exhibitor_event = true, exhibitor_id = 11)))
    db.sponsorDAO().insert(SponsorEntity(5, title = "Globex", exhibitor = 11))
    db.relationSponsorSessionDAO().insert(RelationSponsorSessionEntity(1, 5))
    db.sessionDAO().insertTag(TagSessionEntity(8, "Robots"))
    db.sessionDAO().insertTagRelation(RelationSessionToTagEntity(2, 8))
    // Only session 2 is recommended, so the recommended strip holds one card while the main list
    // holds both rows.
    db.recommendDAO().insert(listOf(UserRecommendEntity(2, "Session")))
}

/** Taps the main menu's "Sessions" and returns the list screen once [rows] rows and [cards] recommended cards show. */
fun FragmentActivity.openSessions(rows: Int, cards: Int): SessionsPagedFragment {
    settle()
    // Every menu child is cast to TextView, so any other kind of view fails the cast; first throws
    // if no entry reads "Sessions".
    val menu = findViewById<ViewGroup>(R.id.menuContainer)!!
    (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == "Sessions" }.performClick()
    return shownSessions(rows, cards)
}

/** The sessions list on screen, once [rows] rows and [cards] recommended cards show. */
fun FragmentActivity.shownSessions(rows: Int, cards: Int): SessionsPagedFragment {
    // The menu click navigates asynchronously, so this waits until the sessions fragment is the
    // last child fragment of the nav host.
    settle { supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.lastOrNull() is SessionsPagedFragment }
    val fragment = supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.last() as SessionsPagedFragment
    // The paged main list and the recommended topList load separately, so both counts are checked
    // together; a wrong expectation makes settle poll until it gives up.
    settle { fragment.pagedListAdapter?.itemCount == rows && fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.topList)!!.adapter?.itemCount == cards }
    // A final settle lets layout catch up after the data arrives, so the caller can fetch view
    // holders by position.
    settle()
    return fragment
}
