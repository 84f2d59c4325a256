/*
 * Shows the signed-in user's profile and lets them edit it. initData fetches a PersonInfo and
 * initViewsData draws it and stores it in the session. Gender and birthday edits send a PersonInfo
 * that carries only the id and the one changed field through changeUserInfo, which then fetches
 * the profile again. An avatar change goes from the permission screen or photo picker into
 * onActivityResult, which compresses the image, uploads it and asks for reward points. Nickname,
 * password, phone, interest and e-mail rows open other screens; nickname and interest results
 * trigger a fresh fetch. The bottom popups share the static POPTYPE flag, which onClick reads to
 * decide what the popup buttons mean.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.BitmapUtil;
import com.cloud.lashou.utils.DateUtil;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.recycle.CircleImageView;
import com.cloud.lashou.widget.timer.WheelMain;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.AboutAccout.entity.EmailCheckStatus;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreAdd;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreBody;
import com.welrolio.cloud.main.login.FavorateActivity;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.login.entity.Tag;
import com.welrolio.cloud.main.scenes.entity.UpLoadImageResponse;
import com.welrolio.cloud.main.selectphoto.SelectPhotoActivity;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.MenuPopupUtils;
import com.welrolio.cloud.utils.permission.CheckPermission;
import com.welrolio.cloud.utils.permission.PermissionActivity;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single click handler for the page rows, the popup buttons and the date dialog buttons; onClick
 * dispatches on the view id.
 */
public class PersonInfoActivity extends BaseActivity implements InitViews, View.OnClickListener {
    @BindView(R.id.tv_change_name)
    TextView mUserName;
    @BindView(R.id.tv_phone_num)
    TextView mUserPhone;
    @BindView(R.id.rl_change_photo)
    RelativeLayout rl_change_photo;
    @BindView(R.id.rl_change_phone)
    RelativeLayout rl_change_phone;
    @BindView(R.id.rl_change_psw)
    RelativeLayout rl_change_psw;
    @BindView(R.id.rl_change_name)
    RelativeLayout rl_change_name;
    @BindView(R.id.rl_change_email)
    RelativeLayout emailBox;
    @BindView(R.id.tv_email)
    TextView emailTV;
    @BindView(R.id.rl_change_sex)
    RelativeLayout rl_change_sex;
    @BindView(R.id.rl_change_favor)
    RelativeLayout rl_change_favor;
    @BindView(R.id.rl_change_date)
    RelativeLayout rl_change_date;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.iv_back)
    FrameLayout iv_back;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.my_photo)
    CircleImageView my_photo;
    @BindView(R.id.rv_favor)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_manage_date)
    TextView tv_manage_date;
    @BindView(R.id.tv_titile)
    TextView tv_titile;

    TextView tv_man;
    TextView tv_male;
    TextView tv_cancel;
    RelativeLayout pop_layout;
    /**
     * Mode flag for the bottom popup: 0 makes its two buttons set the gender, any other value
     * routes them to switchPhoto. It is static, so it is shared by every instance of this activity
     * and keeps its value for the life of the process.
     */
    private static int POPTYPE = 0;
    private static int PSWSTATE = 0;
    /**
     * Holds the latest server profile; initData replaces it on every successful response.
     */
    private PersonInfo personInfo;
    private PopupWindow popupWindow;
    /**
     * Birthday picker popup; it is created in showDateDialog and dismissed by handleTimerSure and
     * handleTimerCancle, so those two must only run while it exists.
     */
    private PopupWindow dateDialog;
    private View timePicker1;
    /**
     * Wheel date picker inside dateDialog; handleTimerSure reads the chosen date from it.
     */
    private WheelMain wheelMain;
    /**
     * Starts empty and is only the adapter's first list; setmDatas later swaps in the server's
     * interest list.
     */
    private List<Tag> mdatas = new ArrayList<>();
    private FavorAdapter favorAdapter;
    private CheckPermission checkPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        checkPermission = CheckPermission.getInstance(this);
        // setViews must run before initData because the profile callback calls
        // favorAdapter.setmDatas, and setViews is where the adapter is created.
        setViews();
        setListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing; onPause ends it with the same page name ("personal information")
        // so the two calls pair up.
        TCAgent.onPageStart(this, "个人信息");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "个人信息");
    }

    /**
     * Fetches the profile for the session's user id and hands the body to initViewsData. Retrofit
     * calls onResponse for any HTTP reply, error codes included, and a reply without a parsable
     * body gives a null body, which initViewsData handles.
     */
    public void initData() {
        HttpFactory.getInstance().getUserInfo(mSession.getUserId(), "").enqueue(new Callback<PersonInfo>() {
            @Override
            public void onResponse(Call<PersonInfo> call, Response<PersonInfo> response) {
                // The field is overwritten even with null, so a failed fetch clears the previous
                // profile.
                personInfo = response.body();
                initViewsData(personInfo);
            }

            @Override
            public void onFailure(Call<PersonInfo> call, Throwable t) {
                ShowMessage.showToast(mContext, t.getMessage());
            }
        }, false);

    }

    /**
     * Draws one profile onto the page. A null bean only shows a "data error" toast and returns,
     * leaving every view as it was.
     */
    private void initViewsData(PersonInfo bean) {
        if (bean == null) {
            ShowMessage.showToast(mContext, "数据异常");
            return;
        } else {
            // The session copy is what the later update, upload and score calls read the user id
            // from.
            mSession.setUserInfo(bean);
            if (bean.getInterested() != null) {
                // Shows at most the first three interests, e.g. five tags give positions 0 to 2
                // and two tags give both. subList is a view of the bean's list, not a copy.
                favorAdapter.setmDatas(bean.getInterested().subList(0, Math.min(3, bean.getInterested().size())));
            }
            // This runs only when the block above has not already filled the list. The list keeps
            // its earlier contents when no interest list arrives.
            if (bean.getInterestTags() != null && bean.getInterested() != null && bean.getInterested().size() >= 3 && favorAdapter.getItemCount() == 0) {
                favorAdapter.setmDatas(bean.getInterested().subList(0, 3));
            }
            // The avatar is only loaded when the URL is non-empty, with user_head_new passed as
            // the placeholder; an empty URL leaves the current image.
            if (!TextUtils.isEmpty(bean.getHeadImg())) {
                PictureUtils.showImageView(mContext, R.mipmap.user_head_new, bean.getHeadImg(), my_photo);
            }
        }
        tv_setting.setText("修改");
        mUserName.setText(bean.getNickname());

        mUserPhone.setText(bean.getPhonenum());

        // Gender codes must match what changeSex sends ("male" and "famale"); any other value
        // leaves the previous text in tv_sex.
        if ("male".equals(bean.getGender())) {
            tv_sex.setText("男");
        } else if ("famale".equals(bean.getGender())) {
            tv_sex.setText("女");
        }
        // The birthday is shown exactly as the server sends it, and handleTimerSure compares this
        // text with the picker's string to decide whether to send an update.
        tv_manage_date.setText(bean.getBirthday());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_change_photo:
                // Set although this path opens no popup, so popup buttons read 1 until the gender
                // row sets the flag back to 0.
                POPTYPE = 1;
                // When permissionSet returns true the permission screen comes first; otherwise the
                // picker opens directly in single mode, with request code 10002, which
                // onActivityResult handles.
                if(checkPermission.permissionSet(ConstantValues.PERMISSION_COMMENT)){
                    startPermissionActivity();
                }else{
                    Intent intentPhoto = new Intent(PersonInfoActivity.this, SelectPhotoActivity.class);
                    intentPhoto.putExtra("IsSingle", true);
                    startActivityForResult(intentPhoto, 10002);
                }
                break;
            case R.id.rl_change_name:
                Intent intentNick = new Intent(mContext, ChangeNickNameActivity.class);
                startActivityForResult(intentNick, ConstantValues.USENICK);
                break;
            case R.id.rl_change_phone:
                Intent intentPhone = new Intent(PersonInfoActivity.this, BindPhoneActivity.class);
                // Started without a result, so a phone change is not picked up here until the next
                // profile fetch.
                startActivity(intentPhone);
                break;
            case R.id.rl_change_psw:
                Intent intentPws = new Intent(PersonInfoActivity.this, ChangePswActivity.class);
                startActivityForResult(intentPws, ConstantValues.USERPSW);
                break;
            case R.id.rl_change_date:
                showDateDialog();
                break;
            case R.id.rl_change_sex:
                POPTYPE = 0;
                initPopupSexOrPhoto(POPTYPE);
                break;
            case R.id.rl_change_favor:
                Intent intent = new Intent(mContext, FavorateActivity.class);
                intent.putExtra("IS_PERSONINFO", true);
                startActivityForResult(intent, ConstantValues.USERFAVOR);
                break;
            // Tapping the dim area behind the popup, like the cancel button, passes 2, which only
            // closes the popup.
            case R.id.pop_layout://消失
                if (POPTYPE == 0)
                    changeSex(2);
                else
                    switchPhoto(2);
                break;
            // In gender mode this button is labelled female and passes 0, which changeSex turns
            // into "famale".
            case R.id.tv_male://女
                if (POPTYPE == 0)
                    changeSex(0);
                else
                    switchPhoto(0);
                break;
            case R.id.tv_cancel:
                if (POPTYPE == 0)
                    changeSex(2);
                else
                    switchPhoto(2);
                break;
            // In gender mode this button is labelled male and passes 1, which changeSex turns into
            // "male".
            case R.id.tv_man://男
                if (POPTYPE == 0)
                    changeSex(1);
                else
                    switchPhoto(1);
                break;
            // These two ids belong to the date dialog inflated in showDateDialog, which registers
            // this activity as their click listener.
            case R.id.buttoncancle:
                handleTimerCancle();
                break;
            case R.id.buttonsure:
                handleTimerSure();
                break;
        }
    }

    /**
     * Request code 0 is not matched in onActivityResult; a returned result code of 3333 is handled
     * there whatever the request code.
     */
    private void startPermissionActivity() {
        PermissionActivity.startActivityForResult(this, 0, ConstantValues.PERMISSION_COMMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, apart from the 3333 result code handled in the
        // outer else branch.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10002) {
                // The picker returns a local image path under "mImgUrl"; an empty or missing path
                // does nothing.
                String mImgUrl = data.getStringExtra("mImgUrl");
                if (!TextUtils.isEmpty(mImgUrl)) {
                    File file = null;
                    try {
                        // Decodes the image scaled to fit 2000 by 2000 and then writes a
                        // compressed file. If either step throws, file stays null and nothing is
                        // uploaded.
                        Bitmap smallBitmap = BitmapUtil.compressBySize(mImgUrl, 2000, 2000);
                        file = BitmapUtil.compressImage(smallBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Kept in a final copy so both callbacks can delete the temporary file once
                    // the upload has finished.
                    if (file != null) {
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // The server reads the image from the multipart field named "image", and
                        // the compressed file's own name is sent as its filename.
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
                        final File finalFile = file;
                        HttpFactory.getInstance().postHeadImage(filePart, mSession.getUserInfo().getId()).enqueue(new Callback<UpLoadImageResponse>() {
                            @Override
                            public void onResponse(Call<UpLoadImageResponse> call, Response<UpLoadImageResponse> response) {

                                // The session's head image URL is only updated when the reply
                                // carries a URL, so the next profile draw shows the new avatar.
                                if (mContext != null) {
                                    if (response != null && response.body() != null && response.body().getUrl() != null) {
                                        PictureUtils.showImageViewGone(mContext, my_photo, response.body().getUrl());
                                        // The reward-point request is only sent after a successful
                                        // upload; its failure is ignored.
                                        mSession.getUserInfo().setHeadImg(response.body().getUrl());
                                        ShowMessage.showToast(mContext, "头像上传成功");
                                        //添加头像成功后调用积分接口
                                            HttpFactory.getInstance().scoreAdd(mSession.getUserInfo().getId(), new ScoreBody("添加信息奖励", "添加头像")).enqueue(new Callback<ScoreAdd>() {
                                            @Override
                                            public void onResponse(Call<ScoreAdd> call, Response<ScoreAdd> response) {
                                                if (response != null && response.body() != null) {
                                                    if (response.body().isStatus()) {
                                                        final PopupWindow popupWindow = MenuPopupUtils.showScoreWindow(PersonInfoActivity.this, response.body().getPoint(), "添加信息奖励");
                                                        // The score popup closes itself after 4000 ms; the
                                                        // 1000 ms tick interval only drives onTick, which
                                                        // does nothing.
                                                        new CountDownTimer(4000, 1000) {
                                                            @Override
                                                            public void onTick(long millisUntilFinished) {

                                                            }

                                                            @Override
                                                            public void onFinish() {
                                                                popupWindow.dismiss();
                                                            }
                                                        }.start();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ScoreAdd> call, Throwable t) {

                                            }
                                        }, false);

                                    }
                                    // The temporary compressed file is deleted here, or in
                                    // onFailure below, once the upload call has finished, but only
                                    // while mContext is non-null.
                                    if (finalFile != null && finalFile.exists()) {
                                        finalFile.delete();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<UpLoadImageResponse> call, Throwable t) {
                                ShowMessage.showToast(mContext, t.getMessage());
                                if (finalFile != null && finalFile.exists()) {
                                    finalFile.delete();
                                }
                            }
                        }, false);
                    }
                }
            } else if(requestCode == 3333){
                // This branch opens the picker without the "IsSingle" extra, unlike the two other
                // picker launches.
                Intent intent = new Intent(PersonInfoActivity.this, SelectPhotoActivity.class);
                startActivityForResult(intent, 10002);
            } else if (requestCode == ConstantValues.USENICK || requestCode == ConstantValues.USERFAVOR) {
                // Nickname and interest edits are saved by the other screens, so a fresh fetch
                // redraws the page with their results.
                initData();
            }
        } else if(resultCode == 3333){
            // Any result code of 3333, whatever the request code, reopens the picker in single
            // mode with request code 10002.
            Intent intentPhoto = new Intent(PersonInfoActivity.this, SelectPhotoActivity.class);
            intentPhoto.putExtra("IsSingle", true);
            startActivityForResult(intentPhoto, 10002);
        }
    }

    /**
     * Confirms the birthday picker. It sends an update holding only the user id and the new
     * birthday, and only when the chosen date differs from the one shown.
     */
    private void handleTimerSure() {
        PersonInfo personInfo = new PersonInfo();
        personInfo.setId(mSession.getUserInfo().getId());
        String Birthday = tv_manage_date.getText().toString().trim();
        // DateUtil.StringToDate turns the picker string into a Date so it can be compared with the
        // current time in milliseconds.
        String selectday = wheelMain.getTime();
        long select_time = DateUtil.StringToDate(selectday).getTime();
        LogUtils.i("selectTime -->" + select_time);
        // A date later than now is refused with a toast and the method returns before dismissing,
        // so the dialog stays open for another choice.
        if (System.currentTimeMillis() < select_time) {
            ShowMessage.showToast(this, "生日不允许设置为当天之后的日期");
            return;
        }
        // Choosing the date already shown sends nothing and just closes the dialog.
        if (!Birthday.equals(selectday)) {
            personInfo.setBirthday(selectday);
            changeUserInfo(personInfo);
        }
        dateDialog.dismiss();

    }

    private void handleTimerCancle() {
        dateDialog.dismiss();
    }

    @Override
    public void setViews() {
        tv_titile.setText("个人信息");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        favorAdapter = new FavorAdapter(this, mdatas);
        mRecyclerView.setAdapter(favorAdapter);
        getEmailCheckState();
    }
    /**
     * Sets the e-mail row's text and its click target from the server's binding status. Until this
     * reply arrives the row has no click listener, because setListeners never registers one for
     * it.
     */
    public void getEmailCheckState(){
        // Without a login there is no user id to query, so the e-mail row keeps its layout text
        // and gets no listener.
        if(mSession.isLogin()){
            HttpFactory.getInstance().getEmailCheckStatus(mSession.getUserInfo().getId()).enqueue(new Callback<EmailCheckStatus>() {
                @Override
                public void onResponse(Call<EmailCheckStatus> call, final Response<EmailCheckStatus> response) {
                    if(response!=null && response.body()!=null){
                        // "bind" shows the masked address and opens the bound-mail screen,
                        // "binding" shows "pending verification" and opens the verification step,
                        // and any other status keeps the layout text and opens the binding screen.
                        if("bind".equals(response.body().getStatus())){
                            emailTV.setText(getXinghaoString(response.body().getEmail()));
                            // The listener reads the final response captured from the callback, so
                            // it opens the screen with the address from this reply.
                            emailBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(PersonInfoActivity.this,EmailBindSuccActivity.class);
                                    intent.putExtra("EmailAddres",response.body().getEmail());
                                    intent.putExtra("isBind","bind");
                                    intent.putExtra("memberType",response.body().getMemberType());
                                    startActivity(intent);
                                }
                            });
                        }else if("binding".equals(response.body().getStatus())){
                            emailTV.setText("待验证");
                            emailBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(PersonInfoActivity.this,EmailCheckStep2Activity.class);
                                    intent.putExtra("email",response.body().getEmail());
                                    startActivity(intent);
                                }
                            });
                        }else{
                            emailBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(PersonInfoActivity.this, EmailBoxActivity.class));
                                }
                            });
                        }
                    }
                }
                @Override
                public void onFailure(Call<EmailCheckStatus> call, Throwable t) {
                    ShowMessage.showToast(mContext, t.getMessage());
                }
            },false);
        }

    }

    /**
     * Maps the popup choice to a gender code: 0 gives "famale", 1 gives "male", and anything else
     * only closes the popup without a request.
     */
    private void changeSex(int isMale) {
        PersonInfo personInfo = new PersonInfo();
        personInfo.setId(mSession.getUserInfo().getId());
        // This relies on popupWindow having been created by initPopupSexOrPhoto, which only the
        // gender row does before the popup buttons can be tapped.
        popupWindow.dismiss();
        backgroundAlpha(1.0f);
        if (isMale == 0) {
            personInfo.setGender("famale");
        } else if (isMale == 1) {
            personInfo.setGender("male");
        } else {
            return;
        }
        changeUserInfo(personInfo);
    }

    /**
     * Sends a partial profile update, then fetches the whole profile again on any HTTP reply, so
     * the page shows the server's values rather than the local ones.
     */
    private void changeUserInfo(PersonInfo personInfo) {
        // Decided before the request, because only the birthday path sets a birthday on the object
        // it passes in.
        final boolean isBirthdayChange = personInfo.getBirthday() != null;
        HttpFactory.getInstance().changeUserInfo(personInfo.getId(), personInfo).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // initData runs before the score call, so the page refresh does not depend on the
                // points request.
                initData();
                // The score call runs only when the update carries a birthday. The gender path
                // never sets one, so a gender change never adds score here.
                if (isBirthdayChange) {//在本页面针对修改生日添加写入积分
                    //添加信息奖励
                    HttpFactory.getInstance().scoreAdd(mSession.getUserInfo().getId(), new ScoreBody("添加信息奖励", "添加生日")).enqueue(new Callback<ScoreAdd>() {
                        @Override
                        public void onResponse(Call<ScoreAdd> call, Response<ScoreAdd> response) {
                            if (response != null && response.body() != null) {
                                if (response.body().isStatus()) {
                                    final PopupWindow popupWindow = MenuPopupUtils.showScoreWindow(PersonInfoActivity.this, response.body().getPoint(), "添加信息奖励");
                                    // The same four-second self-closing score popup as after an
                                    // avatar upload.
                                    new CountDownTimer(4000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            popupWindow.dismiss();
                                        }
                                    }.start();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ScoreAdd> call, Throwable t) {

                        }
                    }, false);

                }


            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ShowMessage.showToast(mContext, t.getMessage());
            }
        }, false);
    }


    /**
     * Photo mode of the popup: 0 and 1 only show toasts naming the album or the camera, and 2 only
     * closes the popup.
     */
    private void switchPhoto(int flag) {
        popupWindow.dismiss();
        backgroundAlpha(1.0f);
        if (flag == 0) {
            Toast.makeText(this, "打开相册", Toast.LENGTH_SHORT).show();
        } else if (flag == 1) {
            Toast.makeText(this, "打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 填资料--选择性别或相册弹窗显示
     */
    protected void initPopupSexOrPhoto(int type) {
        // A new popup view and PopupWindow are built on each call, and the button fields are
        // reassigned to that view's buttons.
        View popupWindowView = getLayoutInflater().inflate(R.layout.alert_sex_or_photo_dialog, null);
        tv_cancel = (TextView) popupWindowView.findViewById(R.id.tv_cancel);
        tv_male = (TextView) popupWindowView.findViewById(R.id.tv_male);
        tv_man = (TextView) popupWindowView.findViewById(R.id.tv_man);
        pop_layout = (RelativeLayout) popupWindowView.findViewById(R.id.pop_layout);
        // The last argument makes the popup focusable, so it takes input until it is dismissed.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The window is dimmed before showing the popup, and the dismiss listener restores full
        // opacity however the popup closes.
        backgroundAlpha(0.5f);
        tv_man.setOnClickListener(this);
        tv_male.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        pop_layout.setOnClickListener(this);

        // Type 0 labels the buttons female and male. Type 1 labels them with two photo-source
        // captions, and onClick then routes their taps to switchPhoto.
        if (type == 0) {
            tv_male.setText("女");
            tv_man.setText("男");
        } else if (type == 1) {
            tv_male.setText("拍照");
            tv_man.setText("相机");
        }
        // Anchored to the page's root layout at the bottom edge, with no offset.
        popupWindow.showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Changes the opacity of the whole activity window: 0.5 while a bottom popup is open and 1.0
     * after it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Builds and shows the birthday wheel popup. Its confirm and cancel buttons use this activity
     * as their listener, so their taps arrive in onClick.
     */
    private void showDateDialog() {
        View dialogView = View.inflate(this, R.layout.select_timer_dialog, null);
        //Button选择
        View timer_button_sure = dialogView.findViewById(R.id.buttonsure);
        View timer_button_cancle = dialogView.findViewById(R.id.buttoncancle);
        timer_button_sure.setOnClickListener(this);
        timer_button_cancle.setOnClickListener(this);

        timePicker1 = dialogView.findViewById(R.id.timePicker1);
        wheelMain = new WheelMain(timePicker1);

        // Focusable and full width at content height, matching the gender popup.
        dateDialog = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dateDialog.setAnimationStyle(R.style.AnimBottom);
        dateDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        LogUtils.i("今年时间：   " + year);
        // The year range is set through static setters before initDateTimePicker, so the wheel
        // offers 1900 up to the current year, e.g. 1900 to 2024 when the calendar year is 2024.
        WheelMain.setSTART_YEAR(1900);
        WheelMain.setEND_YEAR(year);
        wheelMain.initDateTimePicker();
        backgroundAlpha(0.5f);
        dateDialog.showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void setListeners() {
        rl_change_sex.setOnClickListener(this);
        rl_change_favor.setOnClickListener(this);
        rl_change_photo.setOnClickListener(this);
        rl_change_date.setOnClickListener(this);
        rl_change_phone.setOnClickListener(this);
        rl_change_psw.setOnClickListener(this);
        rl_change_name.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Taps on the interest list open the same interest editor as the interest row.
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Every ACTION_DOWN starts FavorateActivity with request code USERFAVOR, so
                // returning from it triggers a profile fetch in onActivityResult.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Intent intent = new Intent(mContext, FavorateActivity.class);
                        intent.putExtra("IS_PERSONINFO", true);
                        startActivityForResult(intent, ConstantValues.USERFAVOR);
                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                }
                // Returning true for every event means the list claims all touches, so its item
                // views never receive them.
                return true;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Read-only adapter for the interest tags, shown as a horizontal row of text items.
     */
    class FavorAdapter extends RecyclerView.Adapter<FavorAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private List<Tag> mDatas;

        /**
         * Replaces the list reference without copying it and redraws every item.
         */
        public void setmDatas(List<Tag> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        public FavorAdapter(Context context, List<Tag> datas) {
            mInflater = LayoutInflater.from(context);
            mDatas = datas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.person_favor_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mTxt = view.findViewById(R.id.tv_favor);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each tag's text view is disabled, and its text is the tag title.
            holder.mTxt.setEnabled(false);
            holder.mTxt.setText(mDatas.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * The holder's text view is set by onCreateViewHolder rather than by this constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView mTxt;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
    // Masks the local part of an e-mail address with asterisks
    private String getXinghaoString(String email){
        // Expects an address containing "@": the text before the last "@" is the local part that
        // gets masked.
        String jiequ = email.substring(0,email.lastIndexOf("@"));
        if(jiequ.length()>4){
            jiequ = email.substring(4,email.lastIndexOf("@"));
            email = email.replace(jiequ,"******");
        }else{
            email = email.replace(email.substring(0,email.lastIndexOf("@")),"******");
        }
        return email;
    }
}
