/*
 * One feed item: the scene and servant it came from, its creation time, template, data and styles,
 * plus three flags that are set on it afterwards. The source fields have only getters, while last,
 * historyBoot and historyFirst have setters and read false until they are set.
 */
package com.welrolio.cloud.main.nowentitys.listself;

import com.welrolio.cloud.main.nowentitys.ContentDatum;
import com.welrolio.cloud.main.nowentitys.ContentTemplate;

/**
 * 信息流中的一条内容。last、historyBoot、historyFirst 由列表页标记, 决定是否显示场景名和往期标识
 */
public class Contents {

    private String sceneId;
    private String sceneName;
    private String servantId;
    private String servantName;
    /**
     * Kept as text; nothing here parses it into a time value.
     */
    private String createTime;
    private ContentTemplate template;
    private ContentDatum contentDatum;
    private Styles styles;

    /**
     * These flags are not part of the item's own data; an item that is reused keeps its old flags
     * until they are set again.
     */
    private boolean last;
    private boolean historyBoot;
    private boolean historyFirst;

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getServantId() {
        return servantId;
    }

    public String getServantName() {
        return servantName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ContentTemplate getTemplate() {
        return template;
    }

    public ContentDatum getContentDatum() {
        return contentDatum;
    }

    public Styles getStyles() {
        return styles;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isHistoryBoot() {
        return historyBoot;
    }

    public void setHistoryBoot(boolean historyBoot) {
        this.historyBoot = historyBoot;
    }

    public boolean isHistoryFirst() {
        return historyFirst;
    }

    public void setHistoryFirst(boolean historyFirst) {
        this.historyFirst = historyFirst;
    }
}
