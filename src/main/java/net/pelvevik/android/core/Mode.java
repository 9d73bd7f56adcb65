/*
 * Run mode; BACKGROUND makes Core start the foreground location service.
 */
package net.pelvevik.android.core;

public enum Mode {
    FOREGROUND,
    BACKGROUND
}
