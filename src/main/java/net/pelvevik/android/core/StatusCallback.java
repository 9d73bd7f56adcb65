/*
 * Host callbacks for the start-up result and later runtime errors, with a message for each
 * failure.
 */
package net.pelvevik.android.core;

/**
 * Implemented by the host app to learn how the start went and of errors while running.
 */
public interface StatusCallback {
    void onStartUpSuccess();

    void onStartUpFailure(String message);

    void onRuntimeError(String message);
}
