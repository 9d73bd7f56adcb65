/*
 * Checks the compact sponsors list against seeded sponsors, an exhibitor with a stand, and a local
 * Backend that answers favourite calls. Each test opens SponsorPagedLiteFragment in a bare
 * activity, reads cells through the generated bindings, and watches the connect (star) control.
 * That control's visibility depends on the signed-in user's consent and on the config's GDPR and
 * connection switches. The last test calls the data model's diff methods directly, with no view.
 */
package com.teldelor.demo.feature.list.sponsors

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldelor.demo.Screen
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.ExhibitorItemBinding
import com.teldelor.demo.databinding.FragmentSponsorsLiteBinding
import com.teldelor.demo.floorplan.FloorPlanActivity
import com.teldelor.demo.models.User
import com.teldelor.demo.models.pojo.EventCorePojo
import com.teldelor.demo.profile.exhibitor.ExhibitorProfileActivity
import com.teldelor.demo.settle
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.HallEntity
import com.teldelor.demo.tools.db.entity.common.SectorEntity
import com.teldelor.demo.tools.db.entity.common.SponsorEntity
import com.teldelor.demo.tools.db.entity.common.SponsorshipEntity
import com.teldelor.demo.tools.db.entity.common.StandEntity
import com.teldelor.demo.tools.db.repository.FavouriteType
import com.teldelor.demo.tools.db.entity.helpers.paged.SponsorPagedDataModel
import com.teldelor.demo.tools.db.entity.user.UserConnectionEntity
import com.teldelor.demo.feature.list.core.FavoriteState
import com.teldelor.demo.tools.translate.TranslateKeyEnum
import com.teldelor.demo.tools.translate.TranslateManager
import com.teldelor.libraries.utils.helpers.AppString
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.io.File

/** The compact sponsors list (the main menu's Sponsors) over the app's database and the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class SponsorPagedLiteFragmentTest {
    /**
     * A getter, so every access reads the current AppDelegate instance.
     */
    private val app get() = AppDelegate.instance
    private val backend = Backend.start(0, File("../stubs/backend/event.json"))

    @After fun stop() = backend.stop()

    @Before fun sponsors() {
        // Points the app's API at the local backend, so favourite calls reach it.
        app.event = EventCorePojo(id = 1, apiUrl = backend.url() + "/api/")
        // Maps the token to account 101, the same id signIn uses, so the backend treats the app's
        // requests as that user.
        app.userToken = "t101".also { backend.tokens[it] = 101L }
        with(app.dbRoom) {
            accountDAO().insert(listOf(AccountEntity(10, company = "Acme", account_type = "exhibitor", city = "Oslo")))
            accountDAO().insert(ExhibitorEntity(10, company = "Acme", country = "Norway", isNew = true))
            hallDAO().insert(HallEntity(1, "Hall A"))
            sectorDAO().insert(SectorEntity(2, "B12", hall = 1))
            standDAO().insert(StandEntity(1, exhibitor = 10, sector = 2, hall = 1))
            // Sponsors 1 and 2 have sponsorships and are expected in the list, sponsor 1 (weight
            // 5) ahead of sponsor 2 (weight 1). Sponsor 3 has no sponsorship and is absent from
            // the texts checked below.
            sponsorDAO().insert(listOf(SponsorEntity(1, "Acme Gold", exhibitor = 10, weight = 5), SponsorEntity(2, "Beta Media", weight = 1),
                SponsorEntity(3, "No sponsorship")))
            sponsorshipDAO().insert(listOf(SponsorshipEntity(1, sponsor_id = 1), SponsorshipEntity(2, sponsor_id = 2)))
        }
    }

    private fun signIn(gdpr: Boolean) {
        // gdpr is the user's consent flag, which the connect control checks wherever the config
        // enables GDPR.
        app.user = User(User.Account(101, account = User.Info(101, isPerson = true, gdpr = gdpr)))
    }

    private fun open(): Pair<AppCompatActivity, FragmentSponsorsLiteBinding> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = SponsorPagedLiteFragment()
        // commitNow attaches the fragment synchronously, so requireView works straight away.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        val views = FragmentSponsorsLiteBinding.bind(fragment.requireView())
        // Waits until the second cell exists, which means both sponsors have bound.
        settle { views.list.findViewHolderForAdapterPosition(1) != null }
        return activity to views
    }

    /**
     * Each row uses the exhibitor item layout, and its nested container binding holds the star and
     * stands views.
     */
    private fun FragmentSponsorsLiteBinding.cell(position: Int) = ExhibitorItemBinding.bind(list.findViewHolderForAdapterPosition(position)!!.itemView).container

    private fun FragmentSponsorsLiteBinding.connectShown() = cell(0).starContainer.root.isVisible

    @Test
    fun sponsorsOpenTheirExhibitorAndStandAndConnect() {
        signIn(gdpr = true)
        val (activity, views) = open()
        // Texts appear in screen order: the new badge, the title, city and country from the
        // account and exhibitor, hall and sector from the stand, and then sponsor 2 with no
        // extras.
        assertEquals(listOf("NEW", "Acme Gold", "Oslo, Norway", "Hall A B12", "Beta Media"), Screen.texts(views.list))
        assertTrue(views.connectShown())
        assertFalse("Beta Media has no account to connect with", views.cell(1).starContainer.root.isVisible)

        views.list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(ExhibitorProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        (views.cell(0).stands as ViewGroup).getChildAt(0).performClick()
        assertEquals(FloorPlanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // Starring sends a favourite to the backend. The button is expected to end up selected and
        // enabled again once the call completes, after which the repository reports account 10 as
        // a favourite.
        views.cell(0).starContainer.starButtonGroup.performClick()
        settle { views.cell(0).starContainer.starButtonGroup.let { it.isSelected && it.isEnabled } }
        assertTrue(runBlocking { app.updateRepository.isFavourite(FavouriteType.Account, 10) })
    }

    @Test
    fun connectNeedsConsentWhereTheConfigAsksAndFollowsTheConfig() {
        signIn(gdpr = false)
        // Without consent, and with GDPR on in the default config, the star stays hidden.
        assertFalse(open().second.connectShown())
        // With GDPR checking off, a freshly opened list shows the star even without consent.
        app.config = app.config!!.copy(isEnableGDPR = false)
        val (_, views) = open()
        assertTrue(views.connectShown())
        // Turning connections off is applied to the list already open, and the star disappears
        // without reopening it.
        app.config = app.config!!.copy(isEnableConnection = false)
        settle { !views.connectShown() }
        assertFalse(views.connectShown())
    }

    @Test
    fun translationsReloadTheList() {
        val translations = TranslateManager.getInstance()
        // Loads translations for event 1 in English and waits until one known key has arrived as
        // the sign that loading finished.
        translations.updateEventId(1, 1L)
        translations.updateCurrentLanguage("en")
        settle { translations.translates.value[TranslateKeyEnum.ChildCompanySKey] == AppString.Text("Subsidiaries") }
        val (_, views) = open()
        // Signing in after the list has bound does not rebind rows by itself. Only the language
        // change reloads the list, and the reloaded rows then show the star.
        signIn(gdpr = true)
        settle()
        assertFalse("rows are not mapped again by themselves", views.connectShown())
        translations.updateCurrentLanguage("de")
        settle { views.connectShown() }
        // Switching back keeps the star, because the user is still signed in.
        translations.updateCurrentLanguage("en")
        assertTrue(views.connectShown())
    }

    @Test
    fun aChangedRowGetsOnlyWhatChanged() {
        val old = SponsorPagedDataModel(SponsorEntity(1, "Acme Gold", exhibitor = 10), accountEntity = AccountEntity(10))
        val new = old.copy(favoriteEntity = UserConnectionEntity(10))
        // isEqualItem matches the same sponsor while isEqualContent compares all fields, so adding
        // a favourite connection changes content only.
        assertTrue(new.isEqualItem(old))
        assertFalse(new.isEqualContent(old))
        // payloadBy fills only the field that changed, here the favourite state. Against null it
        // fills every field, including the title.
        assertEquals(SponsorPagedPayload(null, null, null, null, null, null, FavoriteState(true, false), null, null), new.payloadBy(old))
        assertEquals("Acme Gold", new.payloadBy(null).title)
    }
}
