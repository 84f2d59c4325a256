/*
 * Orders images by modification time, newest first, by comparing the second argument's time
 * against the first's.
 */
package com.welrolio.cloud.main.selectphoto;

import java.util.Comparator;

public class FileComparator implements Comparator<ImageData> {
    @Override
    public int compare(ImageData o1, ImageData o2) {
        return o2.getModifyTime().compareTo(o1.getModifyTime());
    }
}
