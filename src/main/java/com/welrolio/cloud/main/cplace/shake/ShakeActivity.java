/*
 * Runs a shake-to-find screen: a shake, once Bluetooth is on, starts a beacon ranging pass, and
 * the first ranging update is turned into a BeaconList and sent to scanScenes on the server. The
 * reply decides the outcome: no scenes plays a sound and offers a dialog to add a scene, one scene
 * fills an animated result card that passes its id to MainActivity.refreshScene when tapped, and
 * several are handed to CpSenceMoreActivity. Shake detection is off while a scan is in flight and
 * is re-armed through mhHandler's RESULT_ANIM_VISIBLE_END message. The lifecycle methods stop the
 * shake listener and ranging when the screen leaves the foreground.
 */
package com.welrolio.cloud.main.cplace.shake;

import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brtbeacon.sdk.BRTBeacon;
import com.brtbeacon.sdk.BRTBeaconManager;
import com.brtbeacon.sdk.BRTRegion;
import com.brtbeacon.sdk.BRTThrowable;
import com.brtbeacon.sdk.callback.BRTBeaconManagerListener;
import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.StatusBarCompat;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.MainActivity;
import com.welrolio.cloud.main.cplace.CpSenceMoreActivity;
import com.welrolio.cloud.main.cplace.entity.BeaconItem;
import com.welrolio.cloud.main.cplace.entity.BeaconList;
import com.welrolio.cloud.main.cplace.entity.CpSence;
import com.welrolio.cloud.main.cplace.entity.CpSenceListItem;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.login.TwoButtonDialog;
import com.welrolio.cloud.main.scene.AddBaseSceneActivity;
import com.welrolio.cloud.main.views.ButtonDialog;
import com.welrolio.cloud.main.views.OnButtonClickListener;
import com.welrolio.cloud.utils.ConstantValues;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShakeActivity extends BaseActivity {

	/**
	 * Shared SDK instance from getInstance(this); scanBeacon attaches a listener to it and
	 * stopBeacon detaches it.
	 */
	private BRTBeaconManager beaconManager = null;
	private RelativeLayout backIv;
	private ImageView arrow_in;
	private TwoButtonDialog dialog;

	/**
	 * Message codes handled by mhHandler; RESULT_ANIM_VISIBLE_END is also posted directly by the
	 * scan callbacks and the no-scene dialog.
	 */
	public static final int RESULT_ANIM_VISIBLE_END = 100;
	public static final int RESULT_ANIM_GONE_END = 101;
	public static final int HAND_ANIM_START = 102;
	public static final int HAND_ANIM_END = 103;
	public static final int SET_IMG_SUC = 104;
	private ShakeListener mShakeListener = null;
	private RelativeLayout mImgUp;
	private RelativeLayout mImgDn;
	private LinearLayout mImgUpLine;
	private LinearLayout mImgDnLine;
	private LinearLayout mShakeLoading;
	private RelativeLayout mResultayout;
	private ImageView mResulImg;
	private TextView mResulName;
	private TextView mResulValue;
	private TextView mResulDesc;
	/**
	 * The single scene from the latest scan; setResultVisible(true) and its click listener
	 * dereference it, so it must be set before the result card is shown.
	 */
	private CpSence cpSence;
	private BRTBeaconManagerListener beaconManagerListener;
	/**
	 * Rebuilt on each empty scan result and dismissed when a new shake starts or the activity is
	 * destroyed.
	 */
	private ButtonDialog noSceneDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_root);
		beaconManager = BRTBeaconManager.getInstance(this);
		initDialog();

		// Keeps the display on while this window is showing, so the phone does not sleep between
		// shakes.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mImgUp = (RelativeLayout) findViewById(R.id.shakeImgUp);

		backIv = (RelativeLayout) findViewById(R.id.icon_back_change_scenes);

		ImageView backBtn_actionBar = (ImageView) findViewById(R.id.backBtn_actionBar);
		backBtn_actionBar.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));

		backIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		arrow_in = (ImageView) findViewById(R.id.arrow_in);
		arrow_in.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));



		mImgDn = (RelativeLayout) findViewById(R.id.shakeImgDown);
		mImgUpLine = (LinearLayout) findViewById(R.id.shakeImgUp_line);
		mImgDnLine = (LinearLayout) findViewById(R.id.shakeImgDown_line);
		mShakeLoading = (LinearLayout) findViewById(R.id.shake_loading);
		mResultayout = (RelativeLayout) findViewById(R.id.shake_result_layout);
		mResulImg = (ImageView) findViewById(R.id.shake_result_img);
		mResulName = (TextView) findViewById(R.id.shake_result_txt_name);
		TextView title_actionBar = (TextView) findViewById(R.id.title_actionBar);
		title_actionBar.setText("摇一摇");
		mResulValue = (TextView) findViewById(R.id.shake_result_txt_value);
		mResulDesc = (TextView) findViewById(R.id.shake_result_txt_desc);

		// Start with hand lines, result card and loading hidden; the false branch of
		// setResultVisible does not touch cpSence, so this is safe before any scan.
		setHandLineVisible(false);
		setResultVisible(false);
		showShakeLoading(false);
		// mShakeListener must exist before onResume, which calls start() on it right after
		// onCreate.
		initShake();
		// Prompts for Bluetooth on entry instead of waiting for the first shake; the result is
		// ignored here.
		checkBluetoothValid();
	}

	private void initDialog() {
		dialog = new TwoButtonDialog(this, "需要开启蓝牙", "取消", "开启");
		dialog.setRightListener(new OnButtonClickListener() {

			@Override
			public void onClick(View v) {
				// 蓝牙
				Intent mIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
				// Asks the system to turn Bluetooth on; request code 1 is not handled in
				// onActivityResult, so the next shake re-checks the adapter.
				startActivityForResult(mIntent, 1);
			}
		});
	}

	@Override
	protected void setStatusBarColor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.shake_bg,null));
		}
	}


	/**
	 * 扫描beacon
	 */
	private void scanBeacon() {
		// A fresh listener is built for every scan, and stopBeacon removes it once the first
		// update arrives.
		beaconManagerListener = new BRTBeaconManagerListener() {
			@Override
			public void onUpdateBeacon(ArrayList<BRTBeacon> beacons) {
				// Stopping on the first update limits each shake to a single server request and
				// keeps later updates from re-entering this callback.
				stopBeacon();
				LogUtils.e(beacons.toString());
				BeaconList beaconList = new BeaconList();
				List<BeaconItem> mlist = new ArrayList<BeaconItem>();
				mlist.clear();
				for (BRTBeacon brtBeacon : beacons) {
					// Beacons without a MAC are skipped, so totalCount counts only kept items; for
					// example, three beacons with one empty MAC give totalCount 2.
					if (!TextUtils.isEmpty(brtBeacon.getMacAddress())) {
						BeaconItem beaconItem = new BeaconItem();
						beaconItem.setSn(brtBeacon.getMacAddress());
						beaconItem.setRssi(brtBeacon.getRssi() + "");
						beaconItem.setUuid(brtBeacon.getUuid());
						beaconItem.setMajor(brtBeacon.getMajor() + "");
						beaconItem.setMinor(brtBeacon.getMinor() + "");
						mlist.add(beaconItem);
					}
				}
				beaconList.setTotalCount(mlist.size());
				beaconList.setTriggeres(mlist);

				HttpFactory.getInstance().scanScenes(beaconList).enqueue(new Callback<CpSenceListItem>() {
					@Override
					public void onResponse(Call<CpSenceListItem> call, Response<CpSenceListItem> response) {
						showShakeLoading(false);
						// A missing response, body or scene list is handled the same as an empty
						// list: re-arm shaking, play the nothing sound and offer to add a scene.
						if (response == null || response.body() == null || response.body().getScenes() == null) {
							mhHandler.sendEmptyMessage(RESULT_ANIM_VISIBLE_END);
							NeedForSound.getInstance().playNothingSound();
							createSceneDialog(mContext);
						} else if (response.body().getScenes().size() == 1) {
							// Exactly one scene is stored for the result card; shaking is not
							// re-armed here directly, unlike the other branches.
							cpSence = response.body().getScenes().get(0);
							showShakeResultView(true);
						} else if (response.body().getScenes().size() == 0) {
							mhHandler.sendEmptyMessage(RESULT_ANIM_VISIBLE_END);
							NeedForSound.getInstance().playNothingSound();
							createSceneDialog(mContext);
						} else {
							mhHandler.sendEmptyMessage(RESULT_ANIM_VISIBLE_END);
							NeedForSound.getInstance().playEndSound();
							// Two or more scenes are passed as the whole response body under the
							// CPMORELIST extra.
							startActivity(new Intent(ShakeActivity.this, CpSenceMoreActivity.class).putExtra("CPMORELIST", response.body()));
						}
					}

					@Override
					public void onFailure(Call<CpSenceListItem> call, Throwable t) {
						// Network failure hides the loading view and re-arms shaking, with no
						// sound or dialog.
						showShakeLoading(false);
						mhHandler.sendEmptyMessage(RESULT_ANIM_VISIBLE_END);
					}
				});

			}

			@Override
			public void onNewBeacon(BRTBeacon beacon) {
				LogUtils.e(beacon.toString());
			}


			@Override
			public void onGoneBeacon(BRTBeacon beacon) {
				LogUtils.e(beacon.toString());
			}

			@Override
			public void onError(BRTThrowable throwable) {
				LogUtils.e(throwable.toString());
				// Ranging errors take the same quiet path as a network failure.
				showShakeLoading(false);
				mhHandler.sendEmptyMessage(RESULT_ANIM_VISIBLE_END);
			}
		};
		beaconManager.setBRTBeaconManagerListener(beaconManagerListener);
		beaconManager.setRangingTime(2000);
		// Only the UUID is given; the other three region fields are null.
		beaconManager.setRegion(new BRTRegion("regionId", "FDA50693-A4E2-4FB1-AFCF-C6EB07647825", null, null, null));
		beaconManager.startRanging();
	}

	private void createSceneDialog(Context context) {
		// Skipped when the activity is finishing, since showing a dialog then would fail.
		if (context != null && !isFinishing()) {
			noSceneDialog = new ButtonDialog(context);
			// Cancel, close and right button all post RESULT_ANIM_VISIBLE_END so shaking is
			// re-armed however the dialog ends.
			noSceneDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					mhHandler.sendEmptyMessage(RESULT_ANIM_VISIBLE_END);
				}
			});
			noSceneDialog.setCloseListener(new OnButtonClickListener() {
				@Override
				public void onClick(View v) {
					mhHandler.sendEmptyMessage(RESULT_ANIM_VISIBLE_END);
				}
			});
			noSceneDialog.setRightListener(new OnButtonClickListener() {
				@Override
				public void onClick(View v) {
					mhHandler.sendEmptyMessage(RESULT_ANIM_VISIBLE_END);
					// Logged-out users go through FastLoginActivity first; onActivityResult opens
					// AddBaseSceneActivity only if login returns RESULT_OK.
					if (Session.get().isLogin()) {
						startActivity(new Intent(ShakeActivity.this, AddBaseSceneActivity.class));
					} else {
						startActivityForResult(new Intent(ShakeActivity.this, FastLoginActivity.class), ConstantValues.Shake2Login);
					}
				}
			});
			noSceneDialog.show();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && ConstantValues.Shake2Login == requestCode) {
			startActivity(new Intent(ShakeActivity.this, AddBaseSceneActivity.class));
		}
	}

	/**
	 * 判断蓝牙是否可用
	 */

	public boolean checkBluetoothValid() {
		// Returns true only when an adapter exists and is enabled; both other cases show a dialog
		// and return false.
		boolean result = false;
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {// 设备不具备蓝牙功能
			// This local dialog shadows the field; the TwoButtonDialog is not used on devices
			// without Bluetooth.
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle("错误").setMessage("你的设备不具备蓝牙功能!").create();
			dialog.show();
		} else {// 设备具备蓝牙功能
			if (!bluetoothAdapter.isEnabled()) {// 判断蓝牙设备是否可用
				// 开启蓝牙
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
			} else {
				result = true;
			}
		}
		return result;
	}

	public void stopBeacon() {
		beaconManager.stopRanging();
		// Detaching the listener keeps any late SDK callback from reaching this activity.
		beaconManager.setBRTBeaconManagerListener(null);
	}

	private void initShake() {
		// Runs before any NeedForSound play call made from the shake flow.
		NeedForSound.getInstance().addSound(this);
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(shakeListener);
	}

	ShakeListener.OnShakeListenerCallBack shakeListener = new ShakeListener.OnShakeListenerCallBack() {
		@Override
		public void onShake() {
			// With Bluetooth off, checkBluetoothValid shows the prompt and the shake is ignored,
			// leaving the listener running.
			if (checkBluetoothValid()) {
				showShakeLoading(true);
				scanBeacon();
				startShakeAnim();
				// Listening stops until RESULT_ANIM_VISIBLE_END or onResume starts it again, so a
				// second shake cannot launch an overlapping scan.
				mShakeListener.stop();
				NeedForSound.getInstance().playStartSound();
				if (noSceneDialog != null) {
					noSceneDialog.dismiss();
				}
			}

		}
	};

	private void setResultView() {
		if (this != null) {
			try {
				mResulImg.setImageResource(R.mipmap.icon_sad_black);
				showShakeResultView(false);
			} catch (NullPointerException e) {
			}
		}
	}

	private void showShakeResultView(boolean isHaveResult) {
		showShakeLoading(false);
		if (isHaveResult) {
			NeedForSound.getInstance().playEndSound();
		} else {
			NeedForSound.getInstance().playNothingSound();
		}
		startResultVisibleAnim();
	}

	/**
	 * 摇的动画 包括摇手 和结果图
	 */
	private void startShakeAnim() {
		// mhHandler is handed to the up animation and to both result animations, so they can post
		// messages back here.
		mImgUp.startAnimation(NeedForAnim.getInstance().getUpAnim(mhHandler));
		mImgDn.startAnimation(NeedForAnim.getInstance().getDownAnim());
		// A card still showing from an earlier shake is animated out; RESULT_ANIM_GONE_END then
		// makes it invisible.
		if (mResultayout.getVisibility() == View.VISIBLE) {
			startResultGoneAnim();
		}
	}

	public void startResultVisibleAnim() {
		// Fills the card from cpSence before animating it in, so cpSence must be non-null.
		setResultVisible(true);
		mResultayout.startAnimation(NeedForAnim.getInstance().getResultVisibleAnim(mhHandler));
	}

	public void startResultGoneAnim() {
		mResultayout.startAnimation(NeedForAnim.getInstance().getResultGoneAnim(mhHandler));
	}

	// 设置手Line
	private void setHandLineVisible(boolean isVisible) {
		if (this != null) {
			try {
				if (isVisible) {
					mImgUpLine.setVisibility(View.VISIBLE);
					mImgDnLine.setVisibility(View.VISIBLE);
				} else {
					mImgUpLine.setVisibility(View.GONE);
					mImgDnLine.setVisibility(View.GONE);
				}
			} catch (NullPointerException e) {
			}
		}
	}

	// 设置结果页是否显示
	private void setResultVisible(boolean isVisible) {
		if (this != null) {
			if (isVisible) {
				mResultayout.setVisibility(View.VISIBLE);
				PictureUtils.showImageViewToRoundedCorners(this, R.drawable.default_rounded_img, cpSence.getPicture(), mResulImg, 10);
				mResulName.setText(cpSence.getTitle());
				mResulDesc.setText(cpSence.getDescription());
				mResultayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Requires a MainActivity registered with ActivitiesManager, since the
						// lookup result is used without a check.
						MainActivity mianActivity = (MainActivity) ActivitiesManager.getInstance().getSpecialActivity(MainActivity.class);
						mianActivity.refreshScene(cpSence.getId());
						finish();
					}
				});
			} else {
				// INVISIBLE keeps the card's layout space, unlike the GONE used for the hand lines
				// and loading view.
				mResultayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	// 结果页是否显示loading
	private void showShakeLoading(boolean isShow) {
		if (this != null) {
			if (isShow) {
				mShakeLoading.setVisibility(View.VISIBLE);
			} else {
				mShakeLoading.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Runs on the main thread, so UI changes posted from network and SDK callbacks happen on the
	 * UI thread.
	 */
	private Handler mhHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case RESULT_ANIM_VISIBLE_END:
					// Only a resumed screen listens; onResume starts it again otherwise.
					if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
						mShakeListener.start();
					}
					break;
				case RESULT_ANIM_GONE_END:
					setResultVisible(false);
					break;
				case HAND_ANIM_START:
					setHandLineVisible(true);
					break;
				case HAND_ANIM_END:
					setHandLineVisible(false);
					break;
				case SET_IMG_SUC:
					showShakeResultView(true);
					break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		mShakeListener.start();
	}

	@Override
	public void onPause() {
		// Stops shake detection whenever the screen loses focus; onResume starts it again.
		mShakeListener.stop();
		super.onPause();
	}

	@Override
	public void onStop() {
		mShakeListener.stop();
		super.onStop();
		// Ranging stops when the screen is no longer visible, even if a scan is still in progress.
		stopBeacon();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing both dialogs before the window goes away avoids a leaked-window error;
		// clearing the fields drops their references to this activity.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (noSceneDialog != null) {
			noSceneDialog.dismiss();
			noSceneDialog = null;
		}
	}
}
