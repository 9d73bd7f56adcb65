/*
 * Covers Config in three ways: parsing JSON with defaults for absent keys, the colours and
 * permissions the bundled event config sets through ColorManager and Config's static helpers, and
 * the permission state flow, which stays null until AppDelegate has a user.
 */
package com.teldelor.demo.models

import android.graphics.Color
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.models.config.ColorsConfig
import com.teldelor.demo.models.config.Config
import com.teldelor.demo.models.menu.PredefinedMenuType
import com.teldelor.demo.profile.exhibitor.UserPermissionState
import com.teldelor.demo.tools.ColorManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigTest {

    @Test
    fun coloursParseFromHexOrNumbersAndMissingKeysKeepDefaults() {
        // brand1 is a hex string with alpha 80, so it becomes argb(0x80, 255, 0, 0). brand2 is
        // read as an ARGB integer, which the test equates with Color.GREEN.
        val config = Config.parse("""{"isEnableGDPR": true, "colors": {"brand1": "#80FF0000", "brand2": -16711936}}""")
        assertTrue(config.isEnableGDPR)
        // Keys absent from the JSON keep their defaults: messaging off, local time on, an empty
        // image bucket and the default textPrimary.
        assertFalse(config.isEnableMessaging)
        assertTrue(config.showLocalTime)
        assertEquals("", config.imageBucket)
        assertEquals(Color.argb(0x80, 255, 0, 0), config.colors!!.brand1)
        assertEquals(Color.GREEN, config.colors!!.brand2)
        assertEquals(ColorsConfig().textPrimary, config.colors!!.textPrimary)
    }

    @Test
    fun theShippedEventConfigSetsTheBrandColoursAndPermissions() {
        val config = AppDelegate.instance.config!!
        assertEquals(Color.parseColor("#00796B"), ColorManager.getBrand1())
        assertEquals(ColorManager.brand1, ColorManager.color1)
        assertTrue(ColorManager.isColorDark(ColorManager.textPrimary))
        assertFalse(ColorManager.isColorDark(ColorManager.onBrand1))
        assertEquals(config.permissions, Config.getUserPermissions())
        assertTrue(Config.userPermissions.isNotEmpty())
        assertTrue(Config.isMenuExist(PredefinedMenuType.Pavilions))
        // isMenuExist reads the current AppDelegate config, so a menu holding only Exhibitors
        // drops Pavilions.
        AppDelegate.instance.config = config.copy(menu = listOf(PredefinedMenuType.Exhibitors))
        assertFalse(Config.isMenuExist(PredefinedMenuType.Pavilions))
    }

    @Test
    fun permissionsAwaitACheckOnlyWithASignedInAccount() = runBlocking {
        val app = AppDelegate.instance
        // Without a user both flows emit null. Setting AppDelegate.user turns the permission state
        // into AwaitToCheck, carrying that account and the current config.
        assertNull(Config.userPermissionStateFlow.first())
        assertNull(app.userAccountState.first())
        val account = User.Account(id = 5, isRejected = true)
        app.user = User(account)
        val state = Config.userPermissionStateFlow.first() as UserPermissionState.AwaitToCheck
        assertEquals(account, state.account)
        assertEquals(app.config, state.config)
        assertTrue(app.userAccountState.first()!!.isRejected)
    }
}
