/*
 * Lazily created singleton that keeps one Toast tied to the most recently tracked Activity. It
 * changes that toast's text in place while the activity is still in the stack, and rebuilds the
 * toast otherwise. Callers on the main thread or on a thread with a Looper show the toast
 * directly, and threads without a Looper repost it to the main thread. A lifecycle callback clears
 * the cached activity and toast when that activity is destroyed.
 */
package com.dravetia.kuangyuanapp.utils.toast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

public class ToastUtilAdapter {

    private static ToastUtilAdapter instance = null;

    /**
     * The first call runs the constructor, which registers the lifecycle callbacks, so App.app
     * must already be set by then.
     */
    public static ToastUtilAdapter getInstance() {
        if (instance == null) {
            synchronized (ToastUtilAdapter.class) {
                if (instance == null) {
                    instance = new ToastUtilAdapter();
                }
            }
        }
        return instance;
    }

    private Toast toast;
    private Activity mContext;

    /**
     * Synchronized so that concurrent callers do not interleave their updates to the shared toast
     * and mContext; null or empty text is ignored.
     */
    public synchronized void toast(String string) {
        if (TextUtils.isEmpty(string)) return;
        try {
            //后台运行，如果当前主线程
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                toastExc(string);
            } else {
                // A worker thread without a Looper hands the message to the main thread, which
                // shows it as above.
                if (null == Looper.myLooper()) {
                    new Handler(Looper.getMainLooper()).post(() -> toast(string));
                } else {
                    toastExc(string);
                }
            }
        } catch (Throwable e) {
            // Failures are printed and swallowed, for example a null activity making makeText
            // throw.
            e.printStackTrace();
        }
    }

    /**
     * On the first call, mContext is null, so the last activity is fetched and a toast is created.
     * A later call while that activity is still stacked only resets the text, so the visible toast
     * updates instead of stacking. Once the activity has left the stack, both the activity and the
     * toast are replaced.
     */
    private void toastExc(String string) {
        if (mContext == null) {
            mContext = getContext();
            toast = Toast.makeText(mContext, string, Toast.LENGTH_SHORT);
        } else {
            if (ActivityManager.getActivityManager().isInStack(mContext)) {
                toast.setText(string);
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                mContext = getContext();
                toast = Toast.makeText(mContext, string, Toast.LENGTH_SHORT);
            }
        }
        toast.show();
    }

    private Activity getContext() {
        return ActivityManager.getActivityManager().getLastActivity();
    }

    public void toast(int msg) {
        try {
            // The id is resolved with the last activity's resources on the caller's thread; with
            // no activity the resulting exception is caught and nothing is shown.
            toast(getContext().getResources().getString(msg));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private ToastUtilAdapter() {
        // The constructor runs once, so these callbacks are registered once per process.
        App.app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the cached activity triggers the reset; the next toastExc then sees null
                // and rebuilds against the current last activity.
                if (activity == mContext) {
                    mContext = null;
                    toast = null;
                }
            }
        });
    }
}
