/*
 * Holds one image's path and last-modified time; the selection grid shows the path and the
 * comparator sorts on the time.
 */
package com.welrolio.cloud.main.selectphoto;

public class ImageData {
    private String dir; // 图片路径

    /**
     * The primitive time is boxed into the Long field.
     */
    public ImageData(String dir, long modifyTime) {
        this.dir = dir;
        this.modifyTime = modifyTime;
    }

    private Long modifyTime; // 文件最新修改时间

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
