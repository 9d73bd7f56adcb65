package net.pelvevik.android.ips;

final class CWrapper {
    private final Object handle;

    public CWrapper(double defaultTXPower, int order, int windowLength) throws NativeInitException {
        System.loadLibrary(IpsStrings.decodeString(""));

        handle = a(defaultTXPower, order, windowLength);
        if (handle == null) throw new NativeInitException();
    }

    public Object getHandle() {
        return handle;
    }

    // Native entry points; their names are bound by JNI
    // creates the native state, null on failure
    public native Object a(double defaultTXPower, int order, int windowLength);
    // adds a beacon observation
    public native int b(Object h, String encryptedString, int preEncryptedValueLength, long timeinmillis, double rssi);
    // adds a step heading
    public native int c(Object h, long timestamp, double heading);
    // sets the current time
    public native int d(Object h, long timestamp);
    // latitude
    public native double e(Object h);
    // longitude
    public native double f(Object h);
    // resets the state
    public native int g(Object h);

    // surface id
    public native String h(Object h);
    public native int i(Object h);
    public native double j(Object h);
    public native double k(Object h);
    public native double l(Object h);
    public native String m(Object h);
    public native int n(Object h);
}
