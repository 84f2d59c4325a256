/*
 * Collects the int codes that screens in this package exchange as request and result codes; all
 * fifteen values are distinct, so one handler can switch on them.
 */
package com.welrolio.cloud.main.AboutAccout.entity;

/**
 * Interface fields are implicitly public static final, so implementing classes can use them
 * unqualified.
 */
public interface Constants {
    /**
     * 添加送货地址的请求码
     */
    int ADDRESS_REQUEST_CODE = 10;

    /**
     * 点击更新按钮
     */
    int CHANGE_ADDRESS = 33;

    int DELETE_ADDRESS = 2;

    /**
     * 添加联系人
     */
    int OPEN_ADDRESS_BOOK = 5;

    /**
     * 编辑地址请求码
     */
    int EDIT_SCENES_REQUEST_CODE = 7;
    /**
     * 地址编辑完成
     */
    int EDIT_SCENES_RESULT_CODE = 6;
    int ADD_SCENES_REQUEST_CODE = 66;
    /**
     * 添加地址点击确定
     */
    int ADD_SCENES_RESULT_CODE = 88;
    /**
     * 删除地址返回
     */
    int DELETE_SCENES_RESULT_CODE = 8;
    /**
     * 选择地图地址成功
     */
    int SCENES_SELECT_MAP_LOCATION = 11;
    /**
     * 选择大图
     */
    int SELECT_BIG_IMG_CODE = 10001;

    /**
     * 选择地图请求码
     */
    int SELECT_MAP_REQUEST_CODE = 9;

    /**
     * 添加地址请求码
     */
    int ADD_ADDRESS = 131;

    int SCENES_LOGIN = 100;

    /**
     * 授权权限
     */
    int PERMISION_REQUEST_CODE = 12;

}
