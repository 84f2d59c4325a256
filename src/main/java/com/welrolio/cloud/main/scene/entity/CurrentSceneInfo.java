/*
 * Adds nothing to BaseSceneBean and only gives that shape its own type.
 */
package com.welrolio.cloud.main.scene.entity;

public class CurrentSceneInfo extends BaseSceneBean {

}
