/*
 * IPSModule implements this and forwards each step to its positioner.
 */
package net.pelvevik.android.ips;

import net.pelvevik.android.core.modules.Step;

/** Receives the detected steps. */
interface StepListener {
    void onStep(Step step);
}
