/*
 * Wraps a CountryBean list under the key arae_data. With name-based mapping the field name is the
 * key, so this exact spelling is what gets read.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetCountryBody implements Serializable {

    List<CountryBean> arae_data;

    public List<CountryBean> getArae_data() {
        return arae_data;
    }

    public void setArae_data(List<CountryBean> arae_data) {
        this.arae_data = arae_data;
    }
}
