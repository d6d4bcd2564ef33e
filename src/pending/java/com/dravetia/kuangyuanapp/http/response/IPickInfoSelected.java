// Placeholder (copy of the first-commit http/response/IPickInfoSelected) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response;

/**
 * Adds a mutable selected flag on top of the id and value pair.
 */
public interface IPickInfoSelected extends IPickInfo{

    /**
     * 是否选择
     */
    boolean getKuangSelected();

    void setKuangSelected(boolean selected);

}
