package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetEditAskBody implements Serializable {
    public String ask;
}
