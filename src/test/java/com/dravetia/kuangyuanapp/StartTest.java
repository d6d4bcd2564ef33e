package com.dravetia.kuangyuanapp;

import android.app.Activity;
import android.view.View;

import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.dravetia.kuangyuanapp.widget.viewpager.NoScrollView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: privacy text, then guide or start pages, then MainActivity with the theme's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsPrivacyThenGuideThenMainWithTabs() throws Exception {
        Activity launcher = Screens.startApp();
        assertEquals(LauncherActivity.class, launcher.getClass());
        assertTrue(String.join("", Screens.shownTexts()).contains("《隐私政策》"));

        Screens.click("tv_agree");
        assertTrue((Boolean) SPHelp.getAppParam("app_text", false));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.vp_guide).getVisibility());
        View art = launcher.findViewById(R.id.contentRLayout0);
        assertTrue(art.isShown() && art.getHeight() > launcher.findViewById(R.id.vp_guide).getHeight() / 2);

        Screens.click("btn");
        Activity main = Screens.top();
        assertEquals(MainActivity.class, main.getClass());
        TabLayout tabs = main.findViewById(R.id.tab_layout_home);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("首页", "发现", "积分商城", "购物车", "我的"), titles);

        tabs.getTabAt(1).select();
        Screens.waitFor(300);
        View web = main.findViewById(R.id.web_view);
        assertTrue(web.getWidth() == main.findViewById(R.id.vp_list_home).getWidth() && web.getHeight() > 200);

        tabs.getTabAt(4).select();
        Screens.waitFor(300);
        assertEquals(4, ((NoScrollView) main.findViewById(R.id.vp_list_home)).getCurrentItem());
    }

    @Test
    public void laterStartShowsStartPagesThenMain() throws Exception {
        SPHelp.setAppParam("app_text", true);
        SPHelp.setAppParam("launch_guide", true);
        Activity launcher = Screens.startApp();
        assertEquals(LauncherActivity.class, launcher.getClass());
        // the skip button shows one second into the served pages, however long their answer took
        View skip = launcher.findViewById(R.id.tv_skip);
        for (int i = 0; i < 6 && skip.getVisibility() != View.VISIBLE; i++) Screens.waitFor(500);
        assertEquals(View.VISIBLE, skip.getVisibility());
        View picture = launcher.findViewById(R.id.ivImg);
        assertEquals(launcher.findViewById(R.id.launch_banner).getWidth(), picture.getWidth());

        Screens.waitFor(5000);
        assertEquals(MainActivity.class, Screens.top().getClass());
    }

    @Test
    public void refusingPrivacyClosesTheApp() throws Exception {
        Activity launcher = Screens.startApp();
        Screens.click("tv_refuse");
        assertTrue(launcher.isFinishing());
        assertEquals(false, SPHelp.getAppParam("app_text", false));
    }
}
