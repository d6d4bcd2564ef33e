package com.dravetia.kuangyuanapp.utils.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeating timer on the main thread: every interval it calls the tick callbacks of Call (call,
 * onTimeCall) until stop(). It carries no value and has no end of its own, so the callbacks that
 * take a value or mark an end (over, timerIng, timerEnd, onTimeEnd) are left to the callers. A
 * callback that is not overridden does nothing.
 */
public class TimeRunnableWithoutEnd<T> implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private final Call<T> call;
    private boolean running;

    public TimeRunnableWithoutEnd(long interval, Call<T> call) {
        this.interval = interval;
        this.call = call;
    }

    public void start() {
        handler.removeCallbacks(this);
        running = true;
        handler.postDelayed(this, interval);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) return;
        call.call();
        call.onTimeCall();
        handler.postDelayed(this, interval);
    }

    public interface Call<T> {
        default void call() {
        }

        default void over(T obj, TimeRunnableWithoutEnd<T> m) {
        }

        default void timerIng(T obj) {
        }

        default void timerEnd(T obj) {
        }

        default void onTimeCall() {
        }

        default void onTimeEnd(T obj) {
        }
    }
}
