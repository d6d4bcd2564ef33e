package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetDepositAddEditBody implements Serializable {
    public String item;

    public String getItem() {
        return item;
    }
}
