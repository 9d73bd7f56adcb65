/*
 * WorkManager job that sends buffered observations, stored aliases and monitoring info through the
 * running SDK's Core. It returns failure, which WorkManager does not retry, when no instance or
 * Core exists, and success otherwise.
 */
package net.pelvevik.android.core;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class SendDataWorker extends Worker {
    public SendDataWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        PelveVik app = PelveVik.getInstance();
        if (app == null) return ListenableWorker.Result.failure();

        Core core = app.getCore();
        if (core == null) return ListenableWorker.Result.failure();

        core.sendObservations();
        core.sendStoredAliases();
        core.sendMonitoringInfo();

        return ListenableWorker.Result.success();
    }
}
