/*
 * A package-private enum of four constants, declared in this order.
 */
package net.pelvevik.android.geo;

enum GeoState {
    DEFAULT,
    FAST,
    HIGH,
    MEDIUM
}
