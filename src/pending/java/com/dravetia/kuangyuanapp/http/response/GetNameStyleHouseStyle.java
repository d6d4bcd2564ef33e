// Placeholder (copy of the first-commit http/response/GetNameStyleHouseStyle) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.enums.HouseStyleEnum;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the other GetNameStyle classes, this one does not implement GetNameModel. Its options
 * have no selection state.
 */
public class GetNameStyleHouseStyle implements Serializable {
    private HouseStyleEnum name;
    private List<IPickInfo> list;

    public HouseStyleEnum getName() {
        return name;
    }

    public void setName(HouseStyleEnum name) {
        this.name = name;
    }

    public List<IPickInfo> getList() {
        return list;
    }

    public void setList(List<IPickInfo> list) {
        this.list = list;
    }
}
