/*
 * Holds four private lists of hot-word strings, one each for art, case, ask and company, with a
 * plain getter and setter per list.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetSearchIndexBody implements Serializable {
    private List<String> art_hot_words;
    private List<String> case_hot_words;
    private List<String> ask_hot_words;
    private List<String> company_hot_words;


    /**
     * Getters hand back the stored list, so edits by a caller change this object; a list not yet
     * set is null.
     */
    public List<String> getArt_hot_words() {
        return art_hot_words;
    }

    public void setArt_hot_words(List<String> art_hot_words) {
        this.art_hot_words = art_hot_words;
    }

    public List<String> getCase_hot_words() {
        return case_hot_words;
    }

    public void setCase_hot_words(List<String> case_hot_words) {
        this.case_hot_words = case_hot_words;
    }

    public List<String> getAsk_hot_words() {
        return ask_hot_words;
    }

    public void setAsk_hot_words(List<String> ask_hot_words) {
        this.ask_hot_words = ask_hot_words;
    }

    public List<String> getCompany_hot_words() {
        return company_hot_words;
    }

    /**
     * Setters store the given list as is, including null.
     */
    public void setCompany_hot_words(List<String> company_hot_words) {
        this.company_hot_words = company_hot_words;
    }
}
