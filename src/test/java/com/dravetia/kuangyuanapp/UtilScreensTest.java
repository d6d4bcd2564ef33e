/*
 * Drives app screens under Robolectric against BackendStandIn and checks what each one shows: the
 * top activity, the shown texts, dialogs, toasts or adapter counts. Each test opens its screen
 * through the app's own launch helpers, then calls Screens.waitFor before it reads anything. The
 * @Before hook starts the backend, clears its answers and opens RanqiActivity as the host
 * activity. The @After hook clears answers again, so data one test sets with answerData does not
 * reach the next. The city test registers this class on EventBus only around its tap, so onCity
 * records chosenCity from that tap alone.
 */
package com.dravetia.kuangyuanapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum;
import com.dravetia.kuangyuanapp.event.DeviceCityEvent;
import com.dravetia.kuangyuanapp.http.response.GetDesignerDetailBody;
import com.dravetia.kuangyuanapp.ui.richtext.RichTextActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.LaunchUtils;
import com.dravetia.kuangyuanapp.utils.dialog.YuYueDialog;
import com.dravetia.kuangyuanapp.utils.map.LocationUtils;
import com.dravetia.kuangyuanapp.zhibo.MorerActivity;
import com.dravetia.kuangyuanapp.ui.home.LocationChooseCustomActivity;
import com.dravetia.kuangyuanapp.ui.me.EmptyActivity;
import com.dravetia.kuangyuanapp.ui.shop.AlbumActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The device city picker, the store album, and the plain screens with no data of their
 * own, on the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilScreensTest {
    /**
     * Written only by onCity; stays null unless a DeviceCityEvent is posted while this test is
     * registered on the default bus.
     */
    private String chosenCity;

    @Before
    public void host() throws Exception {
        Screens.startBackend();
        // The reset comes after the start, so answers left by an earlier test are dropped before
        // the host screen opens.
        BackendStandIn.reset();
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), RanqiActivity.class));
    }

    @After
    public void reset() {
        BackendStandIn.reset();
    }

    /**
     * Runs only while this instance is registered, which happens just in the try block of the city
     * picker test.
     */
    @Subscribe
    public void onCity(DeviceCityEvent event) {
        chosenCity = event.city;
    }

    @Test
    public void cityPickerListsTheServedCitiesAndPostsTheChosenOne() throws Exception {
        LocationChooseCustomActivity.Companion.launch();
        Screens.waitFor(2000);
        Activity picker = Screens.top();
        assertEquals(LocationChooseCustomActivity.class, picker.getClass());
        // A dialog may cover the picker when it opens; going back closes it so shownTexts reads
        // the city list underneath.
        if (!Screens.dialogs().isEmpty()) Screens.back();
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().containsAll(java.util.Arrays.asList("南京", "苏州", "常州")));

        EventBus.getDefault().register(this);
        try {
            View city = Screens.withText(picker.getWindow().getDecorView(), "常州");
            while (!city.performClick()) city = (View) city.getParent();
            Screens.waitFor(300);
        } finally {
            // Unregistering in finally keeps a failed click from leaving this test subscribed on
            // the shared default bus.
            EventBus.getDefault().unregister(this);
        }
        assertEquals("常州", chosenCity);
        // Choosing a city both posts the event and closes the picker.
        assertTrue(picker.isFinishing() || picker.isDestroyed());
    }

    @Test
    public void cityPickerLetsGoOfItsLocationWhenClosed() throws Exception {
        LocationChooseCustomActivity.Companion.launch();
        Screens.waitFor(1000);
        // 开启定位, allowed: the phone has no fix yet, so the location waits for one
        Screens.tap("开启定位");
        Screens.allowAsked();
        Screens.back();
        // LocationUtils keeps one listener at a time: a closed picker's would hold the picker
        java.lang.reflect.Field listener = LocationUtils.class.getDeclaredField("currentListener");
        listener.setAccessible(true);
        // Reflection reads the private field; null means closing the picker cleared the listener
        // set while it waited for a fix.
        assertNull(listener.get(LocationUtils.INSTANCE));
    }

    @Test
    public void storeAlbumShowsAllPhotosThenOneGroup() throws Exception {
        // Two photo groups, with two photos and one photo, for shop 21; the 全部 tab adds up both.
        BackendStandIn.answerData("v1/website/shop/shop/detail", "{\"shop\": {\"shop_id\": \"21\", \"top_photos\": ["
                + "{\"title\": \"门店环境\", \"items\": [{\"type\": 1, \"thumb\": \"img/banner.png\"}, {\"type\": 1, \"thumb\": \"img/banner2.png\"}]},"
                + "{\"title\": \"样板间\", \"items\": [{\"type\": 1, \"thumb\": \"img/goods.png\"}]}]}}");
        AlbumActivity.Companion.start("21");
        Screens.waitFor(1500);
        Activity album = Screens.top();
        assertEquals(AlbumActivity.class, album.getClass());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().containsAll(java.util.Arrays.asList("全部", "门店环境", "样板间")));
        com.gersion.smartrecycleviewlibrary.SmartRecycleView photos = album.findViewById(R.id.rv_common_list);
        // The 全部 view holds 2 + 1 = 3 photos.
        assertEquals(3, photos.getAdapter().getItemCount());

        androidx.recyclerview.widget.RecyclerView groups = album.findViewById(R.id.type_list);
        // Group positions are 0 全部, 1 门店环境 and 2 样板间, so this tap selects the group with a single
        // photo.
        groups.findViewHolderForAdapterPosition(2).itemView.performClick();
        Screens.waitFor(500);
        assertEquals(1, photos.getAdapter().getItemCount());
    }

    @Test
    public void plainScreensOpenWithTheirViews() throws Exception {
        // Each screen is opened on top of the last one, and each must become the top activity
        // without finishing at once.
        Class<?>[] screens = {TempActivity.class, EmptyActivity.class, ListActivity.class, List2Activity.class};
        for (Class<?> screen : screens) {
            Screens.open(new Intent(RuntimeEnvironment.getApplication(), screen));
            Screens.waitFor(300);
            assertEquals(screen, Screens.top().getClass());
            assertFalse(Screens.top().isFinishing());
        }
        // Only the last screen opened, List2Activity, is checked for its list view.
        assertTrue(Screens.top().findViewById(R.id.rv_recycle_list) != null);
    }

    @Test
    public void designerMoreShowsTheDesignersInfoAndOffersTheBooking() throws Exception {
        // The designer detail for id 21 comes from the backend; its text_more button opens
        // MorerActivity.
        GoUrlManager.getInstance().goWithId(GotoUrlEnum.designerDetail, "21");
        Screens.waitFor(1500);
        Screens.click("text_more");
        assertEquals(MorerActivity.class, Screens.top().getClass());
        Screens.back();

        // The second half builds the body by hand and passes it as the "INFO" extra, so the texts
        // checked below come from these fields and not from the backend.
        GetDesignerDetailBody body = new GetDesignerDetailBody();
        body.designer_info = new GetDesignerDetailBody.DesignerInfoBean();
        body.designer_info.id = "21";
        body.designer_info.city_name = "杭州";
        body.designer_info.styles = "北欧,现代";
        body.designer_info.position = "首席设计师";
        body.service = new GetDesignerDetailBody.ServiceBean();
        body.service.intro = "十年家装设计经验";
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), MorerActivity.class).putExtra("INFO", body));
        assertTrue(Screens.shownTexts().containsAll(java.util.Arrays.asList("杭州", "北欧,现代", "首席设计师", "十年家装设计经验")));
        Screens.click("btn_order2");
        // The newest dialog must be the booking dialog opened by btn_order2.
        assertEquals(YuYueDialog.class, Screens.dialogs().get(Screens.dialogs().size() - 1).getClass());
    }

    @Test
    public void articleNeedsATitleContentAndCategory() throws Exception {
        LaunchUtils.launch(RichTextActivity.class);
        Screens.waitFor(1000);
        assertEquals(RichTextActivity.class, Screens.top().getClass());
        // Each send stops at the first missing field, in this order: title, then content, then
        // category.
        Screens.click("tv_send");
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        Screens.type("et_title", "小户型收纳心得");
        Screens.click("tv_send");
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        Screens.type("re_main_editor", "墙面柜让客厅多出一半空间");
        Screens.click("tv_send");
        // Title and content are filled by now, so only the missing category is reported.
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
    }
}
