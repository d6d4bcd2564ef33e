/*
 * Serializable list of user entries, each holding face, created_at, pay_amount and mobile strings.
 */
package com.dravetia.kuangyuanapp.http.request;

import java.io.Serializable;
import java.util.List;

public class FxSellerUsersBean implements Serializable {

    public List<UsersBean> list;

    /**
     * Also Serializable, since the outer object can be serialized only if the elements of its list
     * can be.
     */
    public static class UsersBean implements Serializable {

        public String face;
        public String created_at;
        public String pay_amount;
        public String mobile;
    }
}
