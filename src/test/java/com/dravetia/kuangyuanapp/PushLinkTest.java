package com.dravetia.kuangyuanapp;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.ui.login.LoginActivity;
import com.dravetia.kuangyuanapp.ui.shop.GoodDetailActivity;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A link that a notification or another app opens MainActivity with (ACTION_VIEW ...?type=&id=) opens
 * the goods, the page or the live room it names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushLinkTest {

    @After
    public void tearDown() {
        BackendStandIn.reset();
    }

    private static void openLink(String query) throws Exception {
        Screens.startBackend();
        Screens.closeAll();
        SPHelp.setAppParam("app_text", true);
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kyejapp://open?" + query)).setClass(app, MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, link).setup();
        Screens.waitFor(2000);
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
        assertEquals("55", Screens.top().getIntent().getStringExtra("live_id"));
    }
}
