/*
 * Team member bean with id, uname, realname, the password and its confirmation, and a from address
 * string, all null by default.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCompanyWorkerAddBean extends BaseRequestBean {

    /**
     * 团队成员：0添加 有值编辑
     */
    public String id;
    /**
     * 真实姓名，2-6个字符
     * 手机号，11个字符
     * 密码，6-12个字符
     * 添加成员时没有密码，编辑成员时不用重复输入密码
     * 密码确认框，密码框相同即可，含义为第二次输入密码
     * 从哪里回到（到达）指的是地址，如：北京
     */
    public String uname;
    public String realname;
    public String passwd;
    public String passwd_again;
    public String from;
}
