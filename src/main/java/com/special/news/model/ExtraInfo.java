package com.special.news.model;

/** The two extra lines of text a cached batch may carry. */
public class ExtraInfo {

    private String primaryText;
    private String secondaryText;

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }
}
