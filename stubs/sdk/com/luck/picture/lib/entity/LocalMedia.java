/*
 * Stand-in for the PictureSelector library's picked-media entry; no registry serves that library.
 * The stand-in neither compresses nor crops, so the compressed path is the picked file itself.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String compressPath;

    public LocalMedia(String path) {
        this.compressPath = path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
