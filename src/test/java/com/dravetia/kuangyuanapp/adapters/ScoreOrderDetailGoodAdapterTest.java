/*
 * Checks which of the refund and refuse-refund buttons a score-order goods row shows.
 * refundButtons binds one OrderBean with the given status and pay_code into a new holder, with
 * tuiStatus given to the adapter, and returns the refund visibility first and the refuse-refund
 * visibility second. The test then walks four combinations of those three inputs.
 */
package com.dravetia.kuangyuanapp.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderDetailBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScoreOrderDetailGoodAdapterTest {

    /** Visibility of the refund and the refuse-refund button of the one bound row. */
    private static int[] refundButtons(int status, int payCode, int tuiStatus) {
        Context context = RuntimeEnvironment.getApplication();
        GetScoreOrderDetailBody.OrderBean bean = new GetScoreOrderDetailBody.OrderBean();
        bean.status = status;
        bean.pay_code = payCode;
        // tuiStatus is passed to the adapter rather than to the bean, so it applies to every row
        // the adapter binds.
        ScoreOrderDetailGoodAdapter adapter = new ScoreOrderDetailGoodAdapter(context, Collections.singletonList(bean), tuiStatus);
        BaseRVAdapter.BaseRVAdapterHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        return new int[]{holder.itemView.findViewById(R.id.tv_refund).getVisibility(),
                holder.itemView.findViewById(R.id.tv_refuse_refund).getVisibility()};
    }

    @Test
    public void refundOnlyForPaidStatusesNotPaidByCodeOneAndTuiStatusThreeOffersRefuseInstead() {
        // Status 2, pay_code 0 and tuiStatus 0 show the refund button.
        assertEquals(View.VISIBLE, refundButtons(2, 0, 0)[0]);
        // The same status with pay_code 1 hides the refund button.
        assertEquals(View.GONE, refundButtons(2, 1, 0)[0]);
        // Status 5 hides the refund button even with pay_code 0.
        assertEquals(View.GONE, refundButtons(5, 0, 0)[0]);
        // tuiStatus 3 with otherwise refundable values hides the refund button and shows the
        // refuse-refund button in its place.
        int[] refused = refundButtons(2, 0, 3);
        assertEquals(View.GONE, refused[0]);
        assertEquals(View.VISIBLE, refused[1]);
    }
}
