package com.dravetia.kuangyuanapp.http.response;

public interface IPickInfo {
    String getKuangId();

    String getKuangValue();
}
