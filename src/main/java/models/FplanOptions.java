/*
 * Options handed to one plan load. Only the event listener can be set, and setListener returns
 * this so calls can be chained. Every other option is fixed in code here, so all callers get the
 * same timeout, flags and absent trackers.
 */
package models;

/**
 * The settings of one plan load: the listener of its events and how long it may take.
 */
public class FplanOptions {
    private FplanEventsListener listener;

    public FplanEventsListener getListener() {
        return listener;
    }

    public FplanOptions setListener(FplanEventsListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Fixed at 30000 with no setter, so the load limit can only be changed here.
     */
    public long getLoadTimeout() {
        return 30000;
    }

    public boolean shouldStartWithLocation() {
        return false;
    }

    public boolean shouldSelectOnUpdate() {
        return false;
    }

    // The app gives the plan no native location source: the page locates itself through the
    // WebView's geolocation, and fest events have no listener.
    public LocationProvider getLocationTracker() {
        return null;
    }

    public LocationProvider getIpsTracker() {
        return null;
    }

    public LocationProvider getLocationProvider() {
        return null;
    }

    public LocationProvider getGlobalLocationProvider() {
        return null;
    }

    public FplanEventsListener getFestListener() {
        return null;
    }
}
