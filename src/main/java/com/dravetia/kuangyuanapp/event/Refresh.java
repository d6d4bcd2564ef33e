/*
 * Carries an integer taskId that names which screen should refresh. The no-arg constructor leaves
 * it 0, which matches neither of the two static ids, 1000 and 1001.
 */
package com.dravetia.kuangyuanapp.event;

/**
 * 刷新UI
 */
public class Refresh {

    public static int taskId_DiaryDetailActivity = 1000;
    public static int taskId_GuideDetailActivity = 1001;

    /**
     * 刷新类型
     */
    public int taskId;

    /**
     * 仅仅刷新UI用
     */
    public Refresh() {

    }

    /**
     * 刷新taskId标识的ui
     *
     * @param taskId
     */
    public Refresh(int taskId) {
        this.taskId = taskId;
    }
}
