package com.dravetia.kuangyuanapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.utils.GoUrlManager;


import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The e-invoice request of an order and the hotel card charge of a scanned or typed code, opened
 * the way their callers open them, for a logged-in user, on the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class EFapiaoHotelCheckTest {

    /**
     * JUnit only applies a rule held in a public field, so this one stays public; it wraps each
     * test below.
     */
    @Rule
    public final GasScreen gasScreen = new GasScreen();

    /**
     * Reads a TextView's text on the topmost activity; a missing id gives a NullPointerException,
     * not an empty string.
     */
    private static String text(int id) {
        return Screens.top().<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void invoiceRequestFillsTheServedHeadAndOpensTheServedResult() throws Exception {
        EFapiaoActivity.Companion.start("88001");
        Screens.waitFor(1500);
        assertEquals(EFapiaoActivity.class, Screens.top().getClass());
        assertEquals("矿源科技有限公司", text(R.id.bill_name));
        assertEquals("91110101MA00000001", text(R.id.taxpayer_code));
        assertTrue(Screens.top().findViewById(R.id.bank_account_layout).isShown());

        Screens.click("bill_head_person_layout");
        // Picking a personal head hides the bank account block that the company head showed above.
        assertTrue(!Screens.top().findViewById(R.id.bank_account_layout).isShown());

        Screens.click("submit");
        Screens.waitFor(1000);
        assertEquals(EFapiaoResultActivity.class, Screens.top().getClass());
        assertEquals("待开票", text(R.id.status_text));
        assertEquals("待开票金额：¥256.00", text(R.id.money));
    }

    @Test
    public void invoiceRequestKeepsWhatWasTypedWhenTheScreenComesBack() throws Exception {
        EFapiaoActivity.Companion.start("88001");
        Screens.waitFor(1500);
        Screens.type("bill_name", "王小明");
        // another screen over it, then back to the form
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), RanqiActivity.class));
        // Finishing the covering screen returns to the form, and the wait lets it resume before
        // its field is read; the field must still hold the typed name.
        Screens.top().finish();
        Screens.waitFor(1500);
        assertEquals(EFapiaoActivity.class, Screens.top().getClass());
        assertEquals("王小明", text(R.id.bill_name));
    }

    @Test
    public void changingAUnitsInvoiceShowsItsDetails() throws Exception {
        // 查看发票 of KY20261206006, then 修改发票信息: the unit's details as the invoice holds them
        EFapiaoResultActivity.Companion.start("5106");
        Screens.waitFor(1500);
        // issued: its file opens
        assertEquals("已开票", text(R.id.status_text));
        Screens.click("bill_url");
        assertEquals(EFapiaoDownloadActivity.class, Screens.top().getClass());
        Screens.top().finish();
        Screens.waitFor(500);
        Screens.tap("修改发票信息");
        Screens.waitFor(1000);
        assertEquals(EFapiaoActivity.class, Screens.top().getClass());
        assertEquals("矿源科技有限公司", text(R.id.bill_name));
        assertEquals("91110101MA00000001", text(R.id.taxpayer_code));
        assertEquals("0200000000000000001", text(R.id.bank_account));
    }

    @Test
    public void hotelChargeShowsTheServedCardsAsksForTheAmountThenCharges() throws Exception {
        // the member's phone finds both its cards
        HotelCheckActivity.Companion.start("13912345678", 0);
        Screens.waitFor(1500);
        Activity check = Screens.top();
        assertEquals(HotelCheckActivity.class, check.getClass());
        assertEquals("HC0001", text(R.id.card_no));
        assertEquals("矿源大酒店", text(R.id.shopname));

        RecyclerView cards = check.findViewById(R.id.cards);
        // findViewByPosition returns null for a row that is not laid out, so the list is scrolled
        // to the second card and given time to lay it out before the click.
        cards.scrollToPosition(1);
        Screens.waitFor(300);
        cards.getLayoutManager().findViewByPosition(1).performClick();
        Screens.waitFor(300);
        assertEquals("HC0002", text(R.id.card_no));
        assertEquals("餐饮储值卡", text(R.id.cardname));

        Screens.click("confirm");
        // With no amount typed, confirm only shows this toast and opens no confirmation dialog.
        assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
        Screens.type("money", "88");
        Screens.click("confirm");
        assertTrue(Screens.shownTexts().contains("是否确认扣款，金额：88元？"));
        Screens.click("ok");
        Screens.waitFor(1000);
        // Either flag may hold, depending on how far the finish has gone when this check runs.
        assertTrue(check.isFinishing() || check.isDestroyed());

        // the charged card's code shows what is left on it
        HotelCheckActivity.Companion.start("HC7789", 0);
        Screens.waitFor(1500);
        assertEquals("HC0002", text(R.id.card_no));
        // After the 88 charge, the same card reads 32.5.
        assertEquals("32.5", text(R.id.balance));

        // and 酒店核销 lists the charge first
        GoUrlManager.getInstance().goBundle("url_hotelhexiao", true);
        Screens.waitFor(1500);
        List<String> records = Screens.shownTexts();
        // In the record list the amount sits just before the card number, so the text one place
        // before the first HC0002 must be 88.00; the whole list is the failure message.
        assertEquals(records.toString(), "88.00", records.get(records.indexOf("HC0002") - 1));
    }
}
