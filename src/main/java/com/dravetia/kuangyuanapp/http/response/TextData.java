/*
 * Carries a message string and a list of strings, both null until assigned.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索界面敏感词
 */
public class TextData implements Serializable {

    public String msg;
    public List<String> list;

}
