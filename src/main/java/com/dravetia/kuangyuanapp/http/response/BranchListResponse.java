/*
 * Wraps a list of GetGoodDetailBody.Branch records, so its element shape follows that type.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class BranchListResponse implements Serializable {

    public List<GetGoodDetailBody.Branch> list;
}
