/*
 * Shows a bottom popup grid of share targets and handles each tap. shareViewFrom inflates the
 * layout, fills data_list through getData, and binds the grid with a SimpleAdapter. It dims the
 * activity window with backgroundAlpha(0.5) and restores full opacity whenever the popup is
 * dismissed. Grid positions follow the order of icon and iconName: the WeChat, Moments and Weibo
 * positions each hand off to a new ShareUtils, copy link fills the clipboard, and the report
 * position starts ReportActivity or the login screen. hasReport, reportId and reportType are read
 * while the board is built and tapped, so they must be set before shareViewFrom is called.
 */
package com.welrolio.cloud.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.cloud.lashou.utils.AppUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.ReportActivity;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareViewBoard {
	/**
	 * Cleared and refilled by getData on each shareViewFrom call. The adapter reads this same
	 * list.
	 */
	private List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
	private SimpleAdapter sim_adapter;

	private PopupWindow popupWindow;
	private String reportId;
	private String reportType;
	/**
	 * When false, getData leaves out the last entry, which is the report item, so position 4 never
	 * appears.
	 */
	private boolean hasReport = true;

	public boolean isHasReport() {
		return hasReport;
	}

	public void setHasReport(boolean hasReport) {
		this.hasReport = hasReport;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	//图片封装为一个数组
	private int[] icon = {R.mipmap.wx_log, R.mipmap.wx_circle,
			R.mipmap.wb_logo, R.mipmap.http_logo, R.mipmap.report_logo};
	/**
	 * This array runs parallel to icon: index i of both forms grid item i. The click switch in
	 * shareViewFrom depends on this exact order, 0 through 4.
	 */
	private String[] iconName = {"微信", "朋友圈", "微博", "复制链接", "举报"};

	/**
	 * @param mContext 上下文句柄
	 * @param parentView parentView
	 * @param description 描述
	 * @param title 标题
	 * @param thumb 缩略图
	 * @param url 跳转url
	 */
	public void shareViewFrom(final Activity mContext, View parentView, final String description, final String title, final String thumb, final String url) {
		//加载popupWindow的布局文件
		View popupWindowView = View.inflate(mContext,
				R.layout.layout_share_viewboard, null);

		GridView popGrid = (GridView) popupWindowView.findViewById(R.id.share_viewboard);
		getData();
		// These keys must match the map keys written in getData. They are bound to the R.id.image
		// and R.id.text views of each item layout.
		String[] from = {"image", "text"};
		int[] to = {R.id.image, R.id.text};
		sim_adapter = new SimpleAdapter(mContext, data_list,
				R.layout.layout_share_viewboard_item, from, to);
		popGrid.setAdapter(sim_adapter);
		LinearLayout ivCloseShare = (LinearLayout) popupWindowView.findViewById(R.id.iv_share_close);

		// The popup is as wide as the screen and as tall as its content. The last argument makes
		// it focusable.
		popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 0x00000000 is a fully transparent colour, so the popup gets a background drawable
		// without drawing anything.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// All dismiss paths end here and restore the window alpha to 1: the close button, the
		// share callbacks, copy link and dimiss().
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f, mContext);
			}
		});
		ivCloseShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap is ignored when AppUtils.isFastDoubleClick(1) returns true.
				if (!AppUtils.isFastDoubleClick(1)) {
					switch (position) {
						// Each share target gets its own ShareUtils holding this popup, so the
						// share result callback can close the popup.
						case 0:
							ShareUtils shareWX = new ShareUtils(mContext);
							shareWX.setmSharePop(popupWindow);
							shareWX.openShare(SHARE_MEDIA.WEIXIN, description, title, thumb, url);
							break;
						case 1:
							ShareUtils shareWXCircle = new ShareUtils(mContext);
							shareWXCircle.setmSharePop(popupWindow);
							shareWXCircle.openShare(SHARE_MEDIA.WEIXIN_CIRCLE, description, title, thumb, url);
							break;
						case 2:
							ShareUtils shareSina = new ShareUtils(mContext);
							shareSina.setmSharePop(popupWindow);
							shareSina.openShare(SHARE_MEDIA.SINA, description, title, thumb, url);
							break;
						// The URL is copied as plain text under the label "text", and then the
						// popup is closed.
						case 3:
							ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
							ClipData clipData = ClipData.newPlainText("text", url);
							cm.setPrimaryClip(clipData);
							ShowMessage.showToast(mContext, "复制成功");
							popupWindow.dismiss();
							break;
						// The two request codes let the activity's onActivityResult tell a
						// finished report apart from a login. The popup stays open on this path.
						case 4:
							if(Session.get(mContext).isLogin()) {
								Intent intent = new Intent(mContext, ReportActivity.class);
								intent.putExtra("reportID", reportId);
								intent.putExtra("reportType", reportType);
								mContext.startActivityForResult(intent, ConstantValues.SHARE_REPORT);
							}else{
								Intent intent = new Intent(mContext, FastLoginActivity.class);
								mContext.startActivityForResult(intent, ConstantValues.SHARE_REPORT2LOGIN);
							}
							break;
					}
				}
			}
		});
		// The window is dimmed before the popup is shown. The dismiss listener above undoes the
		// dimming.
		backgroundAlpha(0.5f, mContext);
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Builds one map per grid item, holding an icon resource and a label. Example: the arrays have
	 * 5 entries, and with hasReport false the size drops to 4, which leaves out the report item.
	 */
	public List<Map<String, Object>> getData() {
		data_list.clear();
		int size = icon.length;
		if (!hasReport) {
			size = size - 1;
		}
		for (int i = 0; i < size; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", icon[i]);
			map.put("text", iconName[i]);
			data_list.add(map);
		}
		return data_list;
	}

	/**
	 * Values outside 0 to 1 are ignored. An alpha of exactly 1 clears the dim-behind flag. Any
	 * other value, such as 0.5, sets the flag and applies that alpha to the activity window.
	 */
	public void backgroundAlpha(float bgAlpha, Activity mContext) {
		if (bgAlpha < 0 || bgAlpha > 1) {
			return;
		}
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1) {
			mContext.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			mContext.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mContext.getWindow().setAttributes(lp);
	}

	/**
	 * Valid only after shareViewFrom has created popupWindow.
	 */
	public void dimiss() {
		popupWindow.dismiss();
	}
}
