/*
 * Shows two popups: a wrap-content menu dropped below an anchor image, and a centered score notice
 * that takes no touches. The score popup is obtained from PopupWindowUtils and returned, so the
 * caller decides when to dismiss it.
 */
package com.welrolio.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.lashou.utils.PopupWindowUtils;
import com.welrolio.cloud.R;

public class MenuPopupUtils {
    public static void showMenuPopup(Context mContext, ImageView menu) {
        //获取LayoutInflater实例
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        //解析布局，返回View对象
        View popupView = mLayoutInflater.inflate(R.layout.popupwindow_menu, null);
        RelativeLayout message_rl = (RelativeLayout) popupView.findViewById(R.id.message_rl);
        RelativeLayout search_rl = (RelativeLayout) popupView.findViewById(R.id.search_rl);
        RelativeLayout home_rl = (RelativeLayout) popupView.findViewById(R.id.home_rl);
        RelativeLayout order_rl = (RelativeLayout) popupView.findViewById(R.id.order_rl);

        //传入要显示的布局以及宽度、高度
        final PopupWindow mPopupWindow = new PopupWindow(popupView,
                -2,
                -2);
        mPopupWindow.setFocusable(true);//可获取焦点
        mPopupWindow.setOutsideTouchable(true);//响应点击外部事件
        mPopupWindow.update();
        // Placed 20 pixels below the bottom edge of the menu icon, with the left edges aligned.
        mPopupWindow.showAsDropDown(menu, 0, 20);
    }

    public static PopupWindow showScoreWindow(Activity activity, int score, String title) {
        View view = View.inflate(activity, R.layout.dialog_score, null);
        PopupWindow popupwindow = PopupWindowUtils.getInstance().getPopupwindow(view, activity, false);
        popupwindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The window is neither touchable nor outside-touchable, so taps go to the window behind
        // it, and the notice stays until the returned window is dismissed.
        popupwindow.setTouchable(false);
        popupwindow.setOutsideTouchable(false);
        TextView tvContent = (TextView) view.findViewById(R.id.content_tv);
        TextView tvText = (TextView) view.findViewById(R.id.text);
        // For a score of 5 the content reads 积分 +5; the title fills the second text view.
        tvContent.setText("积分 +" + score);
        tvText.setText(title);
        popupwindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popupwindow;
    }
}
