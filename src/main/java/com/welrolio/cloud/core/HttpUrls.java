/*
 * Declares the client's REST endpoints as a Retrofit service interface. Each method names an HTTP
 * verb and a relative path, and Retrofit builds the request and returns it as a SmartCall typed
 * with the model the response is decoded into. @Path values fill the braces in the path, @Query
 * values become query parameters, @Body objects become the request body, and @Part values build a
 * multipart body. No path starts with a slash, so each resolves against the Retrofit base URL. The
 * interface holds no state; callers pass member, scene, order or content ids on each call, and
 * several methods share one path.
 */
package com.welrolio.cloud.core;

import com.cloud.lashou.retrofit.SmartCall;
import com.google.gson.JsonObject;
import com.welrolio.cloud.main.AboutAccout.entity.AddressBean;
import com.welrolio.cloud.main.AboutAccout.entity.AddressItem;
import com.welrolio.cloud.main.AboutAccout.entity.ChangePhone;
import com.welrolio.cloud.main.AboutAccout.entity.ChangePsw;
import com.welrolio.cloud.main.AboutAccout.entity.DotBeas;
import com.welrolio.cloud.main.AboutAccout.entity.EmailCheckStatus;
import com.welrolio.cloud.main.AboutAccout.entity.EmailPostContent;
import com.welrolio.cloud.main.AboutAccout.entity.ExpressesBeans;
import com.welrolio.cloud.main.AboutAccout.entity.OrderDetail;
import com.welrolio.cloud.main.AboutAccout.entity.Orders;
import com.welrolio.cloud.main.AboutAccout.entity.RefundReason;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreAdd;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreBody;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreData;
import com.welrolio.cloud.main.bahavor.Behavor;
import com.welrolio.cloud.main.bahavor.Guid;
import com.welrolio.cloud.main.bahavor.Params;
import com.welrolio.cloud.main.cplace.entity.BeaconItem;
import com.welrolio.cloud.main.cplace.entity.BeaconList;
import com.welrolio.cloud.main.cplace.entity.CpSence;
import com.welrolio.cloud.main.cplace.entity.CpSenceListItem;
import com.welrolio.cloud.main.fineentity.FineData;
import com.welrolio.cloud.main.fineentity.ImToken;
import com.welrolio.cloud.main.fineentity.StartShop;
import com.welrolio.cloud.main.login.entity.CheckCode;
import com.welrolio.cloud.main.login.entity.FastLoginResponse;
import com.welrolio.cloud.main.login.entity.NickList;
import com.welrolio.cloud.main.login.entity.PersonForRegist;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.login.entity.PersonInfoforCommit;
import com.welrolio.cloud.main.login.entity.ReSetPwd;
import com.welrolio.cloud.main.news.entity.SystemNews;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.nowentitys.Content;
import com.welrolio.cloud.main.nowentitys.NowSceneAndServants;
import com.welrolio.cloud.main.nowentitys.PaPaPa;
import com.welrolio.cloud.main.nowentitys.listself.NowFlow;
import com.welrolio.cloud.main.pay.entity.OrderEnquireEntity;
import com.welrolio.cloud.main.pay.entity.PayEntity;
import com.welrolio.cloud.main.pay.entity.PayRequestInfo;
import com.welrolio.cloud.main.pay.entity.PayResultEntity;
import com.welrolio.cloud.main.scene.entity.CatList;
import com.welrolio.cloud.main.scene.entity.CheckPasswordBean;
import com.welrolio.cloud.main.scene.entity.FollowActionBean;
import com.welrolio.cloud.main.scene.entity.MySceneAccounts;
import com.welrolio.cloud.main.scene.entity.ReportPost;
import com.welrolio.cloud.main.scene.entity.ReportResons;
import com.welrolio.cloud.main.scene.entity.ScenceDeitailContent;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;
import com.welrolio.cloud.main.scene.entity.SceneBean;
import com.welrolio.cloud.main.scene.entity.SceneContent;
import com.welrolio.cloud.main.scene.entity.SceneDetail;
import com.welrolio.cloud.main.scene.entity.SceneInnerBean;
import com.welrolio.cloud.main.scene.entity.SearchSceneBean;
import com.welrolio.cloud.main.scene.entity.SearchSceneTypeBean;
import com.welrolio.cloud.main.scene.entity.ServerBean;
import com.welrolio.cloud.main.scene.entity.TagListBean;
import com.welrolio.cloud.main.scenes.entity.InstanceBean;
import com.welrolio.cloud.main.scenes.entity.ListBean;
import com.welrolio.cloud.main.scenes.entity.ScenesBean;
import com.welrolio.cloud.main.scenes.entity.ScenesManageBean;
import com.welrolio.cloud.main.scenes.entity.ScenesManageItem;
import com.welrolio.cloud.main.scenes.entity.UpLoadImageResponse;
import com.welrolio.cloud.main.scenes.entity.WholeBean;
import com.welrolio.cloud.main.servicecates.servant.ReceiptData;
import com.welrolio.cloud.main.servicecates.servant.Servants;
import com.welrolio.cloud.main.servicecates.servant.newservant.Servant1;
import com.welrolio.cloud.main.versionUpdate.entity.VersionCheckInfo;
import com.welrolio.cloud.main.versionUpdate.entity.VersionInfo;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 网络请求接口表
 */

public interface HttpUrls {

    /**
     * 登录
     *
     * @param phone      手机号
     * @param pwd        密码
     * @param verifyCode 短信验证码
     * @param sign       登录方式
     * @return
     */


    @GET("gateway/members/login")
    SmartCall<PersonInfo> userLogin(@Query("phone") String phone,
                                    @Query("password") String pwd,
                                    @Query("verifyCode") String verifyCode,
                                    @Query("sign") String sign,
                                    @Query("imei") String imei,
                                    @Query("from") String from);


    /**
     * 注册
     *
     * @return
     */


    @POST("gateway/members/register")
    SmartCall<PersonInfo> userRegist(@Body PersonForRegist personInfo);

    /**
     * 重设密码
     *
     * @return
     */
    @PATCH("gateway/members/resetpassword")
    SmartCall<Void> resetPsw(@Body ReSetPwd reSetPwd);


    /**
     * 短信验证码
     *
     * @return
     */
    @GET("gateway/members/verifysms")
    SmartCall<Void> getVerifySms(@Query("phone") String phone,
                                 @Query("type") String type,
                                 @Query("memberId") String memberId);

    /**
     * 设置修改个人信息
     *
     * @return
     */
    @PATCH("gateway/members/{member_id}/profile")
    SmartCall<Void> changeUserInfo(@Path("member_id") String member_id, @Body PersonInfo info);


    /**
     * 获取用户信息
     *
     * @param memberId
     * @return
     */
    @GET("gateway/members/{member_id}/")
    SmartCall<PersonInfo> getUserInfo(@Path("member_id") String memberId, @Query("sign") String sign);


    /**
     * 退出登录
     *
     * @param memberId
     * @return
     */
    @GET("gateway/members/{member_id}/logout")
    SmartCall<Guid> logout(@Path("member_id") String memberId);

    /**
     * 修改密码
     *
     * @param memberId
     * @return
     */
    @PATCH("gateway/members/{member_id}/changepassword")
    SmartCall<Void> changePassWord(@Path("member_id") String memberId, @Body ChangePsw changePsw);

    /**
     * 修改手机号
     *
     * @param memberId
     * @return
     */
    @PATCH("gateway/members/{member_id}/changephone")
    SmartCall<Void> changePhone(@Path("member_id") String memberId, @Body ChangePhone changePhone);

    /**
     * 验证码校验
     *
     * @param checkCode
     * @return
     */
    @POST("gateway/members/verifysms")
    SmartCall<CheckCode> checkVerifySms(@Body CheckCode checkCode);


    /**
     * 校验昵称
     *
     * @param member_id
     * @param nick
     * @return
     */
    @GET("gateway/members/{member_id}/nicknameverify")
    SmartCall<NickList> checkNickIsSugguest(@Path("member_id") String member_id, @Query("nickname") String nick);


    /**
     * 图形验证码
     *
     * @param phone
     * @param type
     * @return
     */
    @GET("gateway/members/verifyimgcode")
    SmartCall<CheckCode> getImgCode(@Query("phone") String phone, @Query("type") String type);


    /**
     * 图形验证码校验
     *
     * @param imgCheckCode
     * @return
     */
    @POST("gateway/members/verifyimgcode")
    SmartCall<Void> checkImgCode(@Body CheckCode imgCheckCode);

    /**
     * 免密快捷登录
     *
     * @param sign
     * @param phone
     * @param verifyCode
     * @param imei
     * @return
     */
    @GET("gateway/members/fastlogin")
    SmartCall<FastLoginResponse> getFastLogin(@Query("sign") String sign,
                                              @Query("phone") String phone,
                                              @Query("verifyCode") String verifyCode,
                                              @Query("imei") String imei
    );

    /**
     * 上传头像图片
     *
     * @param part
     * @param memberId
     * @return
     */
    @Multipart
    @POST("gateway/members/{member_id}/headimg")
    SmartCall<UpLoadImageResponse> postHeadImage(@Part MultipartBody.Part part, @Path("member_id") String memberId);


    /**
     * 上传图片的 富文本图片上传
     *
     * @param part
     * @return
     */
    @Multipart
    @POST("gateway/members/upload/image ")
    SmartCall<UpLoadImageResponse> postImage(@Part MultipartBody.Part part);

    /**
     * 获取版本信息
     *
     * @return
     */
    @Deprecated
    @GET("gateway/version/latest?deviceType=android")
    SmartCall<VersionInfo> getLatestVersion();

    /**
     * 新的版本更新信息获取方式
     *
     * @param versionName
     * @return
     */
    @GET("gateway/version/check?deviceType=android")
    SmartCall<VersionCheckInfo> getCheckVersion(@Query("versionName") String versionName);

    /**
     * 获取服务者列表
     *
     * @return
     */
    @GET("gateway/delegate/servants/all")
    SmartCall<Servants> getAllServants();

    /**
     * Sends the same GET to the same path as getAllServants, but decodes the response into
     * Servant1 instead of Servants. The two methods therefore differ only in the model the JSON
     * body is mapped onto, because Retrofit picks the response converter from the declared type
     * argument. A caller chooses between them by which model it reads fields from. Changing the
     * path here without changing getAllServants would make the two calls reach different
     * endpoints.
     */
    @GET("gateway/delegate/servants/all")
    SmartCall<Servant1> getAllServantsNew();


    /**
     * 获取服务者的功能点
     *
     * @param servantId
     * @return
     */
    @GET("gateway/delegate/servants/{servant_id}/display")
    SmartCall<Content> getServantDisplay(@Path("servant_id") String servantId);

    /**
     * 当前状态 新的获取全部的作物列表
     *
     * @return
     */
    @GET("gateway/delegate/scenes/switch")
    SmartCall<WholeBean> getAllScenes();

    /**
     * 场景页面  当前状态 场景下服务者数量
     *
     * @return
     */
    @GET("gateway/delegate/scenes/datum")
    SmartCall<NowSceneAndServants> getSceneAndServants();

    /**
     * 首页的内容信息
     *
     * @return
     */
    @GET("gateway/delegate/contents/moment")
    SmartCall<CardBlocksEntity> getNowCardlist(@Query("count") int count, @Query("start") int start);


    /**
     * 首页内容 按天数查询历史内容
     */
    @GET("gateway/delegate/contents/past")
    SmartCall<NowFlow> getHistoryContents(@Query("dayNum") int dayNum);


    /**
     * 首页内容 按刷新时间查询内容
     */
    @GET("gateway/delegate/contents/refresh")
    SmartCall<NowFlow> getSceneContents(@Query("refreshTime") String refreshTime);


    /**
     * @param scenetypeId 分类id
     * @param itemId      条目id
     */
    @GET("gateway/delegate/scenes/switch/scenetypes/{scenetype_id}/items/{item_id}")
    SmartCall<NowSceneAndServants> postScenesID(@Path("scenetype_id") String scenetypeId,
                                                @Path("item_id") String itemId);


    /**
     * 微信或支付宝 下单
     *
     * @param member_id
     * @param info
     * @return
     */
    @Deprecated
    @POST("gateway/members/{member_id}/orders/placeOrder")
    SmartCall<PayEntity> postPlaceOrder(@Path("member_id") String member_id, @Body PayRequestInfo info);

    /**
     * 微信或支付宝 下单
     *
     * @param member_id
     * @param info
     * @return
     */
    @POST("gateway/members/{member_id}/orders/pay")
    SmartCall<PayEntity> postPay(@Path("member_id") String member_id, @Body PayRequestInfo info);

    /**
     * 订单问询
     *
     * @param member_id
     * @param channelCode      支付渠道
     * @param originalOrderId  产商定义的ID
     * @param orderProductType 订单商品类型
     * @return
     */
    @GET("gateway/members/{member_id}/orders/enquire")
    SmartCall<OrderEnquireEntity> getOrdersEnquire(@Path("member_id") String member_id,
                                                   @Query("channelCode") String channelCode,
                                                   @Query("originalOrderId") String originalOrderId,
                                                   @Query("orderProductType") String orderProductType);


    /**
     * 产商支付结果
     *
     * @param member_id
     * @param order_id
     * @return
     */
    @GET("gateway/members/{member_id}/orders/{order_id}/payresult")
    SmartCall<PayResultEntity> getPayResult(@Path("member_id") String member_id, @Path("order_id") String order_id);

    /**
     * 添加收货地址
     *
     * @param info
     * @return
     */
    @POST("gateway/members/{member_id}/addresses")
    SmartCall<Void> postAddressInfo(@Path("member_id") String member_id, @Body AddressItem info);

    /**
     * Lists one member's saved delivery addresses, decoded into AddressBean. It sends no paging
     * parameters, so the whole list comes back in one response. The same collection URL takes POST
     * from postAddressInfo, and each address has its own sub-path used by deleteAddress,
     * patchAddress and patchDefaultAddress. Those three need an address id as well as the member
     * id. Retrofit rejects a null member_id with IllegalArgumentException when it builds the
     * request. It also percent-encodes the value, so an id containing a slash stays one path
     * segment and does not add a level to the URL.
     */
    @GET("gateway/members/{member_id}/addresses")
    SmartCall<AddressBean> getAddressManage(@Path("member_id") String member_id);

    /**
     * Removes one address by placing both ids in the path. For member 42 and address 7 the request
     * is DELETE gateway/members/42/addresses/7, relative to the base URL. The Void type means the
     * response body is mapped to no model, and the call reports only success or failure. A screen
     * showing the address list must fetch it again through getAddressManage to see the change.
     * Both ids are plain strings, so passing them in the wrong order still builds a valid URL,
     * with no compile-time check.
     */
    @DELETE("gateway/members/{member_id}/addresses/{address_id}")
    SmartCall<Void> deleteAddress(@Path("member_id") String member_id, @Path("address_id") String address_id);

    /**
     * Updates an existing address with a PATCH that sends a whole AddressItem as the body to that
     * address's own URL. The server decides from the body fields which values change. The
     * declaration matches patchDefaultAddress below in verb, path template, path parameters and
     * body type. Any difference between the two calls therefore lies only in which AddressItem
     * fields the caller fills in before the call. The result is Void, so no updated copy comes
     * back and the list has to be read again.
     */
    @PATCH("gateway/members/{member_id}/addresses/{address_id}")
    SmartCall<Void> patchAddress(@Path("member_id") String member_id,
                                 @Path("address_id") String address_id,
                                 @Body AddressItem addressItem);

    /**
     * Builds the same PATCH request template as patchAddress, with the same two path ids and an
     * AddressItem body. Nothing in the declaration marks an address as default, so that meaning
     * can only come from the body content the caller sets. Retrofit builds both methods from
     * identical annotations. Changing the path or verb in one of them without the other would make
     * the two calls reach different endpoints. Like the other address writes, it returns Void, and
     * a null value for either path id fails while the request is built.
     */
    @PATCH("gateway/members/{member_id}/addresses/{address_id}")
    SmartCall<Void> patchDefaultAddress(@Path("member_id") String member_id,
                                        @Path("address_id") String address_id,
                                        @Body AddressItem addressItem);

    /**
     * 项目名称列表
     *
     * @return
     */
    @GET("gateway/delegate/scenes/switch/recommend")
    SmartCall<InstanceBean> getInstanceName();

    /**
     * 分类列表
     *
     * @return
     */
    @GET("gateway/delegate/scenes/switch/scenetypes")
    SmartCall<ScenesBean> getScenesList();

    /**
     * 项目名称列表 条目列表
     *
     * @param scenetypeId
     * @return
     */
    @GET("gateway/delegate/scenes/switch/scenetypes/{scenetype_id}/items")
    SmartCall<ListBean> getBottomList(@Path("scenetype_id") String scenetypeId);

    /**
     * Fetches the member's scenes as ScenesManageBean, with no count or start query, so the server
     * decides how many come back. getCpScenceList reads the same path but adds count and start and
     * decodes into CpSenceListItem. postScenesInfo and newScene write to the same collection with
     * POST. Retrofit uses only the declared return type to choose how to read the body, so each
     * reader of this URL gets the payload mapped onto its own model.
     */
    @GET("gateway/members/{member_id}/scenes")
    SmartCall<ScenesManageBean> getScenesManage(@Path("member_id") String member_id);

    /**
     * 发布场景
     *
     * @param member_id
     * @param info
     * @return
     */
    @POST("gateway/members/{member_id}/scenes")
    SmartCall<Void> postScenesInfo(@Path("member_id") String member_id, @Body ScenesManageItem info);

    /**
     * Updates one scene by PATCH with a ScenesManageItem body. The Java parameter is named
     * scenes_id, but Retrofit matches the annotation value scene_id against the brace in the path.
     * Renaming the Java parameter is therefore harmless, while changing the annotation value to a
     * name not in the URL makes Retrofit throw IllegalArgumentException when it parses the method.
     * updateScene targets the same URL and verb, but it sends a free-form JsonObject and decodes
     * the reply into CpSence. This method returns Void and gives back no updated scene.
     */
    @PATCH("gateway/members/{member_id}/scenes/{scene_id}")
    SmartCall<Void> patchScenes(@Path("member_id") String member_id,
                                @Path("scene_id") String scenes_id,
                                @Body ScenesManageItem manageItem);

    /**
     * Deletes one of the member's scenes. deleteCpScene declares the same DELETE on the same path
     * template, so both reach the same endpoint with the same pair of ids. For example, member 42
     * and scene 9 give gateway/members/42/scenes/9. The Java parameter is named scenes_id while
     * the path key is scene_id; only the annotation value matters to Retrofit. With Void as the
     * result, nothing about the removed scene is returned. Lists from getScenesManage or
     * getCpScenceList must be fetched again to drop the scene.
     */
    @DELETE("gateway/members/{member_id}/scenes/{scene_id}")
    SmartCall<Void> deleteScenes(@Path("member_id") String member_id, @Path("scene_id") String scenes_id);


    /**
     * 我的关注
     *
     * @param memberId
     * @param count
     * @param start
     * @return
     */
    @GET("gateway/members/{member_id}/follows/sceneaccounts")
    SmartCall<MySceneAccounts> getMyFollowsSceneAccounts(@Path("member_id") String memberId,
                                                         @Query("count") int count,
                                                         @Query("start") int start,
                                                         @Query("keywords") String keywords);


    /**
     * 我关注场景的内容
     *
     * @param memberId
     * @param count
     * @param start
     * @return
     */
    @GET("gateway/members/{member_id}/follows/sceneaccounts/contents")
    SmartCall<CardBlocksEntity> getMyFollowScenesCardBlocks(@Path("member_id") String memberId,
                                                            @Query("count") int count,
                                                            @Query("start") int start);


    /**
     * 关注改变
     *
     * @param memberId
     * @param followActionBean
     * @return
     */
    @POST("gateway/members/{member_id}/follows/sceneaccounts")
    SmartCall<FollowActionBean> postFollowsSceneAccounts(@Path("member_id") String memberId,
                                                         @Body FollowActionBean followActionBean);

    /**
     * 场景页面首页中的内容
     *
     * @param scence_id
     * @return
     */
    @GET("gateway/delegate/sceneaccounts/{scene_account_id}")
    SmartCall<SceneDetail> getSceneDetail(@Path("scene_account_id") String scence_id);


    /**
     * 场景发布
     *
     * @param member_id
     * @param scenes_account_id
     * @param information
     * @return
     */
    @POST("gateway/members/{member_id}/sceneaccounts/{sceneAccountId}/contents")
    SmartCall<CardBlocksEntity.ContentBlockBean> sceneContents(@Path("member_id") String member_id,
                                                               @Path("sceneAccountId") String scenes_account_id,
                                                               @Body JsonObject information);

    /**
     * 场景详情
     *
     * @param sceneAccountId 场景id
     * @return
     */
    @GET("gateway/members/{member_id}/sceneaccounts/{sceneAccountId}/contents")
    SmartCall<CardBlocksEntity> getMySceneDetail(@Path("member_id") String memberId,
                                                 @Path("sceneAccountId") String sceneAccountId,
                                                 @Query("count") int count,
                                                 @Query("start") int start);

    /**
     * 发布内容的场景列表
     *
     * @param member_id
     * @param scenes_id
     * @return
     */
    @GET("gateway/members/{member_id}/sceneaccounts")
    SmartCall<MySceneAccounts> mySceneAccounts(@Path("member_id") String member_id,
                                               @Query("sceneId") String scenes_id,
                                               @Query("count") int count,
                                               @Query("start") int start,
                                               @Query("requestType") String requestType);

    /**
     * 场景下的内容
     */
    @GET("gateway/delegate/scenes/{scene_id}/sceneaccounts")
    SmartCall<SceneContent> getSceneAccounts(@Path("scene_id") String scene_id,
                                             @Query("start") int start,
                                             @Query("count") int count);

    /**
     * 首页推荐场景下的内容
     */
    @GET("gateway/delegate/scenes/datum/recommendsceneaccounts")
    SmartCall<SceneContent> getRecommendSceneAccounts(@Query("start") int start,
                                                      @Query("count") int count);

    /**
     * 推荐场景账户
     */
    @GET("gateway/delegate/sceneaccounts/recommend")
    SmartCall<SceneContent> getRecommendScenes(@Query("count") int count,
                                               @Query("start") int start);

    /**
     * 推荐场景
     */
    @GET("gateway/delegate/scenes/recommend")
    SmartCall<SceneBean> getScenesRecommend();

    /**
     * 报备原因列表
     * 场景报备页
     */
    @GET("gateway/delegate/reports/reasons")
    SmartCall<ReportResons> getReportList();

    /**
     * @param member_id 我的id
     * @param body
     * @return
     */
    @POST("gateway/members/{member_id}/reports")
    SmartCall<Void> report(@Path("member_id") String member_id, @Body ReportPost body);

    /**
     * 批量创建场景
     *
     * @param datumSceneAccountList
     * @return
     */
    @POST("gateway/delegate/scenes/poiscenes")
    SmartCall<SceneInnerBean> addPoiScenes(@Body JsonObject datumSceneAccountList);


    /**
     * 解析渲染服务器端
     */
    @POST("gateway/sundries/editor/blockDatum")
    SmartCall<JsonObject> parseHtml(@Body JsonObject htmlContent);


    /**
     * 查询服务器端的场景信息
     *
     * @param poiCode
     * @return
     */
    @GET("gateway/delegate/scenes/poiscenes")
    SmartCall<SearchSceneBean> checkPoiScenes(@Query("poiCode") String poiCode);


    /**
     * 搜索场景
     *
     * @return
     */
    @GET("gateway/delegate/scenes")
    SmartCall<SearchSceneBean> getScenesSearch(@Query("count") int count,
                                               @Query("start") int start,
                                               @Query("keywords") String keywords);


    /**
     * 搜索场景分类列表
     *
     * @return
     */
    @GET("gateway/delegate/scenes/poiscenes/poiSceneTypes")
    SmartCall<SearchSceneTypeBean> getScenesSearchType();


    /**
     * 获取topbar参数
     */
    @GET("gateway/delegate/scenes/switch/yxIndex")
    SmartCall<FineData> getFineData();


    /**
     * 优享商城
     */
    @GET("gateway/delegate/scenes/switch/yxMall")
    SmartCall<FineData> getStoreHome();

    /**
     * 秒杀
     */
    @GET("gateway/mall")
    SmartCall<StartShop> startShop(@Query("memberId") String member_id);

    /**
     * 三方跳转到优享及时通信
     *
     * @param productId
     * @param keywords
     * @return
     */
    @GET("greetingMsg")
    SmartCall<ReceiptData> greetingMsg(@Query("From_Account") String productId, @Query("msgType") String keywords);


    /**
     * 三方跳转到优享，获取一些参数
     *
     * @param member_id
     * @return
     */
    @GET("gateway/receipt")
    SmartCall<ReceiptData> getReceiptToken(@Query("memberId") String member_id);


    /**
     * 获取服务
     *
     * @param start
     * @param count
     * @return
     */
    @GET("gateway/delegate/servants/visible")
    SmartCall<ServerBean> getServantsVisible(@Query("count") int count, @Query("start") int start);

    /**
     * 系统消息
     */
    @GET("gateway/delegate/news")
    SmartCall<List<SystemNews>> getSystemNews();

    /**
     * 获取兴趣标签
     *
     * @return
     */
    @GET("gateway/members/interesttags")
    SmartCall<PersonInfoforCommit> getInterestTags();

    /**
     * Saves a member's interest tags by POSTing a PersonInfo body. getInterestTags reads the tags
     * as PersonInfoforCommit from a path with no member id. Here the body parameter comes before
     * the path parameter, but Retrofit binds each argument by its annotation, not by its position,
     * so the order does not change the URL or the body. Swapping the two arguments at a call site
     * is caught by the compiler because their types differ. The result is Void, so the saved tags
     * are not echoed back.
     */
    @POST("gateway/members/{member_id}/interesttags")
    SmartCall<Void> postInterestTags(@Body PersonInfo personInfo, @Path("member_id") String member_id);

    /**
     * 查询积分列表
     *
     * @param member_id 用户id
     * @param direction 收入还是支出
     * @param count     数量
     * @param start     开始
     * @return
     */
    @GET("gateway/members/{member_id}/credits")
    SmartCall<ScoreData> getScoreList(@Path("member_id") String member_id,
                                      @Query("direction") int direction,
                                      @Query("count") int count,
                                      @Query("start") int start);


    /**
     * 进入我的积分
     *
     * @param member_id
     * @param Url
     * @return
     */
    @GET("gateway/members/{member_id}/credits/linkurl")
    SmartCall<ScoreData> getScoreShop(@Path("member_id") String member_id, @Query("redirect") String Url);

    /**
     * 进入我的积分
     *
     * @param member_id
     * @return
     */
    @GET("gateway/members/{member_id}/credits/linkurl")
    SmartCall<ScoreData> getScoreUrl(@Path("member_id") String member_id);


    /**
     * 我的内容列表
     *
     * @param member_id
     * @param start
     * @param count
     * @return
     */
    @GET("gateway/members/{member_id}/contents")
    SmartCall<CardBlocksEntity> getMyContents(@Path("member_id") String member_id, @Query("count") int count, @Query("start") int start, @Query("contentShowType") String status);

    /**
     * 订单列表
     *
     * @param member_id
     * @param start
     * @param count
     * @return
     */
    @GET("gateway/members/{member_id}/orders")
    SmartCall<Orders> getOrders(@Path("member_id") String member_id, @Query("start") int start, @Query("count") int count, @Query("status") String status);

    /**
     * 订单的详情
     *
     * @param member_id
     * @param order_id
     * @return
     */
    @GET("gateway/members/{member_id}/orders/{order_id}")
    SmartCall<OrderDetail> getOrderDetail(@Path("member_id") String member_id, @Path("order_id") String order_id);

    /**
     * 删除内容
     *
     * @param member_id
     * @param sceneAccountId
     * @param content_id
     * @return
     */
    @DELETE("gateway/members/{member_id}/sceneaccounts/{sceneAccountId}/contents/{content_id}")
    SmartCall<Void> sceneContentsDelete(@Path("member_id") String member_id,
                                        @Path("sceneAccountId") String sceneAccountId,
                                        @Path("content_id") String content_id);

    /**
     * Reads one content item of a scene account and decodes it into
     * CardBlocksEntity.ContentBlockBean. sceneContents returns that same type after publishing, so
     * a loaded item and a freshly posted one share a model. This item URL is also used by
     * sceneContentsUpdate with PATCH and sceneContentsDelete with DELETE. All three need the
     * member id, the scene account id and the content id in that path order. The /top sub-path
     * under this URL is a separate POST made by sceneContentsTop. A null value for any of the
     * three ids fails while the request is built.
     */
    @GET("gateway/members/{member_id}/sceneaccounts/{sceneAccountId}/contents/{content_id}")
    SmartCall<CardBlocksEntity.ContentBlockBean> sceneContentsDetail(@Path("member_id") String member_id,
                                                                     @Path("sceneAccountId") String sceneAccountId,
                                                                     @Path("content_id") String content_id);

    /**
     * Edits one content item by PATCHing a Gson JsonObject to the same URL that
     * sceneContentsDetail reads. The body is free-form, so the compiler checks none of its keys;
     * which keys are needed is set by the server, not by this declaration. sceneContents, which
     * publishes into the same contents collection, also takes a JsonObject. This method returns
     * Void, so to show the edited item the caller has to read it again through
     * sceneContentsDetail.
     */
    @PATCH("gateway/members/{member_id}/sceneaccounts/{sceneAccountId}/contents/{content_id}")
    SmartCall<Void> sceneContentsUpdate(@Path("member_id") String member_id,
                                        @Path("sceneAccountId") String sceneAccountId,
                                        @Path("content_id") String content_id,
                                        @Body JsonObject information);

    /**
     * 置顶接口
     */
    @POST("gateway/members/{member_id}/sceneaccounts/{sceneAccountId}/contents/{content_id}/top")
    SmartCall<Object> sceneContentsTop(@Path("member_id") String member_id, @Path("sceneAccountId") String sceneAccountId, @Path("content_id") String content_id, @Body JsonObject topbody);

    /**
     *  场景封面
     */
    @GET("gateway/members/{member_id}/sceneaccounts/covers")
    SmartCall<Object> sceneCovers(@Path("member_id") String member_id, @Query("count") String count, @Query("start") int start);

    /**
     *  场景封面分类
     */
    @GET("gateway/delegate/sceneaccounts/covercats")
    SmartCall<CatList> covercats();

    /**
     *  场景封面列表
     */
    @GET("gateway/delegate/sceneaccounts/covercats/{cat_id}/covers")
    SmartCall<CatList.CatListBean.CoversBean> covercatsCovers(@Path("cat_id") String cat_id, @Query("count") int count, @Query("start") int start);

    /**
     *  场景标签列表
     */
    @GET("gateway/delegate/tags")
    SmartCall<TagListBean> sceneTags(@Query("count") String count, @Query("start") int start, @Query("group") String group);

    /**
     *  场景内容列表
     */
    @GET("gateway/delegate/sceneaccounts/{scene_account_id}/contents")
    SmartCall<ScenceDeitailContent> getSceneDetailContents(@Path("scene_account_id") String scene_account_id, @Query("count") int count, @Query("start") int start);

    /**
     *  创建场景账户
     */
    @POST("gateway/members/{member_id}/sceneaccounts")
    SmartCall<SceneAccountsBean> addSceneAccounts(@Path("member_id") String member_id, @Body JsonObject body);

    /**
     * 获取热吧的最新内容
     */
    @GET("gateway/delegate/contents/papapa")
    SmartCall<PaPaPa> getPapapaContents();

    /**
     * 微信或支付宝退款快递
     *
     * @param member_id
     * @return
     */
    @POST("gateway/members/{member_id}/orders/{order_id}/returnproductexpress")
    SmartCall<Object> returnProductExpress(@Path("member_id") String member_id,
                                           @Path("order_id") String order_id, @Body JsonObject expressinfo);


    /**
     * 退款原因
     *
     * @return
     */
    @GET("gateway/members/{member_id}/orders/{order_id}/refundreason")
    SmartCall<RefundReason> getRefundreason(@Path("member_id") String member_id,
                                            @Path("order_id") String order_id,
                                            @Query("productRecId") String productRecId, // 退款商品id
                                            @Query("isOrderRefund") String isOrderRefund); // 退款类型

    /**
     * Fetches the list of express carriers as ExpressesBeans. Unlike the order endpoints around
     * it, the path has no member or order id and no query parameters, so every user sends the same
     * request. It sits next to returnProductExpress, which POSTs carrier details for an order's
     * returned goods as a JsonObject, and refundapply. The declaration itself does not tie this
     * list to either call. Like the other paths, gateway/expresses is resolved relative to the
     * base URL.
     */
    @GET("gateway/expresses")
    SmartCall<ExpressesBeans> expresses();


    /**
     * 微信或支付宝退款
     *
     * @param member_id
     * @param order_id
     * @return
     */
    @POST("gateway/members/{member_id}/orders/{order_id}/refundapply")
    SmartCall<Object> refundapply(@Path("member_id") String member_id, @Path("order_id") String order_id, @Body JsonObject refundapply);

    /**
     * 加载订单默认流程图
     *
     * @param member_id
     * @param orderType  订单类型
     * @param refundType 退款方式
     * @return
     */
    @GET("gateway/members/{member_id}/orders/defaultflowgraph")
    SmartCall<OrderDetail.FlowGraph> flowgraphDefault(@Path("member_id") String member_id,
                                                      @Query("orderType") String orderType,
                                                      @Query("refundType") String refundType);

    //订单确认收货
    @POST("gateway/members/{member_id}/orders/{order_id}/confirmreceived")
    SmartCall<OrderDetail> confirmreceived(@Path("member_id") String member_id, @Path("order_id") String order_id, @Body JsonObject orderDetail);

    //订单删除
    @DELETE("gateway/members/{member_id}/orders/{order_id}")
    SmartCall<Object> orderDelete(@Path("member_id") String member_id, @Path("order_id") String order_id);

    //订单作废
    @POST("gateway/members/{member_id}/orders/{order_id}/cancel")
    SmartCall<Object> orderCancel(@Path("member_id") String member_id, @Path("order_id") String order_id);


    /**
     * 新版本 修改场景账户
     */
    @PATCH("gateway/members/{member_id}/sceneaccounts/{sceneAccountId}")
    SmartCall<SceneAccountsBean> updateSceneAccounts(@Path("member_id") String member_id, @Path("sceneAccountId") String sceneAccountId, @Body JsonObject body);

    /**
     * 场景账户详情
     */
    @GET("gateway/members/{member_id}/sceneaccounts/{sceneAccountId}")
    SmartCall<SceneAccountsBean> sceneAccountDetail(@Path("member_id") String member_id, @Path("sceneAccountId") String sceneAccountId);

    /**
     * 新版本 删除场景账户
     */
    @DELETE("gateway/members/{member_id}/sceneaccounts/{sceneAccountId}")
    // flag：是否同时删除场景账户内的“内容”
    SmartCall<Void> deleteSceneAccounts(@Path("member_id") String member_id, @Path("sceneAccountId") String sceneAccountId, @Query("ifContentDelete") boolean flag);


    /**
     * 新版本 创建场景
     */
    @POST("gateway/members/{member_id}/scenes")
    SmartCall<CpSence> newScene(@Path("member_id") String member_id, @Body JsonObject body);

    /**
     * 新版本 修改场景
     */
    @PATCH("gateway/members/{member_id}/scenes/{scene_id}")
    SmartCall<CpSence> updateScene(@Path("member_id") String member_id, @Path("scene_id") String scene_id, @Body JsonObject body);

    /**
     * 新版本 场景中的beacon列表
     */
    @GET("gateway/members/{member_id}/scenes/{scene_id}/triggeres")
    SmartCall<BeaconList> getBeaconList(@Path("member_id") String member_id, @Path("scene_id") String scene_id, @Query("count") int count, @Query("start") int start);

    /**
     * 新版本 场景删除beacon
     */
    @PATCH("gateway/members/{member_id}/scenes/{scene_id}/triggeres")
    SmartCall<Void> deleteBeacon(@Path("member_id") String member_id, @Path("scene_id") String scene_id, @Body BeaconItem beaconItem);


    /**
     * 新版本 场景添加beacon
     */
    @POST("gateway/members/{member_id}/scenes/{scene_id}/triggeres")
    SmartCall<Void> addBeacon(@Path("member_id") String member_id, @Path("scene_id") String scene_id, @Body BeaconItem beaconItem);

    /**
     * 新版本 自有场景
     */
    @POST("gateway/delegate/triggeres/analysis")
    SmartCall<CpSenceListItem> scanScenes(@Body BeaconList beaconLists);


    /**
     * 删除场景
     *
     * @param member_id 用户id
     * @param scene_id  场景id
     * @return
     */
    @DELETE("gateway/members/{member_id}/scenes/{scene_id}")
    SmartCall<Void> deleteCpScene(@Path("member_id") String member_id, @Path("scene_id") String scene_id);

    /**
     * 新版本 自有场景列表
     */
    @GET("gateway/members/{member_id}/scenes")
    SmartCall<CpSenceListItem> getCpScenceList(@Path("member_id") String memberId, @Query("count") int count, @Query("start") int start);

    /**
     * 场景验证
     *
     * @param hm_secnes_sceneAccountId 场景id
     * @return
     */
    @GET("gateway/delegate/sceneaccounts/{scene_account_id}/passwordverify")
    SmartCall<CheckPasswordBean> checkPassword(@Path("scene_account_id") String hm_secnes_sceneAccountId, @Query("visitPassword") String passwordMD5);

    /**
     * 查看服务状态
     *
     * @param memberId
     * @return
     */
    @GET("gateway/members/{member_id}/orders/statuscountlist")
    SmartCall<DotBeas> statuscountlist(@Path("member_id") String memberId);

    /**
     * 积分兑换
     *
     * @param memberId  用户id
     * @param scoreBody
     * @return
     */
    @POST("gateway/members/{member_id}/credits/add")
    SmartCall<ScoreAdd> scoreAdd(@Path("member_id") String memberId, @Body ScoreBody scoreBody);

    /**
     * 反馈埋点
     *
     * @param behavior
     * @return
     */
    @POST("gateway/memberbehaviour")
    SmartCall<Params> postBehaviour(@Body Behavor behavior);

    /**
     * im token 获取
     *
     * @param member_id
     * @return
     */
    @GET("gateway/members/{member_id}/im/token")
    SmartCall<ImToken> getImToken(@Path("member_id") String member_id);

    /**
     * 绑定邮箱
     */
    @POST("gateway/members/{member_id}/email/bind")
    SmartCall<Void> postEmailBox(@Path("member_id") String member_id, @Body EmailPostContent emailPostContent);

    //检查email审核状态
    @GET("gateway/members/{member_id}/email")
    SmartCall<EmailCheckStatus> getEmailCheckStatus(@Path("member_id") String member_id);



    /**
     * 获取菜单列表
     **/
    @GET("shop/index.php?c=shop&a=index&do=index")
    SmartCall<Object> getMenuList(@Query("auth_token") String auth_token);

}
