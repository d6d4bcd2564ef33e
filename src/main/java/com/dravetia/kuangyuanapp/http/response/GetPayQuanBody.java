/*
 * Holds two titles, a card name and a list of AllUseDiscountResponse.Info entries.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetPayQuanBody implements Serializable {

    public String title1;
    public String title2;
    public String card_name;

    public List<AllUseDiscountResponse.Info> quans;
}
