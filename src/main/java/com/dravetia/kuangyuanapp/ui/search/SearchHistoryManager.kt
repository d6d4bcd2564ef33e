/*
 * Keeps search queries in a private SharedPreferences file as one JSON string array, most recent
 * first. Each add reads the whole list, changes it in memory and writes it back.
 */
package com.dravetia.kuangyuanapp.ui.search

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 搜索历史管理器，支持SharedPreferences（JSON存储）
 */
class SearchHistoryManager(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("search_history_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val historyKey = "search_history_list"
    private val maxSize = 20

    /**
     * 添加搜索历史，自动去重，最新在前
     */
    fun addSearchHistory(query: String) {
        val history = getSearchHistory().toMutableList()
        // Removing an equal entry first moves a repeated query to the front instead of storing it
        // twice, e.g. [b, a] plus a gives [a, b].
        history.remove(query)
        history.add(0, query)
        // Each add grows the list by at most one entry, so dropping the last (oldest) entry keeps
        // the list at no more than maxSize, e.g. 20 entries plus a new query gives 21, then 20.
        if (history.size > maxSize) {
            history.removeAt(history.lastIndex)
        }
        saveHistoryList(history)
    }

    /**
     * 获取搜索历史
     */
    fun getSearchHistory(): List<String> {
        // With no stored key, as after clearSearchHistory, the result is an empty list and no JSON
        // is parsed.
        val json = prefs.getString(historyKey, null)
        return if (json != null) {
            val type = object : TypeToken<List<String>>() {}.type
            gson.fromJson(json, type)
        } else {
            emptyList()
        }
    }

    /**
     * 清空搜索历史
     */
    fun clearSearchHistory() {
        prefs.edit {
            remove(historyKey)
        }
    }

    private fun saveHistoryList(list: List<String>) {
        val json = gson.toJson(list)
        prefs.edit { putString(historyKey, json) }
    }
}
