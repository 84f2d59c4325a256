/*
 * Serializable person record that adds a list of interest tags to Person. Equality and hashing
 * combine Person's own result with the tag list, so two instances match only when both parts
 * match.
 */
package com.welrolio.cloud.main.login.entity;

import java.io.Serializable;
import java.util.List;

public class PersonInfo extends Person implements Serializable {
    private static final long serialVersionUID = 3124121641090218515L;

    private List<Tag> interested;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        PersonInfo that = (PersonInfo) o;

        // List equality compares Tag elements pairwise in order, so the same tags in a different
        // order are unequal; two null lists count as equal.
        return interested != null ? interested.equals(that.interested) : that.interested == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null list adds 0, so a null list and an empty list hash alike even though equals tells
        // them apart.
        result = 31 * result + (interested != null ? interested.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints only the tag list, not the inherited Person fields.
        return "PersonInfo{"
                + "interested=" + interested
                + '}';
    }

    public List<Tag> getInterested() {
        return interested;
    }

    public void setInterested(List<Tag> interested) {
        this.interested = interested;
    }
}
