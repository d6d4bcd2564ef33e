/*
 * Wraps one PostPointBean passed to the constructor and has no posting helper. The bean is stored
 * by reference.
 */
package com.dravetia.kuangyuanapp.event;

import com.dravetia.kuangyuanapp.http.request2.PostPointBean;

public class ShareGetPointEvent {

    public PostPointBean postPointBean;

    public ShareGetPointEvent(PostPointBean postPointBean){
        this.postPointBean = postPointBean;
    }
}
