/*
 * Stores aliases set by the host through PreferencesStore. setAlias appends one key/value entry,
 * and getStoredAliases reads back the stored text that Core.sendStoredAliases uploads.
 */
package net.pelvevik.android.core;

import android.content.Context;

/**
 * Keeps the host's aliases (key and value) until the upload worker sends them.
 */
final class AliasStore {
    private final Context context;
    private final PreferencesStore store;

    AliasStore(Context context, String appKey, ApiClient apiClient, PreferencesStore store) {
        this.context = context;
        this.store = store;
    }

    void setAlias(String key, String value) {
        store.appendEntry(context, key, value);
    }

    String getStoredAliases() {
        return store.getLabel(context);
    }
}
