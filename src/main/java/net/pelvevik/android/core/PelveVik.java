/*
 * Entry point and single running instance of the SDK. start checks the configuration and the app
 * manifest on the caller's thread, then queues initialize on a one-thread executor. initialize
 * builds the instance and runs startUp, which clears data stored under a different app key,
 * registers the device, loads or fetches the configuration, attaches a process lifecycle observer,
 * starts the work scheduler and initializes Core. stop queues removal of the observer on the main
 * thread and queues shutdown on the same executor, so start, setAlias and stop run in the order
 * they were called. The static instance and successfullyRunning fields are shared with the workers
 * that look the SDK up.
 */
package net.pelvevik.android.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.Room;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.pelvevik.android.core.database.AppDatabase;
import net.pelvevik.android.core.database.AppDatabaseWrapper;
import net.pelvevik.android.core.modules.Beacon;
import net.pelvevik.android.core.modules.BeaconBatteryLevel;
import net.pelvevik.android.core.modules.GeoZone;
import net.pelvevik.android.core.modules.Module;
import net.pelvevik.android.core.modules.Settings;
import net.pelvevik.android.core.modules.Surface;

public final class PelveVik {

  // -----------------------------------------------------------------------------------------------
  // CLASS FIELDS
  // -----------------------------------------------------------------------------------------------
  private static final androidx.room.migration.Migration migration = new SchemaMigration(7, 8);

  /**
   * Static flag set true at the end of startUp and false in shutdown.
   */
  private static boolean successfullyRunning = false;

  /**
   * A single thread, so initialize, applyAlias and shutdown run one at a time in submission order:
   * a stop() right after start() runs shutdown only after initialize has finished.
   */
  private static final ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Assigned in initialize before startUp runs and cleared in shutdown; SendDataWorker and
   * SettingsPollWorker read it and return failure when it is null.
   */
  private static PelveVik instance;

  // -----------------------------------------------------------------------------------------------
  // CLASS STATIC METHODS
  // -----------------------------------------------------------------------------------------------

  /**
   * Returns the running instance as supplied by {@link #start(Application, Configuration)}.
   *
   * @return the running instance as supplied by {@link #start(Application, Configuration)}
   */
  public static PelveVik getInstance() {
    return instance;
  }

  /**
   * Uses the configuration provided to setup the SDK and start data collection and provide
   * position updates.
   *
   * @param application in order to manage the lifecycle of the app and/or service
   * @param configuration built using {@link ConfigurationBuilder}
   * @throws RuntimeException if the application manifest lacks a required permission or service
   *     declaration, or the background mode configuration is incomplete
   */
  public static void start(Application application, Configuration configuration) {
    // A true result means a failure was already reported through the callback, so nothing is
    // queued.
    if (validateConfiguration(application, configuration)) return;

    // Device registration, database access and configuration loading all run on the executor
    // rather than on the caller's thread.
    executor.submit(() -> initialize(application, configuration));
  }

  // -----------------------------------------------------------------------------------------------
  // PRIVATE CLASS METHODS
  // -----------------------------------------------------------------------------------------------
  private static void initialize(Application application, Configuration configuration) {
    // The check runs on the executor thread, so overlapping start calls are serialised: the second
    // one reports a failure and leaves the running instance in place.
    if (instance == null) {
      instance = new PelveVik(application, configuration);
      instance.startUp();
    } else {
      configuration.getStatusCallback().onStartUpFailure("Crowd Connected has already started");
    }
  }

  /**
   * Returns true when start must stop after a failure has been reported, false when every check
   * passes. A null configuration or callback throws because there is nowhere to report it.
   * Manifest and background-mode problems are both reported and thrown.
   */
  private static boolean validateConfiguration(Application application,
                                               Configuration configuration) {
    if (configuration == null || configuration.getStatusCallback() == null) {
      throw new IllegalArgumentException("Configuration and its status callback must not be null");
    }

    if (application == null) {
      configuration.getStatusCallback().onStartUpFailure("Application must not be null");
      return true;
    }

    if (configuration.getAppKey() == null) {
      configuration.getStatusCallback().onStartUpFailure("App key must not be null");
      return true;
    }

    if (configuration.getToken() == null) {
      configuration.getStatusCallback().onStartUpFailure("Token must not be null");
      return true;
    }

    if (configuration.getSecret() == null) {
      configuration.getStatusCallback().onStartUpFailure("Secret must not be null");
      return true;
    }

    // At least one of the two module keys must be configured.
    if (!(configuration.getModules().containsKey(GeoZone.decode("")) ||
        configuration.getModules().containsKey(BeaconBatteryLevel.decode("")))) {
      configuration.getStatusCallback().onStartUpFailure("Configuration must include at least " +
          "one of GEO and IPS modules");
      return true;
    }

    Context context = application.getApplicationContext();

    try {
      PackageInfo packageInfo = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
      // requestedPermissions is null when the manifest requests none. The empty list makes each
      // following check report its message instead of throwing a NullPointerException.
      List<String> requestedPermissions =
          Arrays.asList(packageInfo.requestedPermissions == null ? new String[0] : packageInfo.requestedPermissions);

      if (!requestedPermissions.contains(GeoZone.decode(""))) {
        configuration.getStatusCallback().onStartUpFailure("Manifest must declare ACCESS_COARSE_LOCATION");
        throw new RuntimeException("Manifest must declare ACCESS_COARSE_LOCATION");
      }

      if (!requestedPermissions.contains(BeaconBatteryLevel.decode(""))) {
        configuration.getStatusCallback().onStartUpFailure("Manifest must declare ACCESS_FINE_LOCATION");
        throw new RuntimeException("Manifest must declare ACCESS_FINE_LOCATION");
      }

      if (!requestedPermissions.contains(GeoZone.decode(""))) {
        configuration.getStatusCallback().onStartUpFailure("Manifest must declare INTERNET");
        throw new RuntimeException("Manifest must declare INTERNET");
      }

      // Background mode requires two more manifest permissions.
      if (configuration.getMode().equals(Mode.BACKGROUND)) {
        if (!requestedPermissions.contains(BeaconBatteryLevel.decode(""))) {
          configuration.getStatusCallback().onStartUpFailure("Manifest must declare FOREGROUND_SERVICE when using background mode");
          throw new RuntimeException("Manifest must declare FOREGROUND_SERVICE when using background mode");
        }

        if (!requestedPermissions.contains(GeoZone.decode(""))) {
          configuration.getStatusCallback().onStartUpFailure("Manifest must declare FOREGROUND_SERVICE_LOCATION when using background mode");
          throw new RuntimeException("Manifest must declare FOREGROUND_SERVICE_LOCATION when using background mode");
        }
      }

      // VERSION_CODES.R is API 30, so this branch covers API 31 and above. In either branch the
      // Bluetooth checks apply only when the IPS module key is configured.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
        if (configuration.getModules().containsKey(BeaconBatteryLevel.decode("")) && !requestedPermissions.contains(GeoZone.decode(""))) {
          configuration.getStatusCallback().onStartUpFailure("Manifest must declare BLUETOOTH_SCAN when using IPS module in Android API level 31 and above");
          throw new RuntimeException("Manifest must declare BLUETOOTH_SCAN when using IPS module in Android API level 31 and above");
        }

        if (configuration.getModules().containsKey(BeaconBatteryLevel.decode("")) && !requestedPermissions.contains(GeoZone.decode(""))) {
          configuration.getStatusCallback().onStartUpFailure("Manifest declare contain BLUETOOTH_CONNECT when using IPS module in Android API level 31 and above");
          throw new RuntimeException("Manifest declare contain BLUETOOTH_CONNECT when using IPS module in Android API level 31 and above");
        }

      } else {
        if (configuration.getModules().containsKey(BeaconBatteryLevel.decode("")) && !requestedPermissions.contains(BeaconBatteryLevel.decode(""))) {
          configuration.getStatusCallback().onStartUpFailure("Manifest must declare BLUETOOTH when using IPS module in Android API level 30 and below");
          throw new RuntimeException("Manifest must declare BLUETOOTH when using IPS module in Android API level 30 and below");
        }

        if (configuration.getModules().containsKey(BeaconBatteryLevel.decode("")) && !requestedPermissions.contains(GeoZone.decode(""))) {
          configuration.getStatusCallback().onStartUpFailure("Manifest must declare BLUETOOTH_ADMIN when using IPS module in Android API level 30 and below");
          throw new RuntimeException("Manifest must declare BLUETOOTH_ADMIN when using IPS module in Android API level 30 and below");
        }
      }
    } catch (PackageManager.NameNotFoundException exception) {
      // If the app's own package cannot be looked up, the failure is reported and start ends
      // without throwing.
      configuration.getStatusCallback().onStartUpFailure("Failed to retrieve app manifest " +
          "permissions from package manager");
      return true;
    }

    // Background mode also needs the service class to exist and be declared in the manifest.
    // getServiceInfo is given a ComponentName built from that class, so either fault ends up in
    // the same failure.
    if (configuration.getMode().equals(Mode.BACKGROUND)) {
      try {
        context.getPackageManager().getServiceInfo(new ComponentName(application, Class.forName(BeaconBatteryLevel.decode(""))), 0);
      } catch (PackageManager.NameNotFoundException | ClassNotFoundException exception) {
        configuration.getStatusCallback().onStartUpFailure("Manifest must declare PelveVikService");
        throw new RuntimeException("Manifest must declare PelveVikService");
      }

      // An icon resource id of 0 counts as missing.
      if (configuration.getServiceNotificationText() == null || configuration.getServiceNotificationIcon() == 0) {
        configuration.getStatusCallback().onStartUpFailure("Configuration must include service notification text and icon");
        throw new RuntimeException("Configuration must include service notification text and icon");
      }
    }

    return false;
  }

  // -----------------------------------------------------------------------------------------------
  // CLASS FIELDS
  // -----------------------------------------------------------------------------------------------
  private final PreferencesStore deviceStore;
  private final WorkScheduler workScheduler;
  private final TimeHandler timeHandler;
  private final Core core;
  private final String appKey;
  /**
   * The map from the configuration, passed to Core; shutdown stops and flushes each entry.
   */
  private final Map<String, Module> modules;
  private final int serviceNotificationIcon;
  private final String serviceNotificationText;
  private final ApplicationObserver applicationObserver;
  /**
   * Lifecycle observer changes are posted here because ProcessLifecycleOwner's lifecycle must be
   * changed on the main thread.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Context context;
  private final StatusCallback statusCallback;


  // -----------------------------------------------------------------------------------------------
  // PRIVATE CONSTRUCTOR
  // -----------------------------------------------------------------------------------------------
  private PelveVik(Application app, Configuration configuration) {
    // Builds the object graph once per start. The preferences store and ApiClient are shared by
    // ServerConnector and AliasStore, and Core receives them along with the database wrapper and
    // the mode.
    context = app.getApplicationContext();
    appKey = configuration.getAppKey();
    statusCallback = configuration.getStatusCallback();
    modules = configuration.getModules();
    serviceNotificationIcon = configuration.getServiceNotificationIcon();
    serviceNotificationText = configuration.getServiceNotificationText();

    workScheduler = new WorkScheduler(context);
    timeHandler = new TimeHandler();
    deviceStore = new PreferencesStore();
    ApiClient api = new ApiClient(context, configuration.getToken(), configuration.getSecret(),
        deviceStore);
    ServerConnector serverConnector = new ServerConnector(context,
        api,
        configuration.getAppKey(),
        timeHandler,
        deviceStore);

    // Room's build() does not open the database; the first DAO call in startUp does.
    AppDatabase appDatabase = Room.databaseBuilder(context, AppDatabase.class,
        BeaconBatteryLevel.decode("")).addMigrations(migration).fallbackToDestructiveMigration().build();
    AppDatabaseWrapper appDatabaseWrapper = new AppDatabaseWrapper(appDatabase);
    AliasStore aliasStore = new AliasStore(context, appKey, api, deviceStore);
    core = new Core(serverConnector,
        modules,
        appDatabaseWrapper,
        aliasStore,
        deviceStore,
        app,
        timeHandler,
        workScheduler,
        configuration.getMode());
    // Created here, but only attached to the process lifecycle by startUp through
    // postLifecycleRegistration.
    applicationObserver = new ApplicationObserver(core);
  }

  // -----------------------------------------------------------------------------------------------
  // PUBLIC METHODS
  // -----------------------------------------------------------------------------------------------

  /**
   * De-registers the {@link PositionListener} previously registered using
   * {@link #registerPositionCallback(PositionListener)} so that it no longer receives position
   * updates.
   */
  public void deregisterPositionCallback() {
    core.deregisterPositionCallback();
  }

  // -----------------------------------------------------------------------------------------------
  // PROTECTED METHODS
  // -----------------------------------------------------------------------------------------------
  protected Core getCore() {
    return core;
  }

  /**
   * Returns the id this device was registered with.
   *
   * @return the device id, or null if the device is not registered yet
   */
  public String getDeviceId() {
    // The session id stored by registerDevice; it stays null until startUp has registered the
    // device.
    return deviceStore.getSessionId(context);
  }

  public int getServiceNotificationIcon() {
    return serviceNotificationIcon;
  }

  public String getServiceNotificationText() {
    return serviceNotificationText;
  }

  /**
   * Returns the surfaces that have been loaded from the config.
   *
   * @return the surfaces framed as a List<>, or null if none have been loaded
   */
  public List<Surface> getSurfaces() {
    if (core.getSurfaces() == null) return null;
    return core.getSurfaces();
  }

  public boolean isNavigationRunning() {
    return core.isNavigationRunning();
  }

  protected boolean isSettingsWithinRange() {
    // 43,200,000 ms is 12 hours. With a current time of 100,000,000, the stored timestamp must lie
    // between 56,800,000 and 100,000,000 inclusive; a missing or future timestamp counts as stale.
    long currentTime = timeHandler.getCurrentTime();
    return isWithinRange(deviceStore.getSettingsTimestamp(context), currentTime - 43200000,
        currentTime);
  }

  public boolean isSuccessfullyRunning() {
    // Reads the static flag, which is false again once shutdown has run.
    return successfullyRunning;
  }

  /**
   * Registers a callback which will receive the users position.
   *
   * @param callback implementation of the {@link PositionListener} interface
   */
  public void registerPositionCallback(PositionListener callback) {
    core.registerPositionCallback(callback);
  }

  public void restart() {
    // Restarts only the modules through Core; registration, configuration loading and lifecycle
    // setup are not repeated.
    getCore().startModules();
  }

  protected void runtimeError(String errorMessage) {
    GeoZone.decode("");
    // Reports the error but, unlike startUpFailure, leaves the SDK running.
    statusCallback.onRuntimeError(errorMessage);
  }

  public void setAlias(String key, String value) {
    // Queued on the shared executor, so the alias is applied after any pending initialize and
    // before any later shutdown.
    executor.submit(() -> applyAlias(key, value));
  }

  protected void startUpFailure(String errorMessage) {
    BeaconBatteryLevel.decode("");
    statusCallback.onStartUpFailure(errorMessage);
    // After reporting, the SDK is torn down; instance becomes null once the queued shutdown runs.
    stop();
  }

  /**
   * Stops the SDK
   */
  public void stop() {
    try {
      // The post is wrapped in a try so that a failure to post still lets shutdown be queued
      // below.
      mainHandler.post(this::unregisterLifecycle);
    } catch (Exception e) {
      GeoZone.decode("");
      BeaconBatteryLevel.decode("");
    }

    // When stop is reached from startUp through startUpFailure, this shutdown runs on the executor
    // only after startUp returns.
    executor.submit(this::shutdown);
  }

  // -----------------------------------------------------------------------------------------------
  // PRIVATE METHODS
  // -----------------------------------------------------------------------------------------------
  private String osVersion() {
    return Integer.toString(android.os.Build.VERSION.SDK_INT);
  }

  private void unregisterLifecycle() {
    ProcessLifecycleOwner.get().getLifecycle().removeObserver(applicationObserver);
  }

  /**
   * With no instance, only the flag is reset, so repeated stop calls do nothing more. Pending
   * observations are sent before the modules stop and flush, and the database is closed only after
   * those steps.
   */
  private void shutdown() {
    if (instance != null) {
      if (core.getDebug())
        core.getApi().sendMessage(BeaconBatteryLevel.decode(""));
      core.sendObservations();

      for (Module module : modules.values()) {
        module.stop();
        module.flushData();
      }

      // While instance is set it is this object, so this is the scheduler started in startUp.
      instance.workScheduler.stop();
      core.getEventManager().removeAllTasks();
      core.getAppDatabaseWrapper().close();
      instance = null;
    }
    successfullyRunning = false;
  }

  /**
   * Runs on the executor after initialize has set instance. Each helper returns true once
   * startUpFailure has reported the problem and queued stop. startUp then returns, so
   * onStartUpSuccess fires only after every step has passed.
   */
  void startUp() {
    String savedAppKey = deviceStore.getName(context);
    // A different app key invalidates everything stored for the previous one
    if (savedAppKey == null || !savedAppKey.equals(appKey)) {
      deviceStore.clearStoredSettings(context);
      deviceStore.clearState(context);
      deviceStore.setName(context, appKey);
      // The sdkStatus rows are wiped together with the old key's stored settings and state.
      core.getAppDatabaseWrapper().sdkStatusDao().deleteAll();
    }

    if (registerDevice()) return;

    if (loadConfiguration()) return;

    if (ensureAppObserver()) return;

    // The scheduler starts only after the lifecycle registration has been queued on the main
    // thread.
    workScheduler.start();

    if (core.getDebug())
      core.getApi().sendMessage(GeoZone.decode(""));

    core.initialize();

    // Set before onStartUpSuccess, so a callback that checks isSuccessfullyRunning sees true.
    successfullyRunning = true;
    statusCallback.onStartUpSuccess();
  }

  private String libraryVersion() {
    return "2.0.2";
  }

  /**
   * Boxed Long, so a missing stored timestamp (null) counts as out of range; both bounds are
   * inclusive.
   */
  private boolean isWithinRange(Long t, long min, long max) {
    if(t == null) return false;
    return ((t >= min) && (t <= max));
  }

  private void applyAlias(String key, String value) {
    core.setAlias(key, value);
  }

  private boolean hasIpsModule() {
    return modules.containsKey(BeaconBatteryLevel.decode(""));
  }

  private boolean hasGeoModule() {
    return modules.containsKey(GeoZone.decode(""));
  }

  private String deviceModel() {
    return android.os.Build.MODEL.replace(BeaconBatteryLevel.decode(""),
        GeoZone.decode(""));
  }

  /**
   * Uses the same true-means-failed convention as startUp. A stored id is reused. Only when there
   * is none is the device registered through the API with the OS level, library version and model,
   * and the returned id saved.
   */
  private boolean registerDevice() {
    String deviceId = deviceStore.getSessionId(context);
    if (deviceId == null) {
      String newDeviceId = core.getApi().registerDevice(osVersion(),
          libraryVersion(), deviceModel());
      if (newDeviceId != null) {
        deviceStore.setSessionId(context, newDeviceId);
      } else {
        String errorMessage = "Failed to register device";
        startUpFailure(errorMessage);
        return true;
      }
    }
    return false;
  }

  private boolean loadConfiguration(){
    // All four tables are read by app key up front, but this cached configuration is used only
    // when the settings are fresh.
    Settings settings = core.getAppDatabaseWrapper().settingsDao().get(appKey);
    List<Beacon> beacons = core.getAppDatabaseWrapper().beaconDao().getAll(appKey);
    List<Surface> surfaces = core.getAppDatabaseWrapper().surfaceDao().getAll(appKey);
    List<GeoZone> zones = core.getAppDatabaseWrapper().zoneDao().getAll(appKey);
    AppConfiguration config = new AppConfiguration(settings, beacons, zones, surfaces);

    // Stored settings are only reused while they are recent enough
    if (settings == null || !isSettingsWithinRange()) {
      // A fetched configuration is applied to Core first and then persisted, so a later start can
      // reuse it.
      AppConfiguration appConfiguration = core.getApi().fetchAppConfiguration();
      if (appConfiguration == null) {
        String errorMessage = "Failed to load settings";
        startUpFailure(errorMessage);
        return true;
      }
      core.transferConfig(appConfiguration);
      core.save(appConfiguration);
    } else {
      // Cached settings under 12 hours old avoid a network fetch.
      core.transferConfig(config);
    }

    return false;
  }

  private void registerLifecycle() {
    ProcessLifecycleOwner.get().getLifecycle().addObserver(applicationObserver);
  }

  private boolean ensureAppObserver(){
    // instance is this object here, because initialize assigned it before calling startUp.
    if(!instance.postLifecycleRegistration()) {
      String errorMessage = "Unable to add application observer";
      startUpFailure(errorMessage);
      return true;
    }

    return false;
  }

  private boolean postLifecycleRegistration() {
    try {
      // Handler.post returns true once the registration is queued, not once the observer is added;
      // false means the message could not be queued on the main looper.
      return mainHandler.post(() -> registerLifecycle());
    }catch (Exception e) {
      BeaconBatteryLevel.decode("");
      GeoZone.decode("");
      return false;
    }
  }
}
