/*
 * Pairs a domain string with a list of banner entries that reuse the nested BannerDataBean type
 * from GetIndexBody.
 */
package com.dravetia.kuangyuanapp.http.response2;

import com.dravetia.kuangyuanapp.http.response.GetIndexBody;

import java.io.Serializable;
import java.util.List;

public class BannerResponse implements Serializable {
    public String domain;
    public List<GetIndexBody.BannerDataBean> banner_data;
}
