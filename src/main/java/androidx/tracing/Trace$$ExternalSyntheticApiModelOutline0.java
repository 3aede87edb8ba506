/*
 * Static forwarders that each call one Android framework method on WorkManager's job or foreground
 * service, or on the data-transport job scheduler service, and return its result unchanged. Each
 * one passes its arguments straight through, so it adds no logic of its own.
 */
package androidx.tracing;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobParameters;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ Application m(SystemJobService systemJobService) {
        return systemJobService.getApplication();
    }

    public static /* synthetic */ Context m_2(SystemJobService systemJobService) {
        return systemJobService.getApplicationContext();
    }

    public static /* synthetic */ Context m(JobInfoSchedulerService jobInfoSchedulerService) {
        return jobInfoSchedulerService.getApplicationContext();
    }

    /**
     * Passing true for wantsReschedule asks the system job scheduler to run this job again later,
     * and false marks the job as done.
     */
    public static /* synthetic */ void m(SystemJobService systemJobService, JobParameters jobParameters, boolean wantsReschedule) {
        systemJobService.jobFinished(jobParameters, wantsReschedule);
    }

    /**
     * Calls the three-argument startForeground, which also takes a foreground service type; that
     * overload exists only from API level 29.
     */
    public static /* synthetic */ void m(SystemForegroundService systemForegroundService, int id, Notification notification, int foregroundServiceType) {
        systemForegroundService.startForeground(id, notification, foregroundServiceType);
    }
}
