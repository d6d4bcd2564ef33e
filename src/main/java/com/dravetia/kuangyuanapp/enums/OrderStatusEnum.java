/*
 * Maps order status codes, kept as strings, to Chinese titles for display; getStatus turns an
 * incoming code into a constant.
 */
package com.dravetia.kuangyuanapp.enums;

public enum OrderStatusEnum {

    all("全部", "-1"),
    prePay("待付款", "0"),
    preSend("待发货", "1"),
    send("已发货", "2"),
    signed("已签收", "3"),
    finish("已完成", "4"),
    cancel("已取消", "9"),
    ziti("待自提", "11"),
    tytk("同意退款", "97"),
    dtk("允许退款，待打款", "98"),
    tkwc("退款完成", "99"),
    tkz("退款中", "100"),
    dhx("待核销", "200"),
    tksh("退款售后", "300"),
    unknow("", "-100");

    OrderStatusEnum(String title, String value) {
        this.title = title;
        this.value = value;
    }

    /**
     * 标题
     */
    String title;
    /**
     * 值
     */
    String value;

    /**
     * Returns the first constant whose value equals the code; for example, "97" gives tytk. Null
     * or unmatched codes give unknow, whose title is empty and whose value is "-100".
     */
    public static OrderStatusEnum getStatus(String value) {

        for (OrderStatusEnum status : OrderStatusEnum.values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return OrderStatusEnum.unknow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
