/*
 * Checks that NullSourceProvider, typed as a SourceProvider, returns null from getSource.
 */
package app.source

import org.junit.Assert.assertNull
import org.junit.Test

class NullSourceProviderTest {
    @Test
    fun theNullProviderGivesNoSource() {
        val provider: SourceProvider = NullSourceProvider
        assertNull(provider.getSource())
    }
}
