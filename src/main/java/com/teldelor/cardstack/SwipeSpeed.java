/*
 * Animation speeds with durations, chosen from a velocity: for example 999 maps to Slow (500),
 * 1000 to Normal and 5000 to Fast.
 */
package com.teldelor.cardstack;

public enum SwipeSpeed {

    Fast(100),
    Normal(200),
    Slow(500);

    public final int duration;

    private SwipeSpeed(int duration) {
        this.duration = duration;
    }

    public static SwipeSpeed fromVelocity(int velocity) {
        if (velocity < 1000) {
            return SwipeSpeed.Slow;
        } else if (velocity < 5000) {
            return SwipeSpeed.Normal;
        } else {
            return SwipeSpeed.Fast;
        }
    }
}
