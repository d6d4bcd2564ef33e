package com.dravetia.kuangyuanapp.http.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.ConstructorConstructor;
import com.prisafen.dataparser.json.gson.CollectionTypeAdapterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The home-page body as served, read with the app's tolerant collection factory: a list that the
 * server sends as an object (or as a number) is dropped and the rest of the body is still read.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexBodyParseTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new CollectionTypeAdapterFactory(new ConstructorConstructor(Collections.emptyMap())))
            .create();

    @Test
    public void mismatchedListsAreDroppedAndTheRestIsRead() {
        String json = "{\"index_cates\":{\"id\":\"1\",\"cate_name\":\"x\"},"
                + "\"adv_top_banner\":7,"
                + "\"menu_data\":[{\"title\":\"家装\"},{\"title\":\"燃气\"}],"
                + "\"kefu_url\":\"https://kefu.example/chat\"}";

        GetIndexBody body = gson.fromJson(json, GetIndexBody.class);

        assertNull(body.index_cates);
        assertNull(body.adv_top_banner);
        assertEquals(2, body.menu_data.size());
        assertEquals("燃气", body.menu_data.get(1).title);
        assertEquals("https://kefu.example/chat", body.kefu_url);
    }

    @Test
    public void aListSentAsAStringIsReadAsItsTypedItems() {
        String json = "{\"menu_data\":\"[{\\\"title\\\":\\\"家装\\\"},{\\\"title\\\":\\\"燃气\\\"}]\"}";

        GetIndexBody body = gson.fromJson(json, GetIndexBody.class);

        assertEquals(2, body.menu_data.size());
        assertEquals("燃气", body.menu_data.get(1).title);
    }
}
