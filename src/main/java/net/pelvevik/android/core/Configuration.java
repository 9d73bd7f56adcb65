/*
 * Plain mutable holder of start-up settings: credentials, status callback, notification text and
 * icon, the module map and the run mode. It does no checking, so any field left unset stays null
 * (0 for the icon) and any validation is left to its readers.
 */
package net.pelvevik.android.core;

import java.util.Map;

import net.pelvevik.android.core.modules.Module;

/**
 * The SDK settings that {@link ConfigurationBuilder} builds and {@link PelveVik#start} reads.
 */
public final class Configuration {
    private String appKey;
    private String token;
    private String secret;
    private StatusCallback statusCallback;
    private String serviceNotificationText;
    private int serviceNotificationIcon;
    private Map<String, Module> modules;
    /**
     * Null is allowed here, since nothing in this class picks a default mode.
     */
    private Mode mode;

    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getSecret() { return secret; }
    public void setSecret(String secret) { this.secret = secret; }
    public StatusCallback getStatusCallback() { return statusCallback; }
    public void setStatusCallback(StatusCallback statusCallback) { this.statusCallback = statusCallback; }
    public String getServiceNotificationText() { return serviceNotificationText; }
    public void setServiceNotificationText(String text) { this.serviceNotificationText = text; }
    public int getServiceNotificationIcon() { return serviceNotificationIcon; }
    public void setServiceNotificationIcon(int icon) { this.serviceNotificationIcon = icon; }
    public Map<String, Module> getModules() { return modules; }
    public void setModules(Map<String, Module> modules) { this.modules = modules; }
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
}
