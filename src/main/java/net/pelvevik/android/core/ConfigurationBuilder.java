/*
 * Fluent builder that collects credentials, notification text and icon, a status callback and
 * modules, then sets them on a new Configuration in build. The mode starts as FOREGROUND and
 * switches to BACKGROUND when a module whose name matches Surface's decoded name is added. It also
 * offers a static decoder with its own key pair, which PreferencesStore and WorkScheduler use for
 * preference keys and work names.
 */
package net.pelvevik.android.core;

import java.util.HashMap;
import java.util.Map;

import net.pelvevik.android.core.modules.Module;
import net.pelvevik.android.core.modules.Surface;

public final class ConfigurationBuilder {
    private String appKey;
    private String secret;
    private String token;

    private String serviceNotificationText;
    private int serviceNotificationIcon;

    private final Map<String, Module> modules = new HashMap<>();
    private StatusCallback statusCallback;
    private Mode mode = Mode.FOREGROUND;

    public ConfigurationBuilder() {}

    // Decodes a string whose characters were XOR-ed with two alternating keys
    public static String decode(Object encodedObject) {
        String encoded = (String) encodedObject;
        int i = encoded.length();
        char[] chars = new char[i];
        int index = i - 1;
        // Walks from the last character backward, two per pass, with the last index using 0x51 and
        // the one before it 0x61. For length 4, indexes 3 and 1 use 0x51 and indexes 2 and 0 use
        // 0x61.
        while (index >= 0) {
            chars[index] = (char)(encoded.charAt(index) ^ 0x51);
            i = index - 1;
            if (i < 0)
                break;
            chars[i] = (char)(encoded.charAt(i) ^ 0x61);
            index -= 2;
        }
        return new String(chars);
    }

    /**
     * Modules are keyed by getName, so adding a second module with the same name replaces the
     * first, and a null module throws NullPointerException. Nothing in this builder resets the
     * mode to FOREGROUND once BACKGROUND is set.
     */
    public ConfigurationBuilder addModule(Module module) {
        if (module.getName().equals(Surface.decode(""))) {
            this.mode = Mode.BACKGROUND;
            this.modules.put(module.getName(), module);
            return this;
        }
        this.modules.put(module.getName(), module);
        return this;
    }

    /**
     * Text and icon are set only when text is non-null, so an icon passed together with null text
     * never reaches the Configuration.
     */
    public Configuration build() {
        Configuration configuration = new Configuration();
        configuration.setAppKey(this.appKey);
        configuration.setToken(this.token);
        configuration.setSecret(this.secret);
        configuration.setStatusCallback(this.statusCallback);
        if (this.serviceNotificationText != null) {
            configuration.setServiceNotificationText(this.serviceNotificationText);
            configuration.setServiceNotificationIcon(this.serviceNotificationIcon);
        }
        configuration.setModules(this.modules);
        configuration.setMode(this.mode);
        return configuration;
    }

    public ConfigurationBuilder withAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public ConfigurationBuilder withSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public ConfigurationBuilder withServiceNotificationInfo(String text, int icon) {
        this.serviceNotificationText = text;
        this.serviceNotificationIcon = icon;
        return this;
    }

    public ConfigurationBuilder withStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
        return this;
    }

    public ConfigurationBuilder withToken(String token) {
        this.token = token;
        return this;
    }
}
