// Placeholder (signatures only) for utils.thread.TimeRunnable, which the home part writes.
package com.dravetia.kuangyuanapp.utils.thread;

public class TimeRunnable<T> implements Runnable {
    public TimeRunnable(long interval, long targetTime, Call<T> call) {
    }

    public void setTargetTime(long targetTime) {
    }

    public void setObj(T obj) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void clear() {
    }

    @Override
    public void run() {
    }

    public interface Call<T> {
        void call(long timeInMillis);

        default void over(T obj, TimeRunnable<T> m) {
        }
    }
}
