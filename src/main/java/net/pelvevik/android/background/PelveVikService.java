/*
 * Foreground service used in BACKGROUND mode. Each start command rebuilds the notification channel
 * and the notification from the running SDK's text and icon, then promotes the service to the
 * foreground. If no SDK instance exists, the service stops at once instead.
 */
package net.pelvevik.android.background;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import net.pelvevik.android.core.PelveVik;

/**
 * The foreground service that keeps the SDK running in BACKGROUND mode, showing the configured
 * notification text and icon.
 */
public final class PelveVikService extends Service {
    /**
     * A fixed id, so each repeated start replaces the same notification rather than adding a new
     * one.
     */
    private static final int NOTIFICATION_ID = 7;

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PelveVik sdk = PelveVik.getInstance();
        // Without an SDK there is nothing to show or keep alive. START_NOT_STICKY keeps the system
        // from recreating the service.
        if (sdk == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(BuildConstants.packageName,
                sdk.getServiceNotificationText(), NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, BuildConstants.packageName)
                .setContentText(sdk.getServiceNotificationText())
                .setSmallIcon(sdk.getServiceNotificationIcon())
                .build();
        // From Android Q on, a foreground service must declare its type. The location type lets it
        // keep receiving positions in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        // Sticky: if the system kills the process, the service is recreated and the null check
        // above decides again.
        return START_STICKY;
    }
}
