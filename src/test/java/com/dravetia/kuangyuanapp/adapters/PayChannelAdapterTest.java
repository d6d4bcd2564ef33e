/*
 * Checks the selection mark of PayChannelAdapter. The helper row creates and binds a new holder
 * for each read, and selected reads the isSelected state of that row's img_selected view. Because
 * no view is reused, each read reflects what the adapter itself now holds. The adapter is expected
 * to start with the channel whose value equals the constructor's last argument marked, and to move
 * the mark to a row that is clicked.
 */
package com.dravetia.kuangyuanapp.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response2.PayChannelListBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PayChannelAdapterTest {

    /**
     * Builds a channel with only value and desc set, where desc comes from value: 21 gives "pay
     * 21".
     */
    private static PayChannelListBody.ChannelBean channel(int value) {
        PayChannelListBody.ChannelBean bean = new PayChannelListBody.ChannelBean();
        bean.value = value;
        bean.desc = "pay " + value;
        return bean;
    }

    /** A new row bound at position (a holder takes its position from its first bind only). */
    private static RecyclerView.ViewHolder row(PayChannelAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * A new row is bound on every call, so the result is whatever binding at this position
     * produces right now.
     */
    private static boolean selected(PayChannelAdapter adapter, int position) {
        return row(adapter, position).itemView.findViewById(R.id.img_selected).isSelected();
    }

    @Test
    public void formerPayTypeIsMarkedUntilARowIsTapped() {
        Context context = RuntimeEnvironment.getApplication();
        // The last argument, 21, matches the second channel's value, so position 1 is expected to
        // start marked.
        PayChannelAdapter adapter = new PayChannelAdapter(context, Arrays.asList(channel(20), channel(21), channel(101)), 21);

        assertEquals(Arrays.asList(false, true, false),
                Arrays.asList(selected(adapter, 0), selected(adapter, 1), selected(adapter, 2)));
        // The click lands on its own new row at position 2. The reads that follow use further new
        // rows, which shows that the adapter kept the new choice rather than only that one view.
        row(adapter, 2).itemView.performClick();
        assertEquals(Arrays.asList(false, false, true),
                Arrays.asList(selected(adapter, 0), selected(adapter, 1), selected(adapter, 2)));
    }
}
