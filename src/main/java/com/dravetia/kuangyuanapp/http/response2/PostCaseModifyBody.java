/*
 * Carries a single public case_id String and nothing else.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

/**
 * 提交方案修改
 */

public class PostCaseModifyBody implements Serializable {
    public String case_id;
}
