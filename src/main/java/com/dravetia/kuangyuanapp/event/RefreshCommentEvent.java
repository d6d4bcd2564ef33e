/*
 * Carries an optional status string. The no-arg constructor leaves it null, so receivers must
 * allow for no status.
 */
package com.dravetia.kuangyuanapp.event;

public class RefreshCommentEvent {

    public String status;

    public RefreshCommentEvent(String status) {
        this.status = status;
    }

    public RefreshCommentEvent(){

    }


}
