/*
 * Carries two category lists, second_cats_data and top_cats_data, both built from
 * GetGuideIndexBody.CatsDataBean.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetGuideCatFirstBody implements Serializable {
    public List<GetGuideIndexBody.CatsDataBean> second_cats_data;
    public List<GetGuideIndexBody.CatsDataBean> top_cats_data;
}
