package com.welrolio.cloud.main.scene.entity;

import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;

import java.util.List;

public class ScenceDeitailContent {
    private int totalCount;
    private List<CardBlocksEntity.ContentBlockBean> contentBlocks;

    public int getTotalCount() {
        return totalCount;
    }

    public List<CardBlocksEntity.ContentBlockBean> getContentBlocks() {
        return contentBlocks;
    }
}
