package com.dravetia.kuangyuanapp.bean;

import java.io.Serializable;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * One entry of the indexed city list: the pinyin it is sorted under and the city name.
 */
public class UserEntity implements IndexableEntity, Serializable {
    private String nick;
    private String mobile;
    private String pinyin;

    public UserEntity(String pinyin, String mobile) {
        this.pinyin = pinyin;
        this.mobile = mobile;
        this.nick = mobile;
    }

    public String getNick() {
        return nick;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getFieldIndexBy() {
        return nick;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.nick = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
