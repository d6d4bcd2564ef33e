package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetPayQRCodeBody implements Serializable {
    public String order;
}
