/*
 * Holds two category lists, a current category id and a list of GetAskDean entries. All four are
 * private and reached only through their getters and setters.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetAskHeadBody implements Serializable {

    private List<GetGuideIndexBody.CatsDataBean> top_cats;
    private List<GetGuideIndexBody.CatsDataBean> second_cats;
    /**
     * curr_cat_id is typed Object, so its runtime type is not fixed here. Callers must check it
     * before casting, and it may be null.
     */
    private Object curr_cat_id;
    private List<GetAskDean> ask_data;

    public List<GetGuideIndexBody.CatsDataBean> getTop_cats() {
        return top_cats;
    }

    public void setTop_cats(List<GetGuideIndexBody.CatsDataBean> top_cats) {
        this.top_cats = top_cats;
    }

    public List<GetGuideIndexBody.CatsDataBean> getSecond_cats() {
        return second_cats;
    }

    public void setSecond_cats(List<GetGuideIndexBody.CatsDataBean> second_cats) {
        this.second_cats = second_cats;
    }

    public Object getCurr_cat_id() {
        return curr_cat_id;
    }

    public void setCurr_cat_id(Object curr_cat_id) {
        this.curr_cat_id = curr_cat_id;
    }

    public List<GetAskDean> getAsk_data() {
        return ask_data;
    }

    public void setAsk_data(List<GetAskDean> ask_data) {
        this.ask_data = ask_data;
    }

}
