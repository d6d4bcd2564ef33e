package com.dravetia.kuangyuanapp.utils.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Countdown on the main thread: every interval it hands the time left (ms) to call(), and when the
 * time is used up it calls over(obj, this). over may set a new target time, and the countdown then
 * goes on with it.
 */
public class TimeRunnable<T> implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private long targetTime;
    private final Call<T> call;
    private T obj;
    private boolean running;

    public TimeRunnable(long interval, long targetTime, Call<T> call) {
        this.interval = interval;
        this.targetTime = targetTime;
        this.call = call;
    }

    public void setTargetTime(long targetTime) {
        this.targetTime = targetTime;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public void start() {
        handler.removeCallbacks(this);
        running = true;
        handler.post(this);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    /** Ends the countdown for good: no tick and no over() will come any more. */
    public void clear() {
        stop();
    }

    public long getTargetTime() {
        return targetTime;
    }

    @Override
    public void run() {
        if (!running) return;
        if (targetTime > 0) {
            call.call(targetTime);
            targetTime -= interval;
            handler.postDelayed(this, interval);
            return;
        }
        running = false;
        call.over(obj, this);
        if (targetTime > 0) {
            start();
        }
    }

    public interface Call<T> {
        void call(long timeInMillis);

        default void over(T obj, TimeRunnable<T> m) {
        }
    }
}
