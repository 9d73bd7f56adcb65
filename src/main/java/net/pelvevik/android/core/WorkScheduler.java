package net.pelvevik.android.core;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

/**
 * Schedules two periodic WorkManager jobs, a settings poll running SettingsPollWorker and a data
 * send running SendDataWorker, each enqueued as unique work with REPLACE so that enqueueing again
 * swaps out the existing job. The scheduled flag makes repeated start calls do nothing until stop
 * cancels both jobs by tag and clears the flag. setPollInterval changes the poll period and
 * reschedules only while the jobs are scheduled.
 */
final class WorkScheduler {
    private final Context context;
    
    /**
     * Starts at 15 minutes, WorkManager's minimum periodic interval; WorkManager raises shorter
     * periods to that minimum.
     */
    private int     pollIntervalMinutes = 15;
    /**
     * Held only in memory, so a new instance starts false even if earlier work is still enqueued;
     * start then enqueues again and REPLACE swaps the old jobs.
     */
    private boolean scheduled           = false;

    public WorkScheduler(final Context context) {
        this.context = context;
    }
    
    void start() {
        if (!scheduled) {
            enqueueSettingsPollWork(true);
            enqueueSendDataWork();
        
            scheduled = true;
        }
    }
    
    public void stop() {
        cancelSettingsPollWork();
        cancelSendDataWork();

        scheduled = false;
    }

    private void cancelSettingsPollWork() {
        WorkManager.getInstance(context).cancelAllWorkByTag(ApiClient.decode(""));
    }

    /**
     * With immediate true the initial delay is 0, so the first poll can run right away; with false
     * it waits one interval. With 30 minutes, the first run comes after about 30 minutes and then
     * every 30.
     */
    private void enqueueSettingsPollWork(boolean immediate) {
        final int delay = immediate ? 0 : pollIntervalMinutes;
    
        final PeriodicWorkRequest pollWork =
                new PeriodicWorkRequest.Builder(SettingsPollWorker.class, pollIntervalMinutes, TimeUnit.MINUTES)
                        .setInitialDelay(delay, TimeUnit.MINUTES)
                        .addTag(ApiClient.decode(""))
                        .build();

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(ConfigurationBuilder.decode(""), ExistingPeriodicWorkPolicy.REPLACE, pollWork);
    }

    /**
     * Reschedules only when the value differs and the jobs are scheduled; otherwise the value is
     * just stored for the next start. When scheduled at 15 and set to 60, the poll is cancelled
     * and enqueued again with a 60-minute period and delay.
     */
    public void setPollInterval(final int minutes) {
        if (minutes != pollIntervalMinutes && scheduled) {
            this.pollIntervalMinutes = minutes;

            cancelSettingsPollWork();

            // No initial poll, only changing frequency
            enqueueSettingsPollWork(false);
        } else {
            this.pollIntervalMinutes = minutes;
        }
    }

    private void cancelSendDataWork() {
        WorkManager.getInstance(context).cancelAllWorkByTag(ConfigurationBuilder.decode(""));
    }

    /**
     * Fixed 15-minute period with a 15-minute initial delay, so the first send comes about 15
     * minutes after enqueueing. Calling this again restarts that delay through REPLACE.
     */
    public void enqueueSendDataWork() {
        final PeriodicWorkRequest sendWork =
                new PeriodicWorkRequest.Builder(SendDataWorker.class, 15, TimeUnit.MINUTES)
                        .addTag(ApiClient.decode(""))
                        .setInitialDelay(15, TimeUnit.MINUTES)
                        .build();

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(ConfigurationBuilder.decode(""), ExistingPeriodicWorkPolicy.REPLACE, sendWork);
    }
}
