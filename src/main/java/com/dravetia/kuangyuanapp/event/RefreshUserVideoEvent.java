package com.dravetia.kuangyuanapp.event;

/**
 * 刷新视频
 */
public class RefreshUserVideoEvent {
}
