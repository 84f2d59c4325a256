/*
 * Pairs a boolean status with an integer point count. These default to false and 0 until set from
 * outside the class's methods.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

public class ScoreAdd {
    private boolean status;
    private int point;

    public boolean isStatus() {
        return status;
    }

    public int getPoint() {
        return point;
    }
}
