/*
 * Request bean carrying a single album id string, null until a caller assigns it.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class AlbumPostBean extends BaseRequestBean {
    public String id;
}
