package com.dravetia.kuangyuanapp.event;

/*
*  积分订单刷新
*/

public class ScoreOrderRefreshEvent {
}
