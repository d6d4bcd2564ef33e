package com.dravetia.kuangyuanapp.kn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.Screens;
import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.ui.kn.KNConfirmOrderActivity;
import com.dravetia.kuangyuanapp.ui.kn.KNGoodDetailActivity;
import com.dravetia.kuangyuanapp.ui.kn.KNGoodsCarActivity;
import com.dravetia.kuangyuanapp.utils.UserManger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The gas-card goods detail: it shows the served goods, its format sheet orders the chosen format and goes on to confirm it, its share popup copies the text. */
@RunWith(RobolectricTestRunner.class)
public class KNGoodDetailTest {

    private KNGoodDetailActivity openDetail() throws Exception {
        return openDetail(false);
    }

    /** fenxiao: opened as a distributor's goods, whose bar offers 自购 and 分享赚. */
    private KNGoodDetailActivity openDetail(boolean fenxiao) throws Exception {
        return openDetail("101", fenxiao);
    }

    private KNGoodDetailActivity openDetail(String id, boolean fenxiao) throws Exception {
        // A login body with only a token and a uid, saved once the main screen is up so the detail
        // opens for a signed-in user.
        PostLoginBody login = new PostLoginBody();
        login.user = new PostLoginBody.UserBean();
        login.user.token = "t1";
        login.user.uid = "7";
        KnHomeTest.startToMain();
        UserManger.getInstance().saveLoginBody(login);
        // Waits 1500 ms for the screen and its served data; the assert then fails at once if the
        // launch left another screen on top.
        KNGoodDetailActivity.Companion.start(id, fenxiao);
        Screens.waitFor(1500);
        assertEquals(KNGoodDetailActivity.class, Screens.top().getClass());
        return (KNGoodDetailActivity) Screens.top();
    }

    @After
    public void logout() {
        // Overridden answers and the saved login would otherwise carry into the next test.
        BackendStandIn.reset();
        UserManger.getInstance().clearInfo();
    }

    @Test
    public void detailShowsTheServedGoods() throws Exception {
        openDetail();
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("北欧实木布艺沙发") && texts.contains("旷源家居旗舰店")
                && texts.contains("米白色 1.8米，1") && texts.contains("面料很舒服，做工精细"));
    }

    @Test
    public void aGoodsOfTheGasStoreShowsThatStoresAddressAndNoBranches() throws Exception {
        // Opened without saving a login, by the one-argument start.
        KnHomeTest.startToMain();
        KNGoodDetailActivity.Companion.start("301");
        Screens.waitFor(1500);
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("家用燃气报警器") && texts.contains("北京市朝阳区朝阳路88号"));
        // Neither the flagship store's address nor the 适用门店 branch list may appear for this
        // store's goods.
        assertFalse(texts.toString(), texts.contains("广州市天河区体育西路1号") || texts.contains("适用门店"));
    }

    @Test
    public void buyingAFormatPostsTheTenderAndClosesTheSheet() throws Exception {
        KNGoodDetailActivity detail = openDetail();
        // The tender request answers with the TENDER body shared from KnConfirmOrderTest, so an
        // accepted 确定 can go through to the confirm order.
        BackendStandIn.answerData("v1/website/shop/tenders", KnConfirmOrderTest.TENDER);
        Screens.click("tv_buy_now");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("深灰色 2.0米"));

        // A format out of stock keeps the sheet open with the code's message.
        detail.setSelectedFormat(detail.getTempBody().formats.get(1));
        // Cleared so the toast read below can only come from this tap.
        ShadowToast.reset();
        // The sheet's own tv_sure is clicked directly, with the second served format chosen
        // through the activity rather than by tapping it in the sheet.
        sheet.findViewById(R.id.tv_sure).performClick();
        Screens.waitFor(500);
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());

        // The first served format is in stock, so this time the sheet closes and the confirm order
        // opens.
        detail.setSelectedFormat(detail.getTempBody().formats.get(0));
        sheet.findViewById(R.id.tv_sure).performClick();
        Screens.waitFor(1500);
        assertFalse(sheet.isShowing());
        assertEquals(KNConfirmOrderActivity.class, Screens.top().getClass());
    }

    @Test
    public void theCartBadgeCountsThePiecesInTheCart() throws Exception {
        KNGoodDetailActivity detail = openDetail();
        TextView badge = detail.findViewById(R.id.tv_kn_car_num);
        assertEquals("2", badge.getText().toString());
        Screens.tap("加入购物车");
        Screens.tap("确定");
        Screens.waitFor(1000);
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void theGasStoresAlarmShowsItsStoreAndInTheCartItsPrice() throws Exception {
        // Goods 301 belongs to the gas store, so its detail shows that store's address.
        openDetail("301", false);
        assertTrue(Screens.shownTexts().toString(), Screens.shownTexts().contains("北京市朝阳区朝阳路88号"));
        Screens.tap("加入购物车");
        Screens.tap("确定");
        Screens.waitFor(1000);
        // After the add, 购物车 is expected to open KNGoodsCarActivity, where the alarm is listed at
        // 199.
        Screens.tap("购物车");
        Screens.waitFor(1500);
        assertEquals(KNGoodsCarActivity.class, Screens.top().getClass());
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("家用燃气报警器") && texts.contains("199"));
        // under its own store, the cart of that store alone (the other stores' goods stay out)
        assertTrue(texts.toString(), texts.indexOf("匡远燃气服务店") < texts.indexOf("家用燃气报警器") && !texts.contains("岩板餐桌一桌四椅"));
    }

    @Test
    public void sharePopupShowsTheServedTextAndCopiesIt() throws Exception {
        // fenxiao true, so the bottom bar has the 分享赚 that opens the share popup.
        openDetail(true);
        Screens.tap("分享赚");
        // The popup is the latest dialog; it is kept so the test can check later that share_close
        // closes it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> texts = Screens.shownTexts();
        assertTrue(texts.toString(), texts.contains("64.95"));
        Screens.click("tuiguan_btn");
        // The copied text is read back from the clipboard service of the Robolectric application.
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("【北欧实木布艺沙发】到手价1299元，点击链接立即抢购", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // its close picture closes it
        assertNotNull(((ImageView) sheet.findViewById(R.id.share_close)).getDrawable());
        Screens.click("share_close");
        assertFalse(sheet.isShowing());
    }
}
