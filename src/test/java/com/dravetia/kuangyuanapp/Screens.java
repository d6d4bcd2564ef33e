package com.dravetia.kuangyuanapp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum;
import com.dravetia.kuangyuanapp.ui.login.LoginActivity;
import com.dravetia.kuangyuanapp.utils.CodeUtils;
import com.dravetia.kuangyuanapp.utils.UserManger;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric the way a user does: starts the backend stand-in, opens the
 * manifest's launcher activity, follows the activities it starts and finishes (handing a result back
 * to the one that asked for it), clicks and types by id name, taps by text, and lists / draws what is
 * shown (the top activity and its open dialogs) and the toasts.
 */
public final class Screens {
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Finished activities, paused, waiting until their close transition has run (since this uptime). */
    private static final Map<ActivityController<? extends Activity>, Long> closing = new LinkedHashMap<>();

    /**
     * How long a finished activity stays paused before it is stopped and destroyed: Android does that
     * only once the activity below is resumed and idle and the window's close transition has run.
     */
    private static final long CLOSE_MS = 400;

    /** For an activity started for a result: hands its result to the activity that started it. */
    private static final Map<Activity, Runnable> results = new IdentityHashMap<>();

    /** Texts of the toasts shown since the last call of toasts(), and how many of the shown toasts were read. */
    private static final List<String> toasts = new ArrayList<>();
    private static int toastsRead;
    /** The application whose shown toasts were read: each test has its own, whose list starts empty. */
    private static Application toastsApp;

    private Screens() {
    }

    /** Starts the backend stand-in (it sets the app's server address) and the launcher activity. */
    public static Activity startApp() throws Exception {
        startBackend();
        closeAll();
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        toasts.clear();
        toastsRead = 0;
        open(main.setClassName(app, found.get(0).activityInfo.name));
        waitFor(1000);
        return top();
    }

    /**
     * Starts the app from its launcher and agrees to the privacy terms and the guide, as a first start
     * does, and taps through the guide's pictures over the home page (a start after the first shows none).
     */
    public static void startAgreed() throws Exception {
        startApp();
        click("tv_agree");
        click("btn");
        for (int i = 0; i < 4 && find("img1") != null; i++) click("img1"); // its four pictures
    }

    /** The shown texts joined by "|", for an assertion and its message. */
    public static String texts() {
        return String.join("|", shownTexts());
    }

    /** The first shown text view below v that shows the text, or null. */
    public static View withText(View v, String text) {
        for (View shown : allTexts(v)) if (text.equals(((TextView) shown).getText().toString())) return shown;
        return null;
    }

    /**
     * Closes the activities still open from an earlier start, newest first, once their requests are
     * answered. Those of an earlier test went with that test's process: they are dropped, not taken
     * through a lifecycle against this test's looper (a banner of one restarted its timer here).
     */
    public static void closeAll() throws InterruptedException {
        settle();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getApplication() == RuntimeEnvironment.getApplication()) close(stack.get(i));
        }
        for (ActivityController<? extends Activity> c : closing.keySet()) {
            if (c.get().getApplication() == RuntimeEnvironment.getApplication()) close(c);
        }
        stack.clear();
        closing.clear();
        results.clear();
        pages.clear();
    }

    /** Takes an activity through the rest of its lifecycle to destroyed. */
    public static void close(ActivityController<? extends Activity> c) {
        Lifecycle.State state = c.get() instanceof ComponentActivity
                ? ((ComponentActivity) c.get()).getLifecycle().getCurrentState() : Lifecycle.State.RESUMED;
        if (state == Lifecycle.State.DESTROYED) return;
        try {
            if (state.isAtLeast(Lifecycle.State.RESUMED)) c.pause();
            if (state.isAtLeast(Lifecycle.State.STARTED)) c.stop();
            c.destroy();
        } catch (IllegalArgumentException | IllegalStateException e) {
            // an activity of an earlier test's application: its receivers and its window's queue went with it
        }
    }

    /**
     * A start from the launcher is a new process: the tab fragments that the app keeps as shared
     * instances (GotoUrlEnum's fragments cache theirs in a static field) are made anew, as they would be,
     * instead of carrying an earlier test's closed activity, and EventBus starts without the earlier
     * test's subscribers (a screen whose close failed would otherwise still answer this test's events).
     */
    public static void newProcess() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (GotoUrlEnum url : GotoUrlEnum.values()) {
            for (Field field : url.cls.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && Fragment.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Work handed to the io scheduler (the app's requests) that has neither run nor been disposed, with
     * the application of the test that handed it: work of an earlier test that never ran holds up no
     * later test.
     */
    private static final Map<Object, Application> requests = new ConcurrentHashMap<>();

    /** On an io thread, the application of the test whose request runs there. */
    private static final ThreadLocal<Application> requestApp = new ThreadLocal<>();

    static {
        RxJavaPlugins.setIoSchedulerHandler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = io.createWorker();
                // the tasks of this worker not yet run or disposed: disposing the worker cancels them
                Set<Object> open = ConcurrentHashMap.newKeySet();
                return new Worker() {
                    @Override
                    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                        Object task = new Object();
                        Application app = RuntimeEnvironment.application;
                        open.add(task);
                        requests.put(task, app);
                        Runnable ended = () -> {
                            requests.remove(task);
                            open.remove(task);
                        };
                        Disposable scheduled = worker.schedule(() -> {
                            requestApp.set(app);
                            try {
                                run.run();
                            } finally {
                                requestApp.remove();
                                ended.run();
                            }
                        }, delay, unit);
                        // a worker already disposed (or a pool thread shut down) takes the task and never runs it
                        if (scheduled.isDisposed()) ended.run();
                        return Disposables.fromAction(() -> {
                            ended.run();
                            scheduled.dispose();
                        });
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                        for (Object task : open) requests.remove(task);
                        open.clear();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        });
        RxJavaPlugins.setScheduleHandler(run -> {
            // the field, not getApplication(), which would make an application from a background thread;
            // an answer handed on from a request goes with the test that made the request
            Application app = requestApp.get() != null ? requestApp.get() : RuntimeEnvironment.application;
            return () -> {
                // work of an earlier test's app (an answer that came after that test ended) went
                // with that app; run in the next test's start, it laid out the old screens
                if (app == RuntimeEnvironment.application) run.run();
            };
        });
    }

    /**
     * Waits (at most 5 s) until this test's requests are answered and the main looper has run the
     * answers, so that no answer reaches an activity after it is closed. (A count of all RxJava work,
     * timers too, never came back to 0 once a task was disposed before it ran: then every call
     * waited 5 s.)
     */
    public static void settle() throws InterruptedException {
        for (int t = 0; t < 5000 && requestsPending(); t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The application of the test that last called startBackend. */
    private static Application backendApp;

    /**
     * The backend stand-in of stubs/; it points the app's server address at itself. The user is read
     * anew from this test's storage, as a new process does: a sign-in that an earlier test left in the
     * shared UserManger goes, one this test saved stays. A test's first call also starts the event bus
     * afresh (see newProcess): the screens of earlier tests stay subscribed to the old one, and an
     * event of this test would reach them (MainActivity's LoginEvent asks the center index and sets
     * the user's role from it).
     */
    static void startBackend() throws Exception {
        BackendStandIn.start();
        if (backendApp != RuntimeEnvironment.application) {
            backendApp = RuntimeEnvironment.application;
            newProcess();
        }
        UserManger.getInstance().current = null;
        UserManger.getInstance().getLoginBody();
    }

    /** The login screen's code sign-in (the screen opened first where it isn't shown): the agreement ticked, the phone and the picture's code typed, the code sent and its 6 digits typed. */
    public static void codeLogin(String phone) throws InterruptedException {
        if (!(top() instanceof LoginActivity)) {
            open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
            waitFor(1500);
        }
        click("tv_agree");
        type("et_phone", phone);
        type("et_valid", CodeUtils.getInstance().code);
        click("tv_get_msg_code");
        type("et_pwd_code", "123456");
        waitFor(1500);
    }

    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Lets time pass: answers of the stand-in arrive, timers and posted work run, started activities open.
     * Requests still on their way then (a busy machine) are waited for, at most 5 s more.
     */
    public static void waitFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            follow();
        }
        for (int t = 0; t < 5000 && requestsPending(); t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }
        if (requestsPending()) {
            System.err.println("waitFor: still pending after 5 s: requests " + Collections.frequency(requests.values(),
                    RuntimeEnvironment.application) + ", main looper idle " + shadowOf(Looper.getMainLooper()).isIdle());
        }
    }

    /** Whether a request of the app is still on its way, or its answer not yet run on the main thread. */
    public static boolean requestsPending() {
        return requests.containsValue(RuntimeEnvironment.application) || !shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * The system's permission dialogs answered 允许, each as it shows: grants what the shown activity
     * asked and tells it (what that starts may ask again).
     */
    public static void allowAsked() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Activity a = top();
            ShadowActivity.PermissionsRequest asked = a == null ? null : shadowOf(a).getLastRequestedPermission();
            if (asked == null) return;
            ReflectionHelpers.setField(shadowOf(a), "lastRequestedPermission", null);
            System.out.println("PERMISSION " + String.join(", ", asked.requestedPermissions) + ": 允许");
            shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            waitFor(1000);
        }
    }

    /** "<id-name> #<n>" clicks the n-th shown view with that id, counted as tap counts (in a dialog first). */
    public static void click(String idName) throws InterruptedException {
        String[] w = idName.split(" #");
        View v = find(w[0], w.length > 1 ? Integer.parseInt(w[1]) : 1);
        if (v == null) {
            throw new IllegalArgumentException("no shown view with id " + idName);
        }
        // a finger on a view that takes no click presses the row or button around it
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        waitFor(1000);
    }

    public static void type(String idName, String text) throws InterruptedException {
        View v = find(idName);
        if (!(v instanceof TextView)) {
            throw new IllegalArgumentException("no shown text field with id " + idName);
        }
        ((TextView) v).setText(text);
        waitFor(300);
    }

    /** How many swipes a tap makes at most to bring its text on screen before it gives up. */
    private static final int SWIPES = 40;

    /**
     * Taps, as a finger does, the view on screen that shows the text (what takes the touch there: the
     * view, or the row or button around it; or a link inside a longer text, where it shows), in the
     * topmost window that shows it (popup, dialog, screen) and that a touch reaches (not under a dialog,
     * which takes every touch). A text not on screen is swiped into view as a user does: towards it when
     * it is laid out outside the screen, else sideways along the strips of words on screen and up
     * through the screen, until it shows (at most SWIPES swipes). A field with no text shows its hint,
     * where a finger taps it too. "<text> #<n>" taps the n-th view on
     * screen that shows it, where several do (a list's rows, each with its own 同意).
     */
    public static void tap(String text) throws InterruptedException {
        int nth = 1;
        if (text.matches(".* #\\d+")) {
            nth = Integer.parseInt(text.substring(text.lastIndexOf(" #") + 2));
            text = text.substring(0, text.lastIndexOf(" #"));
        }
        Map<View, Set<String>> strips = new IdentityHashMap<>(); // where each sideways strip's words have stood
        boolean towards = true, end = false;
        for (int swipes = 0; ; swipes++) {
            String covered = "";
            View window = null, hidden = null;
            int skip = nth;
            for (View w : windows()) {
                frame(w);
                // the texts that show it whole, then those with a link span (a ClickableSpan) that shows it
                List<View> texts = allTexts(w), found = new ArrayList<>();
                for (View shown : texts) if (text.equals(shown((TextView) shown))) found.add(shown);
                for (View shown : texts) if (linkShows((TextView) shown, text)) found.add(shown);
                for (View v : found) {
                    float[] at = touchPoint(v, text);
                    if (at == null) {
                        if (hidden == null && !inOtherPage(v)) hidden = v;
                        continue;
                    }
                    if (--skip > 0) continue;
                    long t = SystemClock.uptimeMillis();
                    touch(w, t, t, MotionEvent.ACTION_DOWN, at[0], at[1]);
                    touch(w, t, t + 50, MotionEvent.ACTION_UP, at[0], at[1]);
                    waitFor(1000);
                    return;
                }
                int flags = ((WindowManager.LayoutParams) w.getLayoutParams()).flags;
                if ((flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                    if (w != top().getWindow().getDecorView()) covered = " (a dialog over it takes every touch)";
                    window = w;
                    break;
                }
            }
            if (swipes == SWIPES || window == null) throw new IllegalArgumentException("no view on screen shows " + text + covered);
            String before = layoutOf(window);
            if (hidden != null && towards) {
                swipeTowards(hidden);
                towards = !before.equals(layoutOf(window));
                continue;
            }
            View strip = nextStrip(window, strips);
            if (strip != null) {
                strips.computeIfAbsent(strip, k -> new HashSet<>()).add(layoutOf(strip));
                drag(strip, "left");
                continue;
            }
            if (end) throw new IllegalArgumentException("no view on screen shows " + text + covered);
            drag(window, "up");
            towards = true;
            end = before.equals(layoutOf(window));
        }
    }

    /** Whether the view lies on a page of a pager that the pager does not show (a tab's page beside the shown one). */
    private static boolean inOtherPage(View v) {
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            if (p instanceof ViewPager && (c.getLeft() >= p.getScrollX() + p.getWidth() || c.getRight() <= p.getScrollX())) return true;
        }
        return false;
    }

    /** Whether the child of a pager is its current page (or a decoration of it, a tab strip). */
    private static boolean currentPage(View child) {
        ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
        if (lp.isDecor) return true;
        // the position the pager lays the page out at (its own record): a fragment's view kept and added
        // back under a new adapter keeps its old position in its params (the store owner's 我的, fifth of
        // five tabs, then third of three)
        ViewPager pager = (ViewPager) child.getParent();
        Object info = ReflectionHelpers.callInstanceMethod(pager, "infoForChild", ReflectionHelpers.ClassParameter.from(View.class, child));
        return (int) ReflectionHelpers.getField(info != null ? info : lp, "position") == pager.getCurrentItem();
    }

    /**
     * Where a finger touches the text on screen: the middle of the shown part of the view that shows it,
     * or of the link span that shows it inside a longer text; where a small view lies over that middle (a
     * floating button), a free part of the text. Null when the text is not on screen or all under it.
     */
    private static float[] touchPoint(View v, String text) {
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r) || r.width() < 2 || r.height() < 2) return null;
        String shown = ((TextView) v).getText().toString();
        if (!shown((TextView) v).equals(text)) {
            TextView tv = (TextView) v;
            Layout layout = tv.getLayout();
            if (layout == null) return null;
            int off = shown.indexOf(text) + text.length() / 2;
            int line = layout.getLineForOffset(off);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + tv.getTotalPaddingLeft() - tv.getScrollX() + layout.getPrimaryHorizontal(off);
            float y = at[1] + tv.getTotalPaddingTop() - tv.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
            return r.contains((int) x, (int) y) ? new float[]{x, y} : null;
        }
        View over = over(v, r.exactCenterX(), r.exactCenterY());
        if (over == null) return new float[]{r.exactCenterX(), r.exactCenterY()};
        Rect o = new Rect();
        over.getGlobalVisibleRect(o);
        View window = v.getRootView();
        if (o.width() * o.height() * 4 > window.getWidth() * window.getHeight()) {
            return new float[]{r.exactCenterX(), r.exactCenterY()}; // an overlay that takes every touch (a guide)
        }
        for (int i = 1; i < 4; i++) {
            for (int j = 1; j < 4; j++) {
                float x = r.left + r.width() * i / 4f, y = r.top + r.height() * j / 4f;
                if (over(v, x, y) == null) return new float[]{x, y};
            }
        }
        return null;
    }

    /** The view drawn over v (after the clickable row or button that holds v) that takes a touch at x, y, or null. */
    private static View over(View v, float x, float y) {
        View item = v;
        while (!item.isClickable() && item.getParent() instanceof View) item = (View) item.getParent();
        if (!item.isClickable()) item = v;
        for (View c = item; c.getParent() instanceof ViewGroup; c = (View) c.getParent()) {
            ViewGroup g = (ViewGroup) c.getParent();
            for (int i = g.indexOfChild(c) + 1; i < g.getChildCount(); i++) {
                View hit = takesTouch(g.getChildAt(i), x, y);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static View takesTouch(View v, float x, float y) {
        Rect r = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || !r.contains((int) x, (int) y)) return null;
        if (v.isClickable()) return v;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View hit = takesTouch(((ViewGroup) v).getChildAt(i), x, y);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /**
     * The text as the view shows it: a text cut short with an ellipsis (a long name in a narrow card)
     * shows its lines up to the ellipsis and the ellipsis, not the rest; an empty field shows its hint.
     */
    private static String shown(TextView v) {
        String t = v.getText().toString();
        if (t.isEmpty() && v.getHint() != null) return v.getHint().toString();
        Layout layout = v.getLayout();
        if (layout == null || v.getEllipsize() == null) return t;
        StringBuilder out = new StringBuilder();
        for (int line = 0; line < layout.getLineCount(); line++) {
            int start = layout.getLineStart(line);
            if (layout.getEllipsisCount(line) == 0) {
                out.append(t, start, Math.min(t.length(), layout.getLineEnd(line)));
                continue;
            }
            int cut = start + layout.getEllipsisStart(line);
            out.append(t, start, cut).append('\u2026').append(t, Math.min(t.length(), cut + layout.getEllipsisCount(line)),
                    Math.min(t.length(), layout.getLineEnd(line)));
        }
        return out.toString();
    }

    /** Whether a link span (a ClickableSpan) of the text view shows the text. */
    private static boolean linkShows(TextView v, String text) {
        CharSequence t = v.getText();
        int at = t.toString().indexOf(text);
        if (at < 0 || !(t instanceof Spanned)) return false;
        for (ClickableSpan span : ((Spanned) t).getSpans(at, at + text.length(), ClickableSpan.class)) {
            if (((Spanned) t).getSpanStart(span) <= at && ((Spanned) t).getSpanEnd(span) >= at + text.length()) return true;
        }
        return false;
    }

    /**
     * A swipe of a finger: up, down, left or right over the middle of the named view (the shown screen, the
     * topmost dialog or popup that a touch reaches, without one), with the looper running between the moves;
     * the finger lifts as it moves, so that a list or scroll view flings on and a pager turns its page.
     */
    public static void swipe(String direction, String idName) throws InterruptedException {
        View over = idName == null ? windows().get(0) : find(idName);
        if (over == null) throw new IllegalArgumentException("no shown view with id " + idName);
        drag(over, direction, true);
        waitFor(300);
    }

    /** Swipes the hidden view's nearest shown container (a screenful or a strip wide) so that the view comes towards its middle. */
    private static void swipeTowards(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            View c = (View) p;
            Rect r = new Rect();
            if (!c.getGlobalVisibleRect(r)) continue;
            String dir = at[1] >= r.bottom ? "up" : at[1] + v.getHeight() <= r.top ? "down"
                    : at[0] >= r.right ? "left" : at[0] + v.getWidth() <= r.left ? "right" : null;
            boolean sideways = "left".equals(dir) || "right".equals(dir);
            if (dir != null && (sideways ? r.width() * 3 >= root.getWidth() : r.height() * 3 >= root.getHeight())) {
                drag(c, dir);
                return;
            }
        }
        drag(root, "up");
    }

    /**
     * The sideways strip of words on screen to swipe left next: the topmost horizontal list or scroll view
     * that has not come to its end, else the topmost pager lower than half the window (a banner, a page of
     * menus) swiped fewer than PAGER_SWIPES times (a looping banner has no end).
     */
    private static View nextStrip(View window, Map<View, Set<String>> strips) {
        List<View> all = new ArrayList<>();
        descendants(window, all);
        View best = null;
        Rect r = new Rect(), b = new Rect();
        for (View v : all) {
            boolean list = v instanceof RecyclerView && ((RecyclerView) v).getLayoutManager() != null
                    && ((RecyclerView) v).getLayoutManager().canScrollHorizontally() || v instanceof HorizontalScrollView;
            boolean pager = (v instanceof ViewPager || v instanceof ViewPager2) && v.getHeight() * 2 < window.getHeight();
            Set<String> seen = strips.getOrDefault(v, Collections.emptySet());
            if (!(list || pager) || !v.isShown() || !v.canScrollHorizontally(1) || !v.getGlobalVisibleRect(r) || r.height() * 2 < v.getHeight()
                    || seen.contains(layoutOf(v)) || pager && seen.size() >= PAGER_SWIPES) continue;
            List<String> words = new ArrayList<>();
            collect(v, words);
            if (words.isEmpty()) continue;
            boolean bestList = !(best instanceof ViewPager || best instanceof ViewPager2);
            if (best == null || list && !bestList || list == bestList && r.top < b.top) {
                best = v;
                b.set(r);
            }
        }
        return best;
    }

    private static final int PAGER_SWIPES = 3;

    private static void descendants(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) descendants(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Where the texts below v (a window, a strip) lie: unchanged by a swipe that moved nothing. */
    private static String layoutOf(View window) {
        StringBuilder out = new StringBuilder();
        int[] at = new int[2];
        for (View v : allTexts(window)) {
            v.getLocationInWindow(at);
            out.append(((TextView) v).getText()).append('@').append(at[0]).append(',').append(at[1]).append(';');
        }
        return out.toString();
    }

    private static List<View> allTexts(View window) {
        List<View> all = new ArrayList<>(), out = new ArrayList<>();
        descendants(window, all);
        for (View v : all) if (v instanceof TextView && v.isShown()) out.add(v);
        return out;
    }

    /**
     * A finger's drag over the middle of the shown part of the view, across 3/5 of it up or down and 4/5
     * of it sideways: down, a move every 16 ms, a stop, up (the finger stops before it lifts, so that
     * nothing flings on: a tap's search must not skip what it looks for). A pager that sees no fling
     * turns its page only when it was dragged well past half a page beyond the touch slop, as a sideways
     * drag of 4/5 does. A frame runs between the events and for 400 ms after them (see frame()).
     */
    private static void drag(View over, String direction) {
        drag(over, direction, false);
    }

    /**
     * The drag, or with fling a swipe: the finger lifts as it moves (up to 2 s of frames after it, until
     * what flings on comes to rest), as a finger's swipe on a phone does. A swipe's events bear the finger's
     * own time, a move every 16 ms: Robolectric moves its clock on by a frame whenever a moved view asks for
     * one (a pager or list dragged), which a finger's moves don't wait for; stamped with that clock, the moves
     * would seem half as fast, and a swipe that flings a pager on to its next page on a phone would not.
     */
    private static void drag(View over, String direction, boolean fling) {
        Rect r = new Rect();
        if (!over.getGlobalVisibleRect(r)) throw new IllegalArgumentException("the view to swipe over is not on screen");
        View window = over.getRootView();
        float dx = 0, dy = 0;
        switch (direction) {
            case "up": dy = -r.height() * 0.6f; break;
            case "down": dy = r.height() * 0.6f; break;
            case "left": dx = -r.width() * 0.8f; break;
            case "right": dx = r.width() * 0.8f; break;
            default: throw new IllegalArgumentException("swipe up, down, left or right, not " + direction);
        }
        float x = r.exactCenterX() - dx / 2, y = r.exactCenterY() - dy / 2;
        frame(window);
        long down = SystemClock.uptimeMillis(), t = down;
        touch(window, down, down, MotionEvent.ACTION_DOWN, x, y);
        int moves = 20;
        for (int i = 1; i <= moves + (fling ? 0 : 6); i++) {
            frame(window);
            float f = Math.min(i, moves) / (float) moves;
            t = fling ? t + 16 : SystemClock.uptimeMillis();
            touch(window, down, t, MotionEvent.ACTION_MOVE, x + dx * f, y + dy * f);
        }
        if (!fling) frame(window);
        touch(window, down, fling ? t : SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy);
        for (int i = 0; i < 25; i++) frame(window);
        String before = "";
        for (int i = 0; fling && i < 100 && !before.equals(layoutOf(window)); i += 5) {
            before = layoutOf(window);
            for (int j = 0; j < 5; j++) frame(window);
        }
    }

    /**
     * One frame of 16 ms: the looper runs, and each view's computeScroll(), which Android calls as it
     * draws a frame and Robolectric never does, moves on what a Scroller animates (a pager settling on
     * its page, a scroll view's smooth scroll); without it a pager stays settling and takes the next
     * touch for itself.
     */
    private static void frame(View window) {
        shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        List<View> all = new ArrayList<>();
        descendants(window, all);
        for (View v : all) v.computeScroll();
    }

    private static void touch(View window, long down, long t, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, t, action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Types the text and sends the field's keyboard action (search, done, ...) as the keyboard does. */
    public static void search(String idName, String text) throws InterruptedException {
        type(idName, text);
        TextView field = (TextView) find(idName);
        field.requestFocus(); // the keyboard types into the focused field, which gets the key its action may send
        EditorInfo keyboard = new EditorInfo();
        field.onCreateInputConnection(keyboard);
        field.onEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        waitFor(1000);
    }

    /** The texts of the toasts shown since the last call. */
    public static List<String> toasts() {
        readToasts();
        List<String> out = new ArrayList<>(toasts);
        toasts.clear();
        return out;
    }

    private static void readToasts() {
        if (toastsApp != RuntimeEnvironment.getApplication()) {
            toastsApp = RuntimeEnvironment.getApplication();
            toasts.clear();
            toastsRead = 0;
        }
        List<Toast> shown = shadowOf(toastsApp).getShownToasts();
        for (; toastsRead < shown.size(); toastsRead++) {
            Toast toast = shown.get(toastsRead);
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            if (text == null && toast.getView() != null) {
                List<String> texts = new ArrayList<>();
                collect(toast.getView(), texts);
                text = String.join(" ", texts);
            }
            toasts.add(text);
        }
    }

    /**
     * The phone's back key, down and up, sent to the window that takes the keys: a popup that takes them
     * (focusable), else the topmost dialog, else the screen; so its own key handling (onKeyDown) runs
     * first, and the default one goes on to onBackPressed.
     */
    public static void back() throws InterruptedException {
        List<Dialog> dialogs = dialogs();
        List<View> shown = windows();
        View over = shown.isEmpty() ? null : shown.get(0);
        if (over == null || !popups().contains(over) || (((WindowManager.LayoutParams) over.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
            over = !dialogs.isEmpty() ? dialogs.get(dialogs.size() - 1).getWindow().getDecorView()
                    : top() != null ? top().getWindow().getDecorView() : null;
        }
        if (over != null) {
            long t = SystemClock.uptimeMillis();
            over.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            over.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        }
        waitFor(1000);
    }

    /**
     * Dialogs shown over the top activity, oldest first: not those of an activity under it, which it
     * covers, nor those of a finished activity, whose windows went with it (a dialog left showing when
     * its activity finished).
     */
    public static List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context owner = d.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            boolean covered = false;
            for (int i = 0; i < stack.size() - 1; i++) covered |= stack.get(i).get() == owner;
            boolean gone = owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed());
            if (d.isShowing() && !covered && !gone) {
                out.add(d);
            }
        }
        return out;
    }

    /** Popup windows shown over the top activity, oldest first. */
    public static List<View> popups() {
        List<View> out = new ArrayList<>();
        if (top() == null) return out;
        Object screen = top().getWindow().getDecorView().getApplicationWindowToken();
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            if (w.isShown() && lp.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && lp.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW && lp.token == screen) {
                out.add(w);
            }
        }
        return out;
    }

    /** The windows that a finger can touch, topmost first: popups and dialogs as shown, then the screen. */
    private static List<View> windows() {
        List<View> over = popups();
        for (Dialog d : dialogs()) over.add(d.getWindow().getDecorView());
        List<View> out = new ArrayList<>();
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (over.contains(all.get(i))) out.add(all.get(i));
        }
        if (top() != null) out.add(top().getWindow().getDecorView());
        return out;
    }

    /** Texts of the top activity and then of its dialogs. */
    public static List<String> shownTexts() {
        List<String> out = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), out);
        }
        for (Dialog d : dialogs()) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    /** Prints the toasts shown meanwhile, the top screen (its name, its texts, those of its dialogs and popups) and writes its PNG. */
    public static void show(String step) throws IOException {
        for (String t : toasts()) System.out.println("TOAST " + t);
        Activity a = top();
        String name = a == null ? "none" : a.getClass().getSimpleName();
        System.out.println("SCREEN " + name);
        if (a != null) {
            List<String> texts = new ArrayList<>();
            collect(a.getWindow().getDecorView(), texts);
            for (String t : texts) System.out.println("TEXT " + t);
        }
        for (Dialog d : dialogs()) {
            System.out.println("DIALOG " + d.getClass().getSimpleName());
            List<String> texts = new ArrayList<>();
            collect(d.getWindow().getDecorView(), texts);
            for (String t : texts) System.out.println("TEXT " + t);
        }
        for (View p : popups()) {
            System.out.println("POPUP");
            List<String> texts = new ArrayList<>();
            collect(p, texts);
            for (String t : texts) System.out.println("TEXT " + t);
        }
        if (a != null) {
            System.out.println("SCREENSHOT " + png(step + "-" + name).getPath());
        }
    }

    /** The top activity with its dialogs drawn over it (centred), as target/screens/<name>.png. */
    public static File png(String name) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        // the dialogs and popups over it, lowest first, each where its window's gravity and offset put it
        List<View> over = windows();
        for (int i = over.size() - 2; i >= 0; i--) {
            View w = over.get(i);
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor((int) (lp.dimAmount * 255) << 24);
            Rect at = new Rect();
            Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            w.draw(canvas);
            canvas.restore();
        }
        File out = new File(System.getProperty("screens.dir", "target/screens"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    private static View find(String idName) {
        return find(idName, 1);
    }

    /** The n-th shown view with that id, in the topmost dialog first, then the screen (a list's rows share ids). */
    private static View find(String idName, int nth) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<Dialog> dialogs = dialogs();
        List<View> all = new ArrayList<>();
        for (int i = dialogs.size() - 1; i >= 0; i--) descendants(dialogs.get(i).getWindow().getDecorView(), all);
        if (top() != null) descendants(top().getWindow().getDecorView(), all);
        for (View v : all) {
            if (v.getId() == id && v.isShown() && --nth == 0) return v;
        }
        return null;
    }

    public static void open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                if (!below.get().isFinishing()) below.pause().stop();
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the activities started meanwhile and closes the finished ones as Android does: a finished
     * activity is paused at once, hands its result to the activity that started it for one, the activity
     * below comes back (started, given the result, resumed), and the finished one is stopped and destroyed
     * once its close transition has run (CLOSE_MS later), so that work it posted meanwhile still runs.
     */
    private static void follow() {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = top();
        Map<Intent, Integer> forResult = new IdentityHashMap<>();
        ShadowActivity.IntentForResult asked;
        while (from != null && (asked = shadowOf(from).getNextStartedActivityForResult()) != null) {
            forResult.put(asked.intent, asked.requestCode);
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue;
            open(next);
            Integer code = forResult.get(next);
            if (code != null && code >= 0) {
                Activity started = top(), starter = from;
                Intent sent = next;
                results.put(started, () -> shadowOf(starter).receiveResult(sent,
                        shadowOf(started).getResultCode(), shadowOf(started).getResultIntent()));
            }
        }
        List<Runnable> handBack = new ArrayList<>();
        boolean closed = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (!c.get().isFinishing()) continue;
            stack.remove(c);
            closed = true;
            if (resumed(c.get())) {
                c.pause();
                closing.put(c, SystemClock.uptimeMillis());
            } else {
                close(c);
            }
            if (results.containsKey(c.get())) handBack.add(results.remove(c.get()));
        }
        if (closed && !stack.isEmpty() && !resumed(top())) {
            ActivityController<? extends Activity> now = stack.get(stack.size() - 1);
            now.start();
            handBack.forEach(Runnable::run);
            now.resume();
        } else {
            handBack.forEach(Runnable::run);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(closing.keySet())) {
            if (SystemClock.uptimeMillis() - closing.get(c) >= CLOSE_MS) {
                close(c);
                closing.remove(c);
            }
        }
        if (top() != null) loadPages(top().getWindow().getDecorView());
        readToasts();
    }

    /** The page each web view has loaded: its address (or its HTML, given as data), then the texts it shows. */
    private static final Map<WebView, List<String>> pages = new IdentityHashMap<>();

    /**
     * Robolectric's WebView loads nothing: a shown web view that has been given a page of the stand-in
     * gets it here, as a phone's does, and one given HTML (loadDataWithBaseURL) shows it. Its visible texts show (TEXT lines), and its WebChromeClient hears
     * that the page has loaded (progress 100) and its title, which the view's getTitle() gives (PageWebView).
     */
    private static void loadPages(View window) {
        List<View> all = new ArrayList<>();
        descendants(window, all);
        String base = System.getProperty(BackendStandIn.BASE_URL_PROPERTY);
        for (View v : all) {
            if (!(v instanceof WebView) || !v.isShown()) continue;
            ShadowWebView web = shadowOf((WebView) v);
            String url = web.getLastLoadedUrl();
            // a page of the stand-in, else the HTML that the app gave it (loadDataWithBaseURL: a goods' or service's text)
            ShadowWebView.LoadDataWithBaseURL data = web.getLastLoadDataWithBaseURL();
            boolean served = base != null && url != null && url.startsWith(base);
            String key = served ? url : data != null && data.data != null ? "data:" + data.data : null;
            List<String> page = pages.get(v);
            if (key == null || page != null && page.get(0).equals(key)) continue;
            String html = served ? null : data.data;
            if (served) {
                try (InputStream in = new URL(url).openStream()) {
                    html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    continue;
                }
            }
            Matcher title = Pattern.compile("(?s)<title>(.*?)</title>").matcher(html);
            String name = title.find() ? title.group(1).trim() : served ? url : null;
            page = new ArrayList<>(Collections.singletonList(key));
            String body = html.replaceAll("(?is)<head.*?</head>|<script.*?</script>|<style.*?</style>", "");
            for (String t : body.split("<[^>]*>")) {
                t = t.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
                if (!t.isEmpty()) page.add(t);
            }
            pages.put((WebView) v, page);
            if (name != null) ((PageWebView) web).title = name;
            WebChromeClient chrome = web.getWebChromeClient();
            if (chrome == null) continue;
            chrome.onProgressChanged((WebView) v, 100);
            if (name != null) chrome.onReceivedTitle((WebView) v, name);
        }
    }

    private static boolean resumed(Activity a) {
        return a instanceof ComponentActivity
                ? ((ComponentActivity) a).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                : a.hasWindowFocus();
    }

    /**
     * The texts shown below v (a window's root, or the view of a toast); of a pager, those of its current
     * page, where it settles (a tab's page beside it, kept laid out, shows nothing).
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE || v.getParent() instanceof ViewPager && !currentPage(v)) return;
        if (pages.containsKey(v)) out.addAll(pages.get(v).subList(1, pages.get(v).size()));
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
