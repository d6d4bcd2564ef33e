/*
 * Wraps a single list, advs, whose element type BannerDataBean is nested in GetIndexBody.
 */
package com.dravetia.kuangyuanapp.http.response2;

import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import java.io.Serializable;
import java.util.List;

public class GetCommunityIndexBody implements Serializable {
    public List<GetIndexBody.BannerDataBean> advs;
}
