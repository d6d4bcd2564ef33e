/*
 * Holds a list named file whose entries each pair a file string with a type.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.util.List;

import java.io.Serializable;

public class GetMyContractFileBody implements Serializable {
    public List<FileBean> file;

    public static class FileBean implements Serializable {
        public String file;
        public String type;
    }
}
