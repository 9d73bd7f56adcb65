/*
 * Callers read or replace the ViewState, read settings and the zip directory path, request the
 * callback script, and report readiness, start, stop, failure and new positions.
 */
package contract;

import garvofen.ViewState;
import location.CurrentPosition;
import models.FplanOptions;

/**
 * The plan view as its bridge, its web client and the location sources see it.
 */
public interface FplanViewContract {
    ViewState getState();

    void setState(ViewState state);

    FplanOptions getSettings();

    String getZipDirectoryPath();

    void injectCallbackScript();

    void onReady();

    void onStartSuccess();

    void onStopSuccess();

    void onStartFailure(String reason);

    void onLocationUpdated(CurrentPosition position);
}
