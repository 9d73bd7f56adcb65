package net.pelvevik.android.ips;

/** The native solver gave no state. */
public final class NativeInitException extends Exception {
}
