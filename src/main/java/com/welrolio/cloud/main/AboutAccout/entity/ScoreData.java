/*
 * Holds a credit summary with current, frozen and total credits, a total count, a url and a list
 * of ScoreList entries, each reached through a getter and a setter.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

import java.util.ArrayList;

public class ScoreData {

    /**
     * The int fields start at 0 when no value is set.
     */
    private int currentCredits;
    private int frozenCredits;
    private int totalCredits;
    private int totalCount;
    String url;
    /**
     * Both public and reachable through getCredits, which returns this same list, so changes made
     * by a caller show here; it is null until set.
     */
    public ArrayList<ScoreList> credits;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<ScoreList> getCredits() {
        return credits;
    }

    public void setCredits(ArrayList<ScoreList> credits) {
        this.credits = credits;
    }

    public int getCurrentCredits() {
        return currentCredits;
    }

    public void setCurrentCredits(int currentCredits) {
        this.currentCredits = currentCredits;
    }

    public int getFrozenCredits() {
        return frozenCredits;
    }

    public void setFrozenCredits(int frozenCredits) {
        this.frozenCredits = frozenCredits;
    }

    public int getTotalCredits() {
        return totalCredits;
    }

    public void setTotalCredits(int totalCredits) {
        this.totalCredits = totalCredits;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
