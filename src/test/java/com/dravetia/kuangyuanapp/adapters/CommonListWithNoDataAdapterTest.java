/*
 * Binds every row of a three-item CommonListWithNoDataAdapter into fresh holders, in order, and
 * records which callback each bind fires. The expected list shows that every row calls call except
 * the last, which calls callNo.
 */
package com.dravetia.kuangyuanapp.adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.dravetia.kuangyuanapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonListWithNoDataAdapterTest {

    @Test
    public void onlyTheLastRowGoesToCallNo() {
        List<String> calls = new ArrayList<>();
        CommonListWithNoDataAdapter<String> adapter = new CommonListWithNoDataAdapter<>(
                RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList("a", "b", "c")),
                R.layout.item_search_hot_key_word, new CommonListWithNoDataAdapter.CallBack<String>() {
            @Override
            public void call(int position, String s, View view) {
                calls.add("call " + s);
            }

            @Override
            public void callNo(int position, String s, View view) {
                calls.add("callNo " + s);
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Binding positions in order matches the order of entries in calls.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, 0), i);
        }
        // Three rows: a and b go to call, and only c, at the last position, goes to callNo.
        assertEquals(Arrays.asList("call a", "call b", "callNo c"), calls);
    }
}
