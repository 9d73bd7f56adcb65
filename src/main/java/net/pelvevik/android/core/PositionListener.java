/*
 * Callback interface that receives each new position as a Location.
 */
package net.pelvevik.android.core;

public interface PositionListener {
    public void onPositionChanged(Location position);
}
