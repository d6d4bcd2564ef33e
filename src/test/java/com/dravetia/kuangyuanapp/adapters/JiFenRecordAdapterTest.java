/*
 * Binds two JiFenRecordAdapter rows that differ only in the sign of their points value, and
 * compares the score text colour with the app's colour resources. A "-" value must use
 * color_181818 and a "+" value primary_orange.
 */
package com.dravetia.kuangyuanapp.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetMyMoneyScoreBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JiFenRecordAdapterTest {

    /**
     * Content and date are fixed, so the colour can depend only on val.
     */
    private static GetMyMoneyScoreBody.ItemsBean record(String val) {
        GetMyMoneyScoreBody.ItemsBean record = new GetMyMoneyScoreBody.ItemsBean();
        record.val = val;
        record.content = "签到";
        record.dateline = "2024-05-06";
        return record;
    }

    /**
     * Returns the current text colour of the score view after binding the given row.
     */
    private static int scoreColour(JiFenRecordAdapter adapter, int position) {
        JiFenRecordAdapter.JiFenRecordAdapterHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_jifen_detail_score)).getCurrentTextColor();
    }

    @Test
    public void spentPointsAreDarkAndEarnedPointsOrange() {
        Context context = RuntimeEnvironment.getApplication();
        JiFenRecordAdapter adapter = new JiFenRecordAdapter(context);
        adapter.setData(Arrays.asList(record("-20"), record("+5")));

        // "-20", points spent, uses color_181818; "+5", points earned, uses primary_orange.
        assertEquals(context.getResources().getColor(R.color.color_181818), scoreColour(adapter, 0));
        assertEquals(context.getResources().getColor(R.color.primary_orange), scoreColour(adapter, 1));
    }
}
