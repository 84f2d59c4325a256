/*
 * Shares a web link with a title, description and thumbnail to one platform through the Umeng
 * social SDK. openShare stores the platform and description, stops with a toast when the WeChat or
 * Weibo client is missing, and builds the UMWeb. Without an image URL it shares at once with the
 * bundled logo. With an image URL, downloadPic fetches the image on a worker thread and then
 * messages the handler, which calls sharePicUrl to finish the share. The fields written by
 * openShare and downloadPic are read by sharePicUrl, so openShare must run first.
 */
package com.welrolio.cloud.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;

import com.cloud.lashou.utils.BitmapUtil;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareUtils {
	private Activity mActivity;
	private String description;
	private PopupWindow mSharePop;
	private SHARE_MEDIA share_media;
	/**
	 * Whatever size BitmapUtil.createBitmapThumbnail returns, sharePicUrl scales the result to
	 * exactly this width and this height.
	 */
	private static final int THUMB_WSIZE = 143;
	private static final int THUMB_HSIZE = 143;
	/**
	 * Holds the downloaded image. downloadPic resets it to null, and it stays null when the
	 * download fails or the stream cannot be decoded, in which case sharePicUrl falls back to the
	 * logo.
	 */
	private Bitmap bitmap;
	private UMWeb web;

	public void setmSharePop(PopupWindow popupWindow) {
		this.mSharePop = popupWindow;
	}

	public ShareUtils(Activity activity) {
		this.mActivity = activity;
	}
	/**
	 * onStart only shows a toast. The other three callbacks dismiss the popup given to
	 * setmSharePop, if there is one, and then show a toast for their outcome.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

			ShowMessage.showToast(mActivity, "分享中...");
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			if (mSharePop != null) {
				mSharePop.dismiss();
			}
			ShowMessage.showToast(mActivity, "分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			if (mSharePop != null) {
				mSharePop.dismiss();
			}
			ShowMessage.showToast(mActivity, "分享失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			if (mSharePop != null) {
				mSharePop.dismiss();
			}
			ShowMessage.showToast(mActivity, "分享取消了");
		}
	};
	/**
	 * The handler is built with the no-argument constructor, so it runs on the looper of the
	 * thread that creates this ShareUtils. The message content is ignored, and any message
	 * completes the pending share.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			sharePicUrl();
		}
	};

	public void openShare(final SHARE_MEDIA shareMedia, final String description, String title, String imageUrl, final String url) {
		this.share_media = shareMedia;
		this.description = description;
		// WeChat Moments is checked against the WEIXIN client as well, since both targets need
		// that same app.
		if (shareMedia.equals(SHARE_MEDIA.WEIXIN) || shareMedia.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
			if (!UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
				ShowMessage.showToast(mActivity, "您还没有安装微信客户端");
				return;
			}
		}
		if (shareMedia.equals(SHARE_MEDIA.SINA)) {
			if (!UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.SINA)) {
				ShowMessage.showToast(mActivity, "您还没有安装微博客户端");
				return;
			}
		}
		web = new UMWeb(url);
		web.setTitle(title);
		// Only a null imageUrl takes the immediate path. Any other value, including an empty
		// string, goes through downloadPic, and a failed download still shares, using the logo.
		if (imageUrl != null) {
			downloadPic(imageUrl);
		} else {
			web.setThumb(new UMImage(mActivity, R.drawable.icon_logo_big));
			web.setDescription(description);
			new ShareAction(mActivity).setPlatform(shareMedia)
					.withMedia(web).setCallback(shareListener).share();
		}

	}

	private void sharePicUrl() {
		if (bitmap == null) {
			web.setThumb(new UMImage(mActivity, R.drawable.icon_logo_big));
		} else {
			Bitmap thumbBmp = Bitmap.createScaledBitmap(
					BitmapUtil.createBitmapThumbnail(bitmap), THUMB_WSIZE,
					THUMB_HSIZE, true);
			web.setThumb(new UMImage(mActivity, thumbBmp));
		}
		web.setDescription(description);
		new ShareAction(mActivity).setPlatform(share_media)
				.withMedia(web).setCallback(shareListener).share();
	}


	/**
	 * 下载图片
	 *
	 * @param imgUrl http链接
	 */
	public void downloadPic(final String imgUrl) {
		// 有下载图片时选择显示网络图片
		bitmap = null;
		// The network call runs off the calling thread. The result comes back only through the
		// handler message sent at the end of run.
		new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream inputStream = null;
				HttpURLConnection conn = null;
				try {
					URL url = new URL(imgUrl);
					conn = (HttpURLConnection) url
							.openConnection();
					conn.setDoInput(true);
					conn.connect();
					inputStream = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(inputStream);
				} catch (MalformedURLException e1) {
					LogUtils.d(e1.getMessage());
				} catch (IOException e) {
					LogUtils.d(e.getMessage());
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							LogUtils.d(e.getMessage());
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
				// The message is sent after the finally block whether the download succeeded or
				// one of the caught exceptions occurred, so a share is still attempted.
				Message msg = new Message();
				handler.sendMessage(msg);
			}
		}).start();
	}
}
