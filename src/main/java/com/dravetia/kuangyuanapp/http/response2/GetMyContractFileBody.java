package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetMyContractFileBody implements Serializable {
    public String file;

    public static class FileBean implements Serializable {
        public String file;
        public String type;
    }
}
