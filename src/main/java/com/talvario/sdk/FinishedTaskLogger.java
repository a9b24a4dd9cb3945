/*
 * Logs, for debugging, how many milliseconds passed between constructing this task and its perform
 * step, at a severity that rises with the delay.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;

/**
 * For debugging: logs how many milliseconds after it was posted that task was finished.
 */
class FinishedTaskLogger extends SequencedTask {

    final String tag;
    final String taskName;
    final long startTime = Clock.elapsedRealtime();

    FinishedTaskLogger(@NonNull String tag, @NonNull String taskName) {
        this.tag = tag;
        this.taskName = taskName;
    }

    @Override
    void perform() {
        long duration = Clock.elapsedRealtime() - startTime;
        String s = "finished" + " id=" + id + " duration=" + duration + " " + taskName.replace("com.talvario.bgtripdetector.","");
        // The thresholds are strict: 6000 ms logs as an error, 3000 as a warning, and exactly 2000
        // still as verbose.
        if (duration > 5_000) {
            CLog.e(tag, s);
        } else if (duration > 2_000) {
            CLog.w(tag, s);
        } else {
            CLog.v(tag, s);
        }
    }
}
