/*
 * Hosts TestListFragment in a bare AppCompatActivity, with sponsors and sponsorships stored in
 * Room, and checks its banner child fragment through view bindings and through the sponsor records
 * queued by the app's analytic manager. Those records also serve as the sync point: a View record
 * marks a banner shown, so tests wait on them rather than on image loads. Each test has its own
 * controller and list, and the banner binding is bound only once open has attached the list.
 */
package com.teldelor.demo.filterable

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.FragmentBannerBinding
import com.teldelor.demo.databinding.FragmentPagedExtendedBinding
import com.teldelor.demo.feature.list.core.TestListFragment
import com.teldelor.demo.models.config.SponsorsConfig
import com.teldelor.demo.models.config.SponsorsLinkDisableConfig
import com.teldelor.demo.settle
import com.teldelor.demo.tools.analytics.AnalyticManager.Record
import com.teldelor.demo.tools.analytics.models.AnalyticAction
import com.teldelor.demo.tools.analytics.models.AnalyticSponsorPlace
import com.teldelor.demo.tools.db.entity.common.SessionEntity
import com.teldelor.demo.tools.db.entity.common.SessionTypeEntity
import com.teldelor.demo.tools.db.entity.common.SponsorEntity
import com.teldelor.demo.tools.db.entity.common.SponsorshipEntity
import com.teldelor.demo.tools.db.entity.common.SponsorshipSessionEntity
import com.teldelor.demo.tools.db.pojo.SponsorshipPojo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The sponsor banner on top of a list (the exhibitors' test list of the list base), with the stored sponsorships. */
@RunWith(AndroidJUnit4::class)
class BannerFragmentTest {

    /**
     * Gives the sponsor id and place of each queued sponsor record with this action, in queue
     * order; other record kinds are dropped.
     */
    private fun records(action: AnalyticAction) = AppDelegate.instance.analyticManager.pending
        .filterIsInstance<Record.Sponsor>().filter { it.action == action }.map { it.sponsorId to it.place }

    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    private val list = TestListFragment()
    /**
     * Lazy because the banner fragment exists only once the list's view is created in open; the !!
     * fails any earlier read.
     */
    private val banner by lazy { FragmentBannerBinding.bind(list.childFragmentManager.findFragmentById(R.id.bannerContainer)!!.requireView()) }

    private val rows get() = FragmentPagedExtendedBinding.bind(list.requireView()).list
    private val ratio get() = (banner.imageContainer.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio

    /** Waits up to about 20 s: Glide decodes on its own threads, slowly on a loaded machine. */
    private fun await(done: () -> Boolean) = repeat(10) { if (!done()) settle(done) }

    /**
     * Every logo and banner image is this inline data URL, so image loads need no network.
     */
    private val png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP438AAAAQBAYDFKhhdAAAAAElFTkSuQmCC"

    private fun open() {
        AppDelegate.instance.dbRoom.run {
            // Sponsors 101 and 102 sponsor an expo session, so the exhibitors' list; 103 sponsors a plain session.
            sponsorDAO().insert(listOf(101L, 102L, 103L).map { SponsorEntity(it, web = "https://sponsor-$it.example/", logo = png) })
            sponsorshipDAO().insert(listOf(SponsorshipEntity(101, 101, true, 3), SponsorshipEntity(102, 102, true, 2), SponsorshipEntity(103, 103, true, 1)))
            sessionDAO().insertType(SessionTypeEntity(1, "Expo"))
            sessionDAO().insert(listOf(SessionEntity(1, type = 1), SessionEntity(2)))
            sponsorshipDAO().insertSessions(listOf(SponsorshipSessionEntity(1, 101), SponsorshipSessionEntity(1, 102), SponsorshipSessionEntity(2, 103)))
        }
        // commitNow attaches the list at once, so its view and its banner exist when the wait
        // starts.
        controller.setup().get().supportFragmentManager.beginTransaction().replace(android.R.id.content, list).commitNow()
        // Waits for both a shown banner and a bound first row, since openAndRotate taps that row.
        await { records(AnalyticAction.View).isNotEmpty() && rows.findViewHolderForAdapterPosition(0) != null }
    }

    /** Opens the list, then opens a profile from it: the banner shows the list's first sponsor, then the next. */
    private fun openAndRotate() {
        open()
        // The first sponsor shown is 101, at the exhibitor place; 103 never appears because its
        // session is not of the Expo type.
        assertEquals(listOf(101L to AnalyticSponsorPlace.Exhibitor), records(AnalyticAction.View))
        assertTrue(banner.bannerWrapView.isVisible)
        // Opening a profile from the row rotates the banner, which queues a second View record,
        // this time for 102.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await { records(AnalyticAction.View).size == 2 }
        assertEquals(102L, records(AnalyticAction.View).last().first)
    }

    @Test
    fun bannerShowsTheListsSponsorRotatesWhenAProfileOpensAndATapOpensTheLinkUnlessTurnedOff() {
        openAndRotate()
        banner.bannerImage.performClick()
        // The tap opens the web link of the sponsor now shown, not the first one's, and queues one
        // Click record.
        assertEquals("https://sponsor-102.example/", shadowOf(controller.get()).nextStartedActivity.dataString)
        assertEquals(listOf(102L to AnalyticSponsorPlace.Exhibitor), records(AnalyticAction.Click))

        // Links off for the exhibitors' list: the tap opens nothing and records no click.
        AppDelegate.instance.config = AppDelegate.instance.config!!.copy(
            sponsorsConfig = SponsorsConfig(SponsorsLinkDisableConfig(isOnExhibitorDisable = true)))
        // The second tap comes a second of clock time after the first, so only the config change
        // can explain why it opens nothing.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        banner.bannerImage.performClick()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        assertEquals(1, records(AnalyticAction.Click).size)
    }

    @Test
    fun aBannerBackFromTheBackgroundShowsItsSponsorAgainWithoutRotating() {
        openAndRotate()
        // Clearing the image lets the wait below see a fresh load after the activity comes back.
        banner.bannerImage.setImageDrawable(null)
        controller.pause().stop().restart().start().resume()
        await { banner.bannerImage.drawable != null }
        settle()
        // One load, of the same sponsor: no earlier load comes back to rotate it, and no new view is counted.
        assertEquals(2, records(AnalyticAction.View).size)
        banner.bannerImage.performClick()
        assertEquals("https://sponsor-102.example/", shadowOf(controller.get()).nextStartedActivity.dataString)
    }

    @Test
    @Config(qualifiers = "land")
    fun aWideBannerTakesTheTabletImageAndFallsBackToThePortraitOneWhenItFails() {
        open()
        fun show(sponsor: Long, tablet: String) {
            // One sponsorship, numbered 4, for the exhibitors' list, with a portrait and a tablet
            // image, replaces the stored ones; rotateBannerImage then shows it.
            AppDelegate.instance.bannerManager.sponsorships = listOf(SponsorshipPojo(4, sponsor, null, listOf(SponsorshipPojo.ListType.Exhibitors), listOf(
                SponsorshipPojo.Image(SponsorshipPojo.ImageType.Portrait, png), SponsorshipPojo.Image(SponsorshipPojo.ImageType.Tablet, tablet))))
            list.rotateBannerImage()
            await { records(AnalyticAction.View).last().first == sponsor }
        }
        show(201, png)
        // The ratio tells which image was laid out: "H,100:50" after the tablet image, "H,100:30"
        // after the portrait fallback below.
        assertEquals("H,100:50", ratio)
        // A sponsor whose tablet image cannot be loaded: after the failed load its portrait image shows.
        show(202, "file:///android_asset/banners/none.png")
        assertEquals("H,100:30", ratio)
    }
}
