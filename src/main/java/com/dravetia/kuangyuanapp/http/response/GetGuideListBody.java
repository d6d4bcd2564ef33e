/*
 * Carries a list of guide articles, reusing GetGuideBody's item type, next to a domain string.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetGuideListBody implements Serializable {
    public List<GetGuideBody.ArticleDataBean> article_data;
    public String domain;
}
