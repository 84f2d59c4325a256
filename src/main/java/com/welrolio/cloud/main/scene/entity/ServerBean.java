/*
 * Holds a list of servants with a totalCount. Each ServantsBean is Serializable and can go into an
 * intent, while the outer ServerBean is not. select is the only field with a setter and starts
 * false.
 */
package com.welrolio.cloud.main.scene.entity;

import java.io.Serializable;
import java.util.List;

public class ServerBean {
    private int totalCount;
    private List<ServantsBean> servants;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ServantsBean> getServants() {
        return servants;
    }

    public static class ServantsBean implements Serializable {
        private String title;
        private String icon;
        private String tags;
        private boolean select;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getTags() {
            return tags;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
