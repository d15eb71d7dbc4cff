/*
 * Calls a Runnable at once on the first postDelay, then once more after timeOut milliseconds
 * without a further postDelay. Each call cancels the pending TimerTask and schedules a new one on
 * a single Timer. The task field stays set after the timer fires, so only the first call, or the
 * first call after stopDelay, runs the Runnable immediately.
 */
package com.sf.utils;

import com.sf.network.tcp.constant.TcpConstants;

import java.util.Timer;
import java.util.TimerTask;

public class PostDelayUtils {
    private final Runnable runnable;
    /**
     * One background thread runs every scheduled task; new Timer() does not make it a daemon.
     */
    Timer timer = new Timer();
    private long timeOut;
    private TimerTask task;
    private long lastMillis;

    public PostDelayUtils(Runnable runnable, long timeOut) {
        this.runnable = runnable;
        this.timeOut = timeOut;
    }

    // Runs at once when idle, then again after timeOut following the last call
    public void postDelay() {
        if (task == null) {
            onTaskRun();
        }
        if (task != null) {
            task.cancel();
            timer.purge();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                onTaskRun();
            }
        };
        // The Runnable runs on the timer thread, not the caller's. A negative timeOut makes
        // schedule throw IllegalArgumentException.
        timer.schedule(task, timeOut);
    }

    private void onTaskRun() {
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Clears task, so the next postDelay runs the Runnable at once again.
     */
    public void stopDelay() {
        if (task != null) {
            task.cancel();
            timer.purge();
            task = null;
        }
    }

    /**
     * Eight calls in a row: the first runs the Runnable immediately, and each later one replaces
     * the pending task, so exactly one more run follows after the timeout.
     */
    public static void main(String[] args) {
        PostDelayUtils postDelayUtils = new PostDelayUtils(new Runnable() {
            @Override
            public void run() {

            }
        }, TcpConstants.INSTANTCE.getTcpDefaultConnTimeout());
        postDelayUtils.postDelay();
        postDelayUtils.postDelay();
        postDelayUtils.postDelay();
        postDelayUtils.postDelay();
        postDelayUtils.postDelay();
        postDelayUtils.postDelay();
        postDelayUtils.postDelay();
        postDelayUtils.postDelay();
        try {
            Thread.sleep(Integer.MAX_VALUE);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
