/*
 * Wraps a list of GetCommunityHotBody entries, reusing that type for each item.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 供需列表
 */
public class DynamicListResponse implements Serializable {

    public List<GetCommunityHotBody> list;
}
