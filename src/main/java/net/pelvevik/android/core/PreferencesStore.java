/*
 * Caches small pieces of state and persists them in private SharedPreferences: flags, a session
 * id, state, a name, entries, a sequence and a settings timestamp. Most getters read the
 * preference once and then serve the cached field. Setters update the field and write through with
 * apply, which commits to disk asynchronously. The try methods read a flag, set it to true on the
 * first call and report whether that call did so, which gives one-time actions.
 */
package net.pelvevik.android.core;

import android.content.Context;
import android.content.SharedPreferences;

final class PreferencesStore {
    /**
     * Boolean wrappers so that null means the flag has not yet been loaded from preferences.
     */
    private Boolean  initialized;
    private Boolean  enabled;
    private Boolean  shown;

    private String   sessionId;
    private String   label;
    private String   name;
    private String   state;
    private String   entries;

    /**
     * Null either before loading or when the stored value is 0, because getLongPref maps 0 to
     * null.
     */
    private Long     sequence;

    private static final String SETTINGS_TIMESTAMP = "settingsTimestamp";

    /**
     * After the first call the cached value is returned, so later writes to that key made outside
     * this instance are not seen.
     */
    public boolean isInitialized(Context context) {
        if (initialized == null) {
            initialized = getBooleanPref(context, ApiClient.decode(""));
        }

        return initialized;
    }
    
    /**
     * Returns true only on the call that changes the flag from false to true; later calls on this
     * instance return false. On a fresh store, the first call returns true and the second returns
     * false.
     */
    public boolean tryInitialize(Context context) {
        if (initialized == null) {
            initialized = getBooleanPref(context, ApiClient.decode(""));
        }

        if (!initialized) {
            initialized = Boolean.TRUE;
        
            putBoolean(context, ConfigurationBuilder.decode(""), initialized);

            return true;
        }

        return false;
    }
    
    /**
     * Same one-time pattern as tryInitialize, applied to the shown flag.
     */
    public boolean tryMarkShown(Context context) {
        if (shown == null) {
            shown = getBooleanPref(context, ConfigurationBuilder.decode(""));
        }

        if (!shown) {
            shown = Boolean.TRUE;
        
            putBoolean(context, ApiClient.decode(""), shown);

            return true;
        }

        return false;
    }
    
    public boolean isShown(Context context) {
        if (shown == null) {
            shown = getBooleanPref(context, ConfigurationBuilder.decode(""));
        }

        return shown;
    }

    /**
     * Same one-time pattern, applied to the enabled flag.
     */
    public boolean tryEnable(Context context) {
        if (enabled == null) {
            enabled = getBooleanPref(context, ApiClient.decode(""));
        }

        if (!enabled) {
            enabled = Boolean.TRUE;
        
            putBoolean(context, ConfigurationBuilder.decode(""), enabled);

            return true;
        }

        return false;
    }
    
    public boolean isEnabled(Context context) {
        if (enabled == null) {
            enabled = getBooleanPref(context, ApiClient.decode(""));
        }
        
        return enabled;
    }

    /**
     * Returns null when nothing is stored or the stored value is 0.
     */
    public Long getSequence(Context context) {
        if (sequence == null) {
            sequence = getLongPref(context, ApiClient.decode(""));
        }

        return sequence;
    }

    /**
     * The cache keeps 0 as 0, but a new instance that reads a stored 0 gets null from getSequence.
     */
    public void setSequence(Context context, long sequence) {
        this.sequence = sequence;

        putLong(context, ConfigurationBuilder.decode(""), sequence);
    }

    public String getSessionId(Context context) {
        if (sessionId == null) {
            sessionId = getStringPref(context, ApiClient.decode(""));
        }
        
        return sessionId;
    }

    public void setSessionId(Context context, String sessionId) {
        this.sessionId = sessionId;

        putString(context, ConfigurationBuilder.decode(""), sessionId);
    }
    
    /**
     * Clears both the cache and the stored key, so the next getSessionId reads from preferences
     * again.
     */
    public void clearSessionId(Context context) {
        this.sessionId = null;
    
        removeKey(context, ConfigurationBuilder.decode(""));
    }

    public String getState(Context context) {
        if (state == null) {
            state = getStringPref(context, ConfigurationBuilder.decode(""));
        }
        
        return state;
    }

    public void setState(Context context, String state) {
        this.state = state;

        putString(context, ApiClient.decode(""), state);
    }

    public void clearState(Context context) {
        this.state = null;
    
        removeKey(context, ApiClient.decode(""));
    }

    public String getEntries(Context context) {
        if (entries == null) {
            entries = getStringPref(context, ApiClient.decode(""));
        }
        
        return entries;
    }

    /**
     * Appends the entry after a decoded separator unless it already occurs as a substring. With
     * stored "ab", adding "a" is skipped, while adding "c" gives "ab", the separator, then "c".
     * The store is written even when nothing changed.
     */
    public void addEntry(Context context, String entry) {
        if (entries == null) {
            entries = getStringPref(context, ConfigurationBuilder.decode(""));
        }

        if (entries == null || entries.isEmpty()) {
            entries = entry;
        }
        else if (!entries.contains(entry)) {
            entries = entries + ApiClient.decode("") + entry;
        }

        putString(context, ConfigurationBuilder.decode(""), entries);    
    }

    public void clearEntries(Context context) {
        removeKey(context, ConfigurationBuilder.decode(""));
    }

    public String getName(Context context) {
        if (name == null) {
            name = getStringPref(context, ApiClient.decode(""));
        }
        
        return name;
    }

    public void setName(Context context, String name) {
        this.name = name;

        putString(context, ConfigurationBuilder.decode(""), name);
    }

    /**
     * Not cached, so each call reads the preference again.
     */
    public String getLabel(Context context) {
        return getStringPref(context, ConfigurationBuilder.decode(""));
    }

    /**
     * Builds label, separator, value and terminator into one piece and appends it only if that
     * exact piece is not already present. Preferences are written only when something was
     * appended; a missing stored value counts as empty.
     */
    public void appendEntry(Context context, String label, String value) {
        String labels = getLabel(context);

        if (labels == null) {
            labels = "";
        }
        
        final String newValue = new StringBuilder().append(label).append(ApiClient.decode("")).append(value).append(ConfigurationBuilder.decode("")).toString();
        
        if (!labels.contains(newValue)) {
            labels += newValue;
        
            putString(context, ApiClient.decode(""), labels);
        }
    }

    /**
     * Uses a plain literal key; a missing value or 0 both return null.
     */
    public Long getSettingsTimestamp(Context context) {
        return getLongPref(context, SETTINGS_TIMESTAMP);
    }

    public void setSettingsTimestamp(Context context, long timestamp) {
        putLong(context, SETTINGS_TIMESTAMP, timestamp);
    }

    public void clearStoredSettings(Context context) {
        removeKey(context, SETTINGS_TIMESTAMP);
    }

    /**
     * Returns null when the key is absent.
     */
    private String getStringPref(Context context, String key) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(ApiClient.decode(""), Context.MODE_PRIVATE);

        return sharedPreferences.getString(key, null);
    }
    
    /**
     * Zero is the default for a missing key, so a stored 0 and an absent key both come back as
     * null.
     */
    private Long getLongPref(Context context, String key) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(ConfigurationBuilder.decode(""), Context.MODE_PRIVATE);

        long value = sharedPreferences.getLong(key, 0);
        
        if (value == 0) {
            return null;
        }
         
        return value;
    }
    
    /**
     * A missing key reads as false, which the try methods treat as not yet done.
     */
    private boolean getBooleanPref(Context context, String key) {
        final SharedPreferences sharedPreferences =
                context.getSharedPreferences(ApiClient.decode(""), Context.MODE_PRIVATE);

        return sharedPreferences.getBoolean(key, false);
    }

    private void removeKey(Context context, String key) {
        final SharedPreferences.Editor sharedPreferencesEditor = context.getSharedPreferences(ConfigurationBuilder.decode(""), Context.MODE_PRIVATE).edit();

        sharedPreferencesEditor.remove(key);
        sharedPreferencesEditor.apply();
    }
    
    private void putString(Context context, String key, String value) {
        final SharedPreferences.Editor sharedPreferencesEditor = context.getSharedPreferences(ConfigurationBuilder.decode(""), Context.MODE_PRIVATE).edit();

        sharedPreferencesEditor.putString(key, value);
        sharedPreferencesEditor.apply();
    }

    private void putLong(Context context, String key, Long value) {
        final SharedPreferences.Editor sharedPreferencesEditor = context.getSharedPreferences(ApiClient.decode(""), Context.MODE_PRIVATE).edit();

        sharedPreferencesEditor.putLong(key, value);
        sharedPreferencesEditor.apply();
    }

    private void putBoolean(Context context, String key, Boolean value) {
        final SharedPreferences.Editor sharedPreferencesEditor = context.getSharedPreferences(ConfigurationBuilder.decode(""), Context.MODE_PRIVATE).edit();

        sharedPreferencesEditor.putBoolean(key, value);
        sharedPreferencesEditor.apply();
    }
}
