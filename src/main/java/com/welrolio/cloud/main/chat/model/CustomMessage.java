/*
 * Represents a chat message whose first element is a TIM custom element. It can build an outgoing
 * typing-status message with a small JSON payload. For a received message it renders the payload
 * as a Weex card inside the chat row. showMessage decodes the element bytes with Gson into
 * CustomWXData, sizes the row from the card height, and passes the JSON re-wrapped by wXData to a
 * Weex instance that loads a remote page. Each row's container tag holds its current Weex
 * instance, so a reused row destroys the old instance and ignores late callbacks from it.
 */
package com.welrolio.cloud.main.chat.model;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cloud.lashou.utils.DensityUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welrolio.cloud.main.chat.adapter.ChatAdapter;
import com.welrolio.cloud.utils.ConstantValues;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息，开发者可以自行继承Message类
 */
public class CustomMessage extends Message {
    private String TAG = getClass().getSimpleName();

    /**
     * Written as the "userAction" value of a TYPING payload.
     */
    private final int TYPE_TYPING = 14;

    public static enum Type {
        TYPING,
        INVALID,
    }

    private Type type;
    private String data;
    private String desc;

    public CustomMessage(TIMMessage message) {
        this.message = message;

        // Assumes element 0 is a custom element; any other element type throws ClassCastException.
        // MessageFactory calls this constructor only for elements of Custom type.
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        parse(elem.getData());
    }

    /**
     * 构造一个自定义类型的消息
     *
     * @param type 自定义消息的类型
     */
    public CustomMessage(Type type) {
        message = new TIMMessage();
        // For any type other than TYPING no JSON is written and data keeps this initial value. The
        // same applies when a JSONException is caught below, and the element is still added.
        String data = "";
        JSONObject dataJson = new JSONObject();
        try {
            switch (type) {
                case TYPING:
                    dataJson.put("userAction", TYPE_TYPING);
                    dataJson.put("actionParam", "EIMAMSG_InputStatus_Ing");
                    data = dataJson.toString();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            Log.e(TAG, "generate json error");
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        message.addElement(elem);
    }


    /**
     * 获取自定义消息类型
     */
    public Type getType() {
        return type;
    }

    /**
     * 设置自定义消息类型
     */
    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Only checks that the bytes decode as UTF-8 JSON. type ends as INVALID whether the check
     * succeeds or fails, so getType reports INVALID for a received message unless setType is
     * called.
     */
    private void parse(byte[] data) {
        type = Type.INVALID;
        try {
            String str = new String(data, "UTF-8");
            new JSONObject(str);
            type = Type.INVALID;
        } catch (IOException | JSONException e) {
            Log.e(TAG, "parse json error");
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Activity context) {
        // The view holder is reused across rows, so leftover state from the previous message is
        // reset before the card is set up.
        clearView(viewHolder);
        final ChatAdapter.ViewHolder mViewHolder = viewHolder;
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        try {

            String customStr = new String(elem.getData(), "utf-8");
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();

            CustomWXData customWXData = gson.fromJson(customStr, CustomWXData.class);
            // Destroying the instance left by the row's previous message frees it before a new one
            // takes its place in the tag.
            Object oldWX = viewHolder.my_leftMessage.getTag();
            if (oldWX instanceof WXSDKInstance) {
                ((WXSDKInstance) oldWX).destroy();
            }
            final WXSDKInstance imWX = new WXSDKInstance(context);
            viewHolder.my_leftMessage.setTag(imWX);
            viewHolder.my_leftMessage.setVisibility(View.VISIBLE);
            // The card container replaces the usual bubble for this message type.
            getBubbleView(mViewHolder).setVisibility(View.GONE);
            viewHolder.my_leftMessage.removeAllViews();

            //计算高度
            float height = customWXData.getStyles().getCardSize().getHeight();
            // Available width is the screen width minus 60 dp converted to pixels. The card height
            // is scaled by that width divided by 750. For example, with 900 px available the scale
            // is 1.2, and a card height of 300 gives a row 360 px tall.
            float screenWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 60.0F);

            float scale = screenWidth / 750;
            float flowHeight = height * scale;
            LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) viewHolder.my_leftMessage
                    .getLayoutParams();
            // The cast truncates any fraction of a pixel. The container's layout params must be
            // LinearLayout params, or the cast above throws.
            params.height = (int) flowHeight;//this is in pixels

            viewHolder.my_leftMessage.setLayoutParams(params);


            imWX.registerRenderListener(new IWXRenderListener() {
                @Override
                public void onViewCreated(WXSDKInstance instance, View view) {
                    // The row may have been rebound to a newer instance before this view arrived,
                    // so a view from a stale instance is dropped.
                    if (mViewHolder.my_leftMessage.getTag() != instance) {
                        return;
                    }
                    // A View can have only one parent, and addView throws if it is still attached
                    // elsewhere.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    final View newview = view;

                    viewHolder.my_leftMessage.addView(newview);
                }

                @Override
                public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                }

                @Override
                public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
                }

                @Override
                public void onException(WXSDKInstance instance, String errCode, String msg) {
                }
            });
            //渲染网络文件
            imWX.renderByUrl("memberPage", ConstantValues.getAssitantUrl(), null, wXData(customStr, gson), WXRenderStrategy.APPEND_ONCE);
            showStatus(viewHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 组装渲染数据
     */
    public String wXData(String data, Gson gson) {
        // Parses the payload again, then decodes contentDatum's datum a second time into ImWXData.
        // The result is the JSON form of WXCont, shaped {"cont": {...}}, with the decoded datum
        // nested as an object in place of its incoming form.
        CustomWXData customWXData = gson.fromJson(data, CustomWXData.class);
        ImWXData wXData = gson.fromJson(customWXData.getContentDatum().getDatum(), ImWXData.class);
        WXCont cont = new WXCont();
        MCustomWXData mCustomWXData = new MCustomWXData();
        MImContentDatum mImContentDatum = new MImContentDatum();
        mCustomWXData.setCreateTime(customWXData.getCreateTime());

        mImContentDatum.setType(customWXData.getContentDatum().getType());
        mImContentDatum.setDatum(wXData);
        mCustomWXData.setMImContentDatum(mImContentDatum);
        mCustomWXData.setServantId(customWXData.getServantId());
        mCustomWXData.setServantName(customWXData.getServantName());
        mCustomWXData.setStyles(customWXData.getStyles());
        mCustomWXData.setTemplate(customWXData.getTemplate());
        cont.setCont(mCustomWXData);
        gson.toJson(cont);
        return gson.toJson(cont);
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public void save() {

    }
}
