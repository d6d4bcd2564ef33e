package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetEditAskBody implements Serializable {
    public AskBean ask;

    public static class AskBean implements Serializable {
    }
}
