// Stand-in for Google datatransport's JobInfoSchedulerService (the library is not on the class path): finishes each job; crash reports are dropped.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    public static int jobType = 0;

    @Override
    public boolean onStartJob(JobParameters params) {
        // Does no upload; datatransport uploads and returns true.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
