/*
 * Holds what a login returns: a UserBean, a type string and a role_icon reused from
 * GetCenterIndexBody. UserBean keeps the account's token and uid alongside profile values and
 * several flags.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.http.response.SubDetailResponse.Detail;
import java.io.Serializable;

public class PostLoginBody implements Serializable {
    public GetCenterIndexBody.RoleIconBean role_icon;
    public UserBean user;
    public String type;

    public UserBean getUser() {
        return user;
    }

    /**
     * token and from are the only fields with setters. is_fenxiao_member, jiudian_hexiao_auth,
     * mobile, push_switch, role and sb have no getters and are read directly.
     */
    public static class UserBean implements Serializable {
        public String face;
        public String from;
        public boolean is_fenxiao_member;
        public int is_tuangou;
        public boolean jiudian_hexiao_auth;
        public String mobile;
        public String push_switch;
        public String realname;
        public String role;
        /**
         * Typed with SubDetailResponse.Detail, which comes in through the import above.
         */
        public Detail sb;
        public int subaccount;
        public String token;
        public String uid;
        public String uname;

        public String getFace() {
            return face;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public int getIs_tuangou() {
            return is_tuangou;
        }

        public String getRealname() {
            return realname;
        }

        public int getSubaccount() {
            return subaccount;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }
    }
}
