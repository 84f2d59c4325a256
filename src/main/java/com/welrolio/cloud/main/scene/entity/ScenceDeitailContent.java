/*
 * Adds nothing to CardBlocksEntity and gives SceneDetail's contents field its own type name.
 */
package com.welrolio.cloud.main.scene.entity;

import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;

public class ScenceDeitailContent extends CardBlocksEntity {
}
