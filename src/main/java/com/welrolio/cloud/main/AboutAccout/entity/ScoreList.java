/*
 * Describes one score change: its description, creation time, direction and point count. Time and
 * direction are plain strings, kept exactly as received.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

public class ScoreList {
    private String description;
    private String creationTime;
    private String direction;
    /**
     * Defaults to 0 when unset; the sign or meaning of a change is carried separately by
     * direction.
     */
    private int changePoints;

    public String getDescription() {
        return description;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getDirection() {
        return direction;
    }

    public int getChangePoints() {
        return changePoints;
    }
}
