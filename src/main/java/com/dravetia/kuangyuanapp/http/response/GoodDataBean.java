/*
 * Holds a title and attribute-value id pair and exposes it through the IPickInfo interface, so
 * code typed against IPickInfo can read it without knowing this class.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GoodDataBean implements IPickInfo, Serializable {
    private String title ;
    private String attr_value_id ;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttr_value_id() {
        return attr_value_id;
    }

    public void setAttr_value_id(String attr_value_id) {
        this.attr_value_id = attr_value_id;
    }

    /**
     * The only constructor, so both values must be supplied at creation, though the setters can
     * change them later.
     */
    public GoodDataBean(String title, String attr_value_id) {
        this.title = title;
        this.attr_value_id = attr_value_id;
    }

    /**
     * The IPickInfo id is attr_value_id, so a later setAttr_value_id call changes what this
     * returns.
     */
    @Override
    public String getKuangId() {
        return attr_value_id;
    }

    @Override
    public String getKuangValue() {
        return title;
    }
}
