/*
 * Checks that MeetingWizardActivityCreationExtras returns the producer's extras whenever the
 * producer yields some.
 */
package com.teldelor.demo.meeting.wizard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingWizardActivityCreationExtrasTest {

    @Test
    fun givesTheProducersExtrasElseTheActivitysDefaults() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val produced = MutableCreationExtras()
        assertSame(produced, MeetingWizardActivityCreationExtras({ produced }, activity).invoke())
        // A null producer and a producer returning null both fall back to the activity's default
        // extras, which carry the application under APPLICATION_KEY.
        listOf(null, { null }).forEach { producer ->
            assertSame(activity.application, MeetingWizardActivityCreationExtras(producer, activity).invoke()[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
        }
    }
}
