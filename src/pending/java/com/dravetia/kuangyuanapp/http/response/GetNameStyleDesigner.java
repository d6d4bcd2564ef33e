// Placeholder (copy of the first-commit http/response/GetNameStyleDesigner) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.enums.DesignerEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetNameStyleDesigner implements GetNameModel, Serializable {
    private DesignerEnum name;
    private List<IPickInfo> list;
    /**
     * Cache of the wrappers built by getModelList. It is kept so the selection flags survive
     * repeated calls.
     */
    List<IPickInfoSelected> result = new ArrayList<>();
    public DesignerEnum getName() {
        return name;
    }

    public void setName(DesignerEnum name) {
        this.name = name;
    }

    public List<IPickInfo> getList() {
        return list;
    }

    public void setList(List<IPickInfo> list) {
        this.list = list;
    }

    @Override
    public IPickInfo getModelName() {
        return name;
    }

    @Override
    public List<IPickInfoSelected> getModelList() {
        // Once filled, the cached wrappers are returned and a later setList does not change them.
        // If list is empty, the wrappers are rebuilt on every call.
        if(!result.isEmpty()){
            return result;
        }
        // Throws NullPointerException if list was never set.
        for (IPickInfo item : list) {
            result.add(new IPickInfoSelected() {
                // Each option starts unselected. Its id and value are read through from the
                // wrapped item.
                boolean isSelected = false;
                @Override
                public boolean getKuangSelected() {
                    return isSelected;
                }

                @Override
                public void setKuangSelected(boolean isSelected) {
                    this.isSelected = isSelected;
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

}
