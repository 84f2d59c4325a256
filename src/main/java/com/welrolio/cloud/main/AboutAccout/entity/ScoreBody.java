/*
 * Pairs a title with a description, both written once by the constructor; the class exposes no
 * accessor for either value.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

public class ScoreBody {
    private String title;
    private String description;

    /**
     * Stores both arguments as given, null included, with no checks.
     */
    public ScoreBody(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
