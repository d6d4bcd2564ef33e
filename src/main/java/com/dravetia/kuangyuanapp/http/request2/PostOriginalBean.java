/*
 * Request holder for a tid and its photos, reusing the photo type from the GetOriginalBody
 * response class.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.response2.GetOriginalBody;

import java.util.List;

public class PostOriginalBean extends BaseRequestBean{
    public String tid;
    public List<GetOriginalBody.PhotosBean> photos;
}
