/*
 * Implements the () -> CreationExtras function type, so it can be passed wherever such a lambda is
 * expected, and resolves the extras on each call rather than at construction.
 */
package com.teldelor.demo.meeting.wizard

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the producer's extras when present, otherwise the activity's default extras.
class MeetingWizardActivityCreationExtras(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producedExtras = extrasProducer?.invoke()
        // A missing producer and a producer that returns null both fall through to the defaults.
        if (producedExtras != null) {
            return producedExtras
        }
        return activity.defaultViewModelCreationExtras
    }
}
