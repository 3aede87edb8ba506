/*
 * Static forwarders that test for, cast to and read ErrnoException, set a window's display-cutout
 * mode, and finish a scheduled job. Each one adds no logic of its own.
 */
package com.google.android.gms.internal.ads;

import android.app.job.JobParameters;
import android.system.ErrnoException;
import android.view.WindowManager;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final /* synthetic */ class zzf$$ExternalSyntheticApiModelOutline0 {
    /**
     * errno is the numeric error code that the failed system call reported.
     */
    public static /* synthetic */ int m(ErrnoException errnoException) {
        return errnoException.errno;
    }

    /**
     * The cast throws ClassCastException for any non-null object that is not an ErrnoException;
     * m_2 performs that type test.
     */
    public static /* synthetic */ ErrnoException m(Object obj) {
        return (ErrnoException) obj;
    }

    /**
     * The layoutInDisplayCutoutMode field exists only from API level 28.
     */
    public static /* synthetic */ void m(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    public static /* synthetic */ void m(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters, boolean wantsReschedule) {
        jobInfoSchedulerService.jobFinished(jobParameters, wantsReschedule);
    }

    public static /* synthetic */ boolean m_2(Object obj) {
        return obj instanceof ErrnoException;
    }
}
