/*
 * Maps account role strings such as "designer" or "shop" to constants that carry Chinese display
 * names.
 */
package com.dravetia.kuangyuanapp.enums;

public enum RoleEnum {
    member("member", "业主"),
    designer("designer", "设计师"),
    foreman("foreman", "项目经理"),
    gz("gz","工长"),
    supervisor("supervisor","监理"),
    company("company", "公司"),
    shop("shop", "商家"),
    jf_shop("jf_shop", "积分商家"),
    inside("inside", "内部账号"),
    customer("customer","客服");

    String value;
    String name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    RoleEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Matches the given type against each value in declaration order; "gz" yields gz. Null or any
     * unlisted string falls back to member, so this method never returns null.
     */
    public static RoleEnum getRoleByType(String type){
        for (RoleEnum role:RoleEnum.values()) {
            if(role.value.equals(type)){
                return role;
            }
        }
        return member;
    }
}
