package com.dravetia.kuangyuanapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.utils.UserManger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shipment screen (activity_fh) lays out the rows of the order goods, whose quantity to ship starts at
 * the goods' count still to send and is counted down with the row's minus button (submit reads the laid-out rows).
 */
@RunWith(RobolectricTestRunner.class)
public class ShipGoodsRowsTest {

    @Before
    public void user() throws Exception {
        Screens.startApp();
        BackendStandIn.reset();
        PostLoginBody login = new PostLoginBody();
        login.user = new PostLoginBody.UserBean();
        login.user.token = "t1";
        login.user.uid = "7";
        UserManger.getInstance().saveLoginBody(login);
    }

    @Test
    public void theGoodsRowsAreLaidOutAndTheirCountGoesDown() throws Exception {
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), RanqiActivity.class));
        FhActivity.Companion.start("9001");
        Screens.waitFor(1500);
        Activity ship = Screens.top();
        assertEquals(FhActivity.class, ship.getClass());
        RecyclerView goods = ship.findViewById(R.id.goods);
        assertTrue(goods.getChildCount() > 0);

        goods.getChildAt(0).findViewById(R.id.tv_sub).performClick();
        assertEquals("1", ((EditText) goods.getChildAt(0).findViewById(R.id.tv_num_value)).getText().toString());
    }
}
