package com.dravetia.kuangyuanapp.http;

import android.os.Looper;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.VersionData;
import com.dravetia.kuangyuanapp.http.response2.GetLauncherbodyv2;
import com.dravetia.kuangyuanapp.utils.rx.CSubscriber;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's requests (Http, HttpBase) against the backend stand-in: the envelope is unwrapped on
 * success, a failure code becomes an ErrorThrowable, and the calls with a fallback still answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    @Before
    public void startBackend() throws Exception {
        // Both calls run before every test, so no answer overridden by an earlier test survives
        // into this one.
        BackendStandIn.start();
        BackendStandIn.reset();
    }

    @After
    public void resetBackend() throws Exception {
        BackendStandIn.reset();
        BackendStandIn.start();
    }

    /** The answer arrives on the main thread: run its looper until the request ends. */
    private static <T> TestObserver<T> await(Observable<T> request) throws InterruptedException {
        // test() subscribes at once; the loop then polls up to 1000 times, 10 ms apart, so after
        // about 10 seconds the observer comes back even if still empty, and the caller's get(0)
        // fails instead of hanging.
        TestObserver<T> observer = request.test();
        for (int i = 0; i < 1000 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(10);
            // idle() runs everything already queued on the main looper, where the answer is
            // posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    @Test
    public void getIndexGivesTheServedHomePage() throws Exception {
        // values().get(0) throws if the request ended in an error or timed out, which fails the
        // test.
        GetIndexBody index = await(Http.getIndex()).values().get(0);

        assertEquals("春季家装节 全场满减", index.adv_top_banner.get(0).title);
        assertEquals(18, index.getMenu_data().size());
        assertEquals(HttpBase.getBaseUrl(), index.getDomain());
    }

    @Test
    public void failureCodeIsAnErrorThrowableAndGetIndexKeepsTheDataSentAlong() throws Exception {
        // The version endpoint now answers with a failure code and message; applyApp turns that
        // envelope into an ErrorThrowable carrying both.
        BackendStandIn.answer("v1/website/version", "1089", "版本服务维护中");
        TestObserver<VersionData> update = await(Http.getService().update("1").compose(Http.<VersionData>applyApp()));
        ErrorThrowable error = (ErrorThrowable) update.errors().get(0);
        assertEquals("1089", error.code);
        assertEquals("版本服务维护中", error.msg);

        // Even under a failure code, getIndex still yields a body built from the data sent along
        // with it, here its two top banners.
        BackendStandIn.answer("v3/index", "500", "繁忙");
        GetIndexBody index = await(Http.getIndex()).values().get(0);
        assertEquals(2, index.adv_top_banner.size());
    }

    @Test
    public void launchInfoWithoutServerEndsInOnError() throws Exception {
        // The base URL points at port 1 on the loopback address, so the launch request is expected
        // to fail to connect.
        System.setProperty(HttpBase.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        List<ErrorThrowable> errors = new ArrayList<>();
        List<GetLauncherbodyv2> values = new ArrayList<>();
        // CSubscriber reports through onPrepare, onSuccess and onError; the two lists record which
        // of the last two fired.
        Http.getLaunch().subscribe(new CSubscriber<GetLauncherbodyv2>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onSuccess(GetLauncherbodyv2 body) {
                values.add(body);
            }

            @Override
            public void onError(ErrorThrowable e) {
                errors.add(e);
            }
        });
        // The same polling as await, ending at the first success or error.
        for (int i = 0; i < 1000 && errors.isEmpty() && values.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(values.isEmpty());
        // errors.get(0) also fails the test if the loop ended with no error recorded.
        assertEquals("", errors.get(0).code);
    }
}
