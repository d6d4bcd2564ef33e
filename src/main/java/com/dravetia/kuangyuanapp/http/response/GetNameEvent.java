/*
 * Carries a tag, an IPickInfo type and an id as one event, and postSelectedEvent publishes such an
 * event on the default EventBus.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class GetNameEvent implements Serializable {
    public String tag;
    public IPickInfo type;
    public String id;

    public GetNameEvent(String tag, IPickInfo type, String id) {
        this.tag = tag;
        this.type = type;
        this.id = id;
    }

    /**
     * Builds the event and posts it at once, so only subscribers registered on
     * EventBus.getDefault() receive it. Arguments are stored as given, null included.
     */
    public static void postSelectedEvent(String tag, IPickInfo type, String id) {
        EventBus.getDefault().post(new GetNameEvent(tag, type, id));
    }

}
