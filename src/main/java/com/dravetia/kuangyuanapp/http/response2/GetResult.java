/*
 * Holds one boolean, is_finish, which reads false until it is set.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

/**
 * 通用创建返回数据
 */

public class GetResult implements Serializable {
    public boolean is_finish;
}
