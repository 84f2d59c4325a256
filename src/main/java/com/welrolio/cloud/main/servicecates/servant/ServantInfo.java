/*
 * Holds one service item. Id and icon are read-only here, while title, type and lastRow also have
 * setters, so the list can adjust entries after parsing.
 */
package com.welrolio.cloud.main.servicecates.servant;

/**
 * 服务项。type 为列表中的条目类型(IChannelType), lastRow 标记是否位于分类的最后一行, 二者由列表填充
 */
public class ServantInfo {

    private String id;
    private String title;
    private String icon;
    /**
     * Stays 0 until setType is called.
     */
    private int type;
    private boolean lastRow;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLastRow() {
        return lastRow;
    }

    public void setLastRow(boolean lastRow) {
        this.lastRow = lastRow;
    }
}
