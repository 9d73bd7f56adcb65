package com.teldelor.demo.feature.profile.product

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.teldelor.demo.R
import com.teldelor.demo.Screen
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.deeplinks.DeepLinkTarget
import com.teldelor.demo.deeplinks.TargetType
import com.teldelor.demo.feature.core.flags.FlagProductProfile
import com.teldelor.demo.models.User
import com.teldelor.demo.models.config.Config
import com.teldelor.demo.models.config.permissions.PermissionItem
import com.teldelor.demo.models.pojo.EventCorePojo
import com.teldelor.demo.profile.exhibitor.ExhibitorProfileActivity
import com.teldelor.demo.settle
import com.teldelor.demo.tools.db.entity.common.AccountEntity
import com.teldelor.demo.tools.db.entity.common.ContentEntity.ContentMediaEntity
import com.teldelor.demo.tools.db.entity.common.CustomFieldProductEntity
import com.teldelor.demo.tools.db.entity.common.ExhibitorEntity
import com.teldelor.demo.tools.db.entity.common.ProductEntity
import com.teldelor.demo.tools.translate.TranslateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubs.backend.Backend
import java.io.File

/** The product profile, opened as the product list opens it (FlagProductProfile), over the app's database. */
@RunWith(AndroidJUnit4::class)
class ProductProfileTest {
    private val app = ApplicationProvider.getApplicationContext<AppDelegate>()
    private val db get() = app.dbRoom

    @Before fun product() {
        db.accountDAO().insert(listOf(AccountEntity(11, company = "Fjord Robotics AS", account_type = "exhibitor")))
        db.accountDAO().insert(ExhibitorEntity(11, name = "Fjord Robotics", isParent = true))
        db.productDAO().insert(ProductEntity(201, "Harbour drone", exhibitor = 11, info = "An inspection drone"))
        db.productCustomFieldDAO().insert(listOf(CustomFieldProductEntity(1, 201, "Weight", "2 kg"), CustomFieldProductEntity(2, 201, "mm_message", "Looking for ports")))
        settle { TranslateManager.getInstance().translates.value.isNotEmpty() }
    }

    private fun open(deepLink: DeepLinkTarget? = null): ProductProfilePagedActivity {
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        FlagProductProfile.showProductProfile(list, 201, null)
        val intent = shadowOf(list).nextStartedActivity.putExtra(ProductProfilePagedActivity.EXTRA_DEEPLINK_CONTENT, deepLink)
        return Robolectric.buildActivity(ProductProfilePagedActivity::class.java, intent).setup().get().also { screen ->
            settle { screen.shows("Fjord Robotics AS") }
        }
    }

    private fun Activity.shows(text: String) = Screen.texts(this).any { text in it }
    private fun Activity.view(id: Int): View = findViewById(id)!!

    private fun signIn(meetings: Boolean = true) {
        app.user = User(User.Account(9, account = User.Info(9, isPerson = true, gdpr = true)), userMemberChatsEnabled = true, userMemberMeetingsEnabled = meetings)
    }

    @Test fun showsTheProductItsFieldsAndItsExhibitorWithTheChildCompanyLabel() {
        val screen = open()
        listOf("Harbour drone", "info: An inspection drone", "Weight: 2 kg", "Fjord Robotics AS", "Child companies").forEach {
            assertTrue("$it in ${Screen.texts(screen)}", screen.shows(it))
        }
        assertFalse(screen.shows("Looking for ports"))
        assertFalse(screen.view(R.id.meetingButton).isVisible || screen.view(R.id.messageButton).isVisible)
    }

    @Test fun theConfigChoosesTheShownFields() {
        app.config = Config(profileProductFields = listOf("Weight"))
        val screen = open()
        settle { screen.shows("Weight: 2 kg") }
        assertFalse(screen.shows("info: An inspection drone"))
    }

    @Test fun matchmakingExpandsAndCollapses() {
        val screen = open()
        screen.view(R.id.matchmakingTitle).performClick()
        settle { screen.shows("Looking for ports") }
        assertTrue(screen.shows("Looking for ports"))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        screen.view(R.id.matchmakingTitle).performClick()
        settle { !screen.shows("Looking for ports") }
        assertFalse(screen.shows("Looking for ports"))
    }

    @Test fun exhibitorActionsFollowConfigAndPermissions() {
        signIn()
        app.config = Config(isEnableMessaging = true)
        var screen = open()
        settle { screen.view(R.id.messageButton).isVisible }
        assertTrue(screen.view(R.id.meetingButton).isVisible && screen.view(R.id.messageButton).isVisible)
        screen.view(R.id.exhibitorCard).performClick()
        assertEquals(ExhibitorProfileActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        app.config = Config(isEnableMessaging = true, permissions = listOf(PermissionItem("exhibitor", 2)))
        screen = open()
        settle { screen.view(R.id.messageButton).isVisible }
        assertFalse(screen.view(R.id.meetingButton).isVisible)

        app.config = Config(permissions = listOf(PermissionItem("exhibitor", 0)))
        screen = open()
        settle()
        screen.view(R.id.exhibitorCard).performClick()
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    @Test fun favouriteTheProductsExhibitorThroughTheBackend() {
        val backend = Backend.start(0, File("../stubs/backend/event.json"))
        try {
            app.event = EventCorePojo(id = 1, apiUrl = backend.url() + "/api/")
            app.userToken = "token"
            backend.tokens["token"] = 9L
            val button = open().findViewById<TextView>(R.id.exhibitorFavouriteButton)!!
            assertEquals(app.getString(R.string.product_profile_exhibitor_favourite), button.text)
            button.performClick()
            settle { button.isEnabled && button.text == app.getString(R.string.product_profile_exhibitor_unfavourite) }
            assertEquals(11L, backend.favourites[9L]!![0].asJsonObject["id"].asLong)
        } finally {
            backend.stop()
        }
    }

    @Test fun aDeepLinkedMediaItemIsOfferedForDownload() {
        db.contentMediaDAO().insert(ContentMediaEntity(7, content_element = "product", content_id = 201, url = "http://127.0.0.1/b.pdf", title = "Brochure"))
        val screen = open(DeepLinkTarget(TargetType.ContentMedia, 7))
        settle { screen.view(R.id.downloadButton).isVisible }
        assertEquals("Download Brochure", screen.findViewById<TextView>(R.id.downloadButton)!!.text.toString())
    }
}
