package com.dravetia.kuangyuanapp.enums;

import com.dravetia.kuangyuanapp.R;

/**
 * Roles offered on the register screen. value is the role key sent to the server and matched
 * against each rule's from ("user" marks the rules common to every role); title is shown on the
 * role card with the icon layoutId. isSelected is the card's selection and is shared app-wide, like
 * the other enum constants' state.
 */
public enum RegisterEnum {
    user("user", "用户", R.drawable.ic_me_member),
    member("member", "消费者", R.mipmap.hc_me_consumer),
    designer("designer", "设计师", R.drawable.ic_customer_designer),
    gz("gz", "工长", R.drawable.ic_me_company_work_site),
    supervisor("supervisor", "监理", R.mipmap.cainaijianli),
    company("company", "公司", R.mipmap.myarchive_company),
    shop("shop", "商家", R.drawable.ic_shop_all);

    String value;
    public String title;
    public int layoutId;
    public boolean isSelected;

    RegisterEnum(String value, String title, int layoutId) {
        this.value = value;
        this.title = title;
        this.layoutId = layoutId;
    }

    public String getValue() {
        return value;
    }
}
