/*
 * Holds one public String, case_id, with no accessors or checks.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

/**
 * 添加方案录入
 */

public class PostAddEditCaseBody implements Serializable {
    public String case_id;
}
