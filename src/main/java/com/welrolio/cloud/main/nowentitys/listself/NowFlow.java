/*
 * Bean for a content flow page: a strategy string, a last time held as text, two counts and the
 * list of Stream entries. Getters and setters store and return values unchanged.
 */
package com.welrolio.cloud.main.nowentitys.listself;

import java.util.List;

public class NowFlow {

    private String contentStrategy;
    private String lastTime;
    /**
     * Both counts are primitive ints, so an unset value reads as 0 rather than null. Nothing here
     * ties either count to the size of the stream list.
     */
    private int totalCount;
    private int totalStreamCount;
    private List<Stream> stream;


    public String getContentStrategy() {
        return contentStrategy;
    }

    public void setContentStrategy(String contentStrategy) {
        this.contentStrategy = contentStrategy;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalStreamCount() {
        return totalStreamCount;
    }

    public void setTotalStreamCount(int totalStreamCount) {
        this.totalStreamCount = totalStreamCount;
    }

    public List<Stream> getStream() {
        return stream;
    }

    public void setStream(List<Stream> stream) {
        this.stream = stream;
    }

}
