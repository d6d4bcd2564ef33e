/*
 * Holds a phone number at top level and another inside a nested User object.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetMobileInfoBody implements Serializable {

    public class User {
        public String mobile;
    }

    public String mobile;//用户手机号
    public User user;
}
