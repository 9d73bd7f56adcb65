/*
 * Initializes EmojiCompat with EmojiCompatConfigLoader and a recording InitCallback. It expects
 * exactly one failure, an IOException that is not a FileNotFoundException, after which the global
 * load state is LOAD_STATE_FAILED.
 */
package emoji

import androidx.emoji2.text.EmojiCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.FileNotFoundException
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class EmojiCompatConfigLoaderTest {

    /** The bundled font is a copy of a machine font without emoji metadata: it is read, and the failure reaches the callback. */
    @Test
    fun theLoaderHandsTheFontsFailureToItsCallback() {
        val failures = mutableListOf<Throwable?>()
        val config = EmojiCompatConfigLoader(ApplicationProvider.getApplicationContext())
        config.registerInitCallback(object : EmojiCompat.InitCallback() {
            override fun onFailed(throwable: Throwable?) { failures += throwable }
        })
        EmojiCompat.init(config)
        // Polls up to 250 times, sleeping 20 ms and draining the Robolectric main looper each
        // round, about five seconds in all. It stops waiting once a failure is recorded; single()
        // below also fails on two.
        repeat(250) { if (failures.isEmpty()) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        val failure = failures.single()
        assertTrue(failure.toString(), failure is IOException && failure !is FileNotFoundException)
        assertEquals(EmojiCompat.LOAD_STATE_FAILED, EmojiCompat.get().loadState)
    }
}
