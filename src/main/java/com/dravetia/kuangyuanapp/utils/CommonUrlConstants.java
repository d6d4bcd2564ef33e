package com.dravetia.kuangyuanapp.utils;

/**
 * Intent keys for opening the order confirm screen through QuanUtil.GoToPageActivity: the value
 * under IntentKeyGoodsId is the chosen format id, the one under IntentKeyOrderId the activity id,
 * which ConfirmOrderActivity reads as "format_id" and "activityid".
 */
public class CommonUrlConstants {
    public static final String IntentKeyGoodsId = "format_id";
    public static final String IntentKeyOrderId = "activityid";
}
