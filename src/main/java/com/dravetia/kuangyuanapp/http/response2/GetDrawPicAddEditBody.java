package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetDrawPicAddEditBody implements Serializable {
    public int edit_show;
    public String item;
}
