/*
 * Opens MainActivity with a view link or with push-message extras and checks which activity it
 * goes on to open, as the top of the Screens stack. Each open starts the backend, drops earlier
 * screens, sets the app_text parameter and builds MainActivity directly. Screens.waitFor then
 * opens whatever MainActivity started. MainActivity itself never goes on that stack, so
 * Screens.top() is the screen it opened and not MainActivity. The backend is reset after each
 * test.
 */
package com.dravetia.kuangyuanapp;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.ui.login.LoginActivity;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A link that a notification or another app opens MainActivity with (ACTION_VIEW ...?type=&id=), or a
 * push service's extras, open the goods, the page or the live room they name.
 */
@RunWith(RobolectricTestRunner.class)
public class PushLinkTest {

    /**
     * Runs after every test so that no backend state from one test reaches the next.
     */
    @After
    public void tearDown() {
        BackendStandIn.reset();
    }

    private static void openLink(String query) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("kyejapp://open?" + query)).setClass(app, MainActivity.class));
    }

    /**
     * The order matters. The backend must be up before MainActivity's first requests. closeAll
     * empties the stack, so the first activity MainActivity starts becomes top().
     */
    private static void open(Intent intent) throws Exception {
        Screens.startBackend();
        Screens.closeAll();
        SPHelp.setAppParam("app_text", true);
        // Built outside Screens.open, so MainActivity is not pushed on the stack and only the
        // activities it starts are.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // During these 2 s, follow() picks up the activities MainActivity started and opens them
        // on the stack.
        Screens.waitFor(2000);
    }

    /** The extras that each push service's notification click hands to MainActivity. */
    @Test
    public void eachPushServicesExtrasOpenTheScreenTheyName() throws Exception {
        // Four forms of extras: a MiPushMessage under key_message, a plain data string, a JSON
        // analyticInfo with biTag, and a goods id. Each open closes the previous result first.
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage xiaomi = new MiPushMessage();
        xiaomi.setExtra(Collections.singletonMap("data", "url_fclx"));
        open(new Intent(app, MainActivity.class).putExtra("key_message", xiaomi));
        assertEquals(LittleShop.class, Screens.top().getClass());

        open(new Intent(app, MainActivity.class).putExtra("data", "url_fclx"));
        assertEquals(LittleShop.class, Screens.top().getClass());

        open(new Intent(app, MainActivity.class).putExtra("analyticInfo", "{\"biTag\":\"url_fclx\"}"));
        assertEquals(LittleShop.class, Screens.top().getClass());

        open(new Intent(app, MainActivity.class).putExtra("goods", "101"));
        assertEquals(GoodDetailActivity.class, Screens.top().getClass());
    }

    @Test
    public void aGoodsLinkOpensTheGoods() throws Exception {
        openLink("type=goods&id=101");
        assertEquals(GoodDetailActivity.class, Screens.top().getClass());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("北欧实木布艺沙发"));
    }

    @Test
    public void aWebLinkOpensTheScreenItNames() throws Exception {
        openLink("type=web&id=url_fclx");
        assertEquals(LittleShop.class, Screens.top().getClass());
    }

    /** A live room needs a login first; one-click login is not available, so the code login opens, keeping the room. */
    @Test
    public void aLiveRoomLinkWhileLoggedOutGoesToTheLoginKeepingTheRoom() throws Exception {
        openLink("id=55");
        assertEquals(LoginActivity.class, Screens.top().getClass());
        // The room id travels on to the login screen as its live_id extra, so it is still
        // available after the login.
        assertEquals("55", Screens.top().getIntent().getStringExtra("live_id"));
    }
}
