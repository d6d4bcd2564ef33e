/*
 * A public title and content pair, both null when absent.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetFxArgumentResponse implements Serializable {

    public String title;
    public String content;
}
