/*
 * A video category that also serves as a pick-list entry: cat_id is its id, title is its label,
 * and a plain boolean holds its selection. getModelList presents the child categories in subs as
 * pick entries. It wraps each child once and caches the wrappers in result, so repeated calls
 * return the same list, and any selection set through a wrapper lands on the child itself.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoCate implements GetNameModel,IPickInfoSelected,Serializable{
    /**
     * cat_id : 1
     * title : 新闻
     */

    public String cat_id;
    public String title;
    public boolean isSelected;
    public String name = "video";
    public List<VideoCate> subs = new ArrayList<>();
    List<IPickInfoSelected> result = new ArrayList<>();
    @Override
    public List<IPickInfoSelected> getModelList() {
        // A filled cache is returned as is, so children added to subs after the first call never
        // appear; with empty subs nothing is cached and the loop reruns on each call.
        if(!result.isEmpty()){
            return result;
        }
        for (IPickInfoSelected item: subs) {
            result.add(new IPickInfoSelected() {
                boolean isSelected = false;
                @Override
                public boolean getKuangSelected() {
                    return item.getKuangSelected();
                }
                @Override
                public void setKuangSelected(boolean isSelected) {
                    item.setKuangSelected(isSelected);
                }
                @Override
                public String getKuangId() {
                    return item.getKuangId();
                }
                @Override
                public String getKuangValue() {
                    return item.getKuangValue();
                }
            });
        }
        return result;
    }

    @Override
    public String getKuangId() {
        return cat_id;
    }

    @Override
    public String getKuangValue() {
        return title;
    }

    @Override
    public boolean getKuangSelected() {
        return isSelected;
    }

    @Override
    public void setKuangSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public IPickInfo getModelName() {
        return this;
    }
}
