package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetSettledBody implements Serializable {
    public int btn_show;
    public String settled;
}
