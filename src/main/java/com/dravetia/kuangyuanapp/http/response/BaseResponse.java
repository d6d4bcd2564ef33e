package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public BaseResponse.DataBean data;

    public static class DataBean implements Serializable {
    }
}
