/*
 * Runs setup off the calling thread in order: AppG.onCreate with the panel, then
 * AppUtils.initialize with the activity. Only after both succeed does it set
 * OnCreateBackgroundTaskDone and log the elapsed seconds. An exception skips the flag.
 */
package com.obmevia.quotables;

public class HighPriorityBackgroundThread extends Thread {
    private final String TAG = HighPriorityBackgroundThread.class.getSimpleName();
    private MainActivity mainActivity;
    MainGamePanel mainGamePanel;

    public HighPriorityBackgroundThread(MainActivity mainActivity, MainGamePanel mainGamePanel) {
        this.mainActivity = mainActivity;
        this.mainGamePanel = mainGamePanel;
    }

    public void run() {
        long ms = System.currentTimeMillis();
        AppG.onCreate(mainGamePanel);
        AppUtils.initialize(mainActivity);
        mainActivity.OnCreateBackgroundTaskDone = true;
        DevUtils.printElapsedTime(ms, "HighPriorityBackgroundThread elapsed time: %.3f", TAG);
    }
}
