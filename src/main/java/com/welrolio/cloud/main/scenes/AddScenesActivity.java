/*
 * Lets the user create a new saved place, or edit or delete an existing one, with a name, an
 * address with coordinates, one of three type tags and an optional photo. onCreate fills the tag
 * list, then reads the intent extras to choose between create and edit mode; in edit mode it
 * copies the existing item into the form. Pressing save checks the form, shows a progress dialog
 * and chains network calls: an optional image upload whose returned URL goes into the item, then a
 * POST for a new item or a PATCH for an edit. The screen closes with result code 6 after an edit,
 * 8 after a delete and 88 after a create; a create first asks the server for a reward and may show
 * it for a few seconds. The fields typeID, imgUrl, picUrl, lng, lat and isClick carry state
 * between these asynchronous steps.
 */
package com.welrolio.cloud.main.scenes;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.BitmapUtil;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.CustomDialog;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreAdd;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreBody;
import com.welrolio.cloud.main.scenes.entity.ScenesManageItem;
import com.welrolio.cloud.main.scenes.entity.UpLoadImageResponse;
import com.welrolio.cloud.main.scenes.widget.SelectPicPopupWindow;
import com.welrolio.cloud.main.search.LocationSearchActivity;
import com.welrolio.cloud.main.selectphoto.SelectPhotoActivity;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.MenuPopupUtils;
import com.welrolio.cloud.utils.permission.CheckPermission;
import com.welrolio.cloud.utils.permission.PermissionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for the back, clear-name, map, picture and delete controls; the save button has
 * its own listener so that it can be throttled.
 */
public class AddScenesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.backBtn_add_scenes) RelativeLayout backBtn;
    @BindView(R.id.saveBtn_add_scenes) TextView saveBtn;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.delete_btn) ImageButton imgBtn;
    @BindView(R.id.et_address) TextView etAddress;
    @BindView(R.id.scenes_flag_recycl) RecyclerView flagRecycl;
    /**
     * Adapter for the three tag chips; tapping a chip sets typeID and the photo caption on this
     * activity.
     */
    FlagAdapter adapter;
    @BindView(R.id.add_parent) LinearLayout parent;
    /**
     * Delete-confirmation popup, built anew each time the delete button is pressed.
     */
    SelectPicPopupWindow menuWindow;
    @BindView(R.id.scenes_select_map) LinearLayout selectMap;
    @BindView(R.id.picture_select) LinearLayout selectPic;
    @BindView(R.id.picture_scenes) ImageView scenesPic;
    @BindView(R.id.scenes_delete_btn) TextView deleteBtn;
    private CheckPermission checkPermission;
    /**
     * Existing scene from the "scenes" extra, read only in edit mode; its id addresses the PATCH
     * and DELETE calls.
     */
    ScenesManageItem manageItem;
    @BindView(R.id.picture_belong_to) TextView picClassify;
    /**
     * True only when the "showORhide" extra is true, which selects edit mode; it stays false when
     * there are no extras.
     */
    boolean showOrGone;
    CustomDialog dialog;
    List<String> mdatas = new ArrayList<>();
    /**
     * Coordinates are kept as text, filled either from the edited item or from the location search
     * result.
     */
    String lng;
    String lat;
    File file;
    /**
     * Local path of a photo picked on this screen; it stays null until a picture result arrives,
     * and its presence decides whether a save uploads first.
     */
    String picUrl;
    /**
     * False while a save is in flight, so that a second accepted press does nothing; it goes back
     * to true on a failed check, a failed request or an answered save request.
     */
    private boolean isClick = true;
    /**
     * Reward popup, kept so that the timer and onDestroy can dismiss it.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_scenes);
        checkPermission = CheckPermission.getInstance(this);
        // Must run before showOrHide, which calls adapter.setSelectedView and reads mdatas by
        // index.
        initFlagRecyclView();
        showOrHide();
        setListener();
        // Progress dialog shown on save. The save paths dismiss it when they fail or end, and
        // onDestroy dismisses it when the screen goes away.
        dialog = new CustomDialog(mContext, R.style.Custom_Progress, false);
    }

    /**
     * Lays the tags out horizontally. Their order must match typeStr, because a tapped position is
     * used directly as an index into typeStr.
     */
    private void initFlagRecyclView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        flagRecycl.setLayoutManager(linearLayoutManager);
        mdatas.add("家");
        mdatas.add("公司");
        mdatas.add("学校");
        adapter = new FlagAdapter(mContext, mdatas);
        flagRecycl.setAdapter(adapter);
    }

    /**
     * When "showORhide" is true, the "scenes" extra must also be present, since manageItem's
     * getters are called without a null check.
     */
    private void showOrHide(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle != null){
            manageItem = (ScenesManageItem) bundle.getSerializable("scenes");
            showOrGone = bundle.getBoolean("showORhide");
        }
        if(showOrGone){
            deleteBtn.setVisibility(View.VISIBLE);
            etName.setText(""+ manageItem.getTitle());
            // String concatenation turns whatever the getter returns into text; a null becomes the
            // text "null".
            lng = ""+manageItem.getLng();
            lat = ""+manageItem.getLat();
            etAddress.setText(""+manageItem.getAddress());
            // Seeding typeID from the stored type lets save pass the tag check without the user
            // tapping a chip again.
            typeID = manageItem.getSceneTypeId();
            if(!TextUtils.isEmpty(manageItem.getSceneType())){
                picClassify.setText(manageItem.getSceneType() + "的照片");
            }
            if(!TextUtils.isEmpty(manageItem.getPicture())){
                scenesPic.setVisibility(View.VISIBLE);
                PictureUtils.showImageView(this, R.mipmap.ic_launcher, manageItem.getPicture(), scenesPic);
            }
            clickTAG = manageItem.getSceneTypeId();
            // Maps the stored type id back to its label to preselect a chip. Any other id leaves
            // every chip unselected while typeID keeps that id.
            if(manageItem.getSceneTypeId().equals("home")){
                adapter.setSelectedView(mdatas.get(0));
            }else if(manageItem.getSceneTypeId().equals("company")) {
                adapter.setSelectedView(mdatas.get(1));
            }else if(manageItem.getSceneTypeId().equals("school")) {
                adapter.setSelectedView(mdatas.get(2));
            }
        }else{
            deleteBtn.setVisibility(View.GONE);
        }
    }

    private void setListener(){
        backBtn.setOnClickListener(this);
        // The body runs only when NoDoubleClickListener lets the press through, which is at most
        // once per 30 seconds.
        saveBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LogUtils.e("按钮是否可点击：" +isClick);
                if(isClick){
                    isClick = false;
                    // The checks run in order, and the first failing one shows its toast and
                    // reopens the button.
                    if (TextUtils.isEmpty(etName.getText().toString())) {
                        ShowMessage.showToast(mContext, "名称不能为空");
                        isClick = true;
                    } else if (TextUtils.isEmpty(etAddress.getText().toString())) {
                        ShowMessage.showToast(mContext, "地址不能为空");
                        isClick = true;
                    } else if (TextUtils.isEmpty(typeID) || "".equals(typeID)) {
                        ShowMessage.showToast(mContext, "标签不能为空");
                        isClick = true;
                    } else {
                        // The dialog is shown before a path is chosen, and every failure path
                        // below ends in saveEnded, which hides it.
                        dialog.show();
                        // Routes the save: create with a picture uploads, then POSTs; create
                        // without a picture POSTs; edit with a new picture uploads, then PATCHes;
                        // edit without one PATCHes. For example, editing an item and picking a new
                        // photo sets picUrl, so patchPicture runs.
                        if (!showOrGone && !TextUtils.isEmpty(etName.getText().toString())
                                && !TextUtils.isEmpty(etAddress.getText().toString()) && !TextUtils.isEmpty(typeID) && picUrl != null) {
                            postPicture();
                        } else if (!showOrGone && !TextUtils.isEmpty(etName.getText().toString())
                                && !TextUtils.isEmpty(etAddress.getText().toString()) && !TextUtils.isEmpty(typeID) && picUrl == null) {
                            postInfo();
                        } else if (showOrGone) {
                            if (!TextUtils.isEmpty(picUrl)) {
                                patchPicture();
                            } else {
                                postEditInfo();
                            }
                        }
                    }
                    // isClick is still true here only after a failed check. Zeroing lastClickTime
                    // lets the user press save again at once instead of waiting 30 seconds.
                    if (isClick) {
                        super.lastClickTime = 0;
                    }
                }
            }
        });
        etName.addTextChangedListener(editWatcher);
        imgBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        selectMap.setOnClickListener(this);
        selectPic.setOnClickListener(this);
    }

    private TextWatcher editWatcher = new TextWatcher() {

        private CharSequence temp;// 监听前的文本
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the text as it was before the edit, for the length check in afterTextChanged.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filters the whole name on every change. setText re-enters this watcher, but the
            // filtered text then equals itself, so the recursion stops after one round. The caret
            // is moved to the end because setText resets it. Example: "my home!" becomes "myhome".
            String editable = etName.getText().toString();
            String str = stringFilter(mContext, editable.toString());
            if (!editable.equals(str)) {
                etName.setText(str);
                etName.setSelection(str.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the weighted length exceeds 10, it deletes one character before the caret for
            // each unit over the limit, whatever that character's weight. Example: 11 Chinese
            // characters with the caret at 11 give a length of 11, so the range 10 to 11 is
            // deleted and 10 characters remain.
            selectionStart = etName.getSelectionStart();
            selectionEnd = etName.getSelectionEnd();
            if (calculateLength(temp) > 10) {
                s.delete(selectionStart - (int)(calculateLength(s)-10), selectionEnd);
                etName.setText(s);
                etName.setSelection(selectionStart);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backBtn_add_scenes:
                finish();
                break;
            case R.id.delete_btn:
                // Clears the name; the clear button then hides itself.
                etName.setText("");
                imgBtn.setVisibility(View.GONE);
                break;
            case R.id.scenes_select_map:
                // When permissionSet returns true, the permission screen opens instead of the
                // search. Request code 11 is matched in onActivityResult.
                if (checkPermission.permissionSet(ConstantValues.PERMISSION_LOCATION)) {
                    startPermissionActivity();
                } else {
                    Intent intent = new Intent(this, LocationSearchActivity.class);
                    startActivityForResult(intent, 11);
                }
                break;
            case R.id.picture_select:
                if (checkPermission.permissionSet(ConstantValues.PERMISSION_COMMENT)) {
                    startPermissionActivity();
                } else {
                    // Opens the picker in single-image mode; request code 10002 is matched in
                    // onActivityResult.
                    Intent intent = new Intent(mContext, SelectPhotoActivity.class);
                    intent.putExtra("IsSingle", true);
                    startActivityForResult(intent, 10002);
                }
                break;
            case R.id.scenes_delete_btn:
                // Deleting needs a confirmation tap in the bottom popup first.
                showBottomToast();
                break;
        }
    }

    private void startPermissionActivity() {
        // onActivityResult has no branch for request code 12, so after the permission screen the
        // user has to tap the control again.
        PermissionActivity.startActivityForResult(this, 12, ConstantValues.PERMISSION_COMMENT);
    }

    /**
     * Single-select adapter: selcetedViews holds at most one label, and selecting writes typeID
     * and the caption on the outer activity.
     */
    class FlagAdapter extends RecyclerView.Adapter<FlagAdapter.ViewHolder>{
        private LayoutInflater mInflater;
        private List<String> mDatas;
        private List<String> selcetedViews = new ArrayList<>();

        public FlagAdapter(Context context, List<String> datas) {
            mInflater = LayoutInflater.from(context);
            selcetedViews.clear();
            mDatas = datas;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.layout_favor_list_item,parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mTxt = (TextView) view.findViewById(R.id.tv_favor);
            return viewHolder;
        }
        public String getItem(int position) {
            return mDatas.get(position);
        }
        /**
         * Replaces the selection with the given label, or clears it for null or empty, then
         * redraws every row.
         */
        public void setSelectedView(String flag) {
            selcetedViews.clear();
            if (!TextUtils.isEmpty(flag)) {
                selcetedViews.add(flag);
            }
            notifyDataSetChanged();
        }
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.mTxt.setText(mDatas.get(position));
            holder.mTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap toggles the chip. Tapping the selected label clears it and sets typeID
                    // to "", which then fails the save check. Tapping another label replaces the
                    // selection. Example: position 1, "公司", sets typeID to "company".
                    if (selcetedViews.contains(getItem(position))) {
                        selcetedViews.remove(getItem(position));
                        holder.mTxt.setSelected(false);
                        picClassify.setText("照片");
                        typeID = "";
                    } else {
                        selcetedViews.clear();
                        selcetedViews.add(getItem(position));
                        holder.mTxt.setSelected(true);
                        picClassify.setText(mDatas.get(position) + "的照片");
                        typeID = typeStr[position];
                    }
                    // A full refresh is needed so that the previously selected row is drawn
                    // unselected.
                    notifyDataSetChanged();
                }
            });
            // The selected state is recomputed on every bind, because recycled holders may carry
            // an older state.
            if (selcetedViews.contains(getItem(position))) {
                holder.mTxt.setSelected(true);
            } else {
                holder.mTxt.setSelected(false);
            }
        }
        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            TextView mTxt;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
    /**
     * Parallel to mdatas by index: these ids go to the server while mdatas holds the labels shown.
     */
    String[] typeStr = {"home", "company", "school"};
    String typeID;
    String clickTAG;

    /**
     * Builds a fresh item from the form and PATCHes it under the user id and the existing item's
     * id. The picture is set only when an upload produced imgUrl. Nothing is sent unless the
     * session is logged in.
     */
    private void postEditInfo(){
        ScenesManageItem item = new ScenesManageItem();
        item.setTitle(etName.getText().toString());
        item.setLng(lng);
        item.setLat(lat);
        item.setAddress(etAddress.getText().toString());
        item.setSceneTypeId(typeID);
        if(!TextUtils.isEmpty(imgUrl)) {
            item.setPicture(imgUrl);
        }
        if (mSession.isLogin()) {
            HttpFactory.getInstance().patchScenes(mSession.getUserId(), manageItem.getId(), item).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Retrofit calls onResponse for any HTTP reply, error codes included, so the
                    // screen closes with result 6 whatever the status. It first refreshes the
                    // scene list screen if that is still open. The dialog is not dismissed here;
                    // onDestroy does that after finish.
                    isClick = true;
                    ScenesSwitchActivityCopy specialActivity = (ScenesSwitchActivityCopy) ActivitiesManager.getInstance().getSpecialActivity(ScenesSwitchActivityCopy.class);
                    if (specialActivity != null) {
                        specialActivity.getAllScenesInfo();
                    }
                    Intent intent = getIntent();
                    setResult(6, intent);
                    finish();
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    saveEnded();
                }
            }, false);
        }
    }

    /**
     * After a save that failed or stopped: the save button works again and the progress dialog goes.
     */
    private void saveEnded() {
        // lastClickTime is not reset, so a retry within 30 seconds of the first accepted press is
        // still ignored by NoDoubleClickListener.
        isClick = true;
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Deletes manageItem on the server. Any HTTP reply closes the screen with result 8; on failure
     * the screen stays open and shows no message.
     */
    private void deleteInfo(){
        if (mSession.isLogin()) {
            HttpFactory.getInstance().deleteScenes(mSession.getUserId(), manageItem.getId()).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    Intent intent = getIntent();
                    setResult(8, intent);
                    finish();
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {

                }
            }, false);
        }
    }

    public void showBottomToast(){
        menuWindow = new SelectPicPopupWindow(this, R.layout.scenes_address_toast, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap closes the popup, and only the button with id btn_pick_photo goes on
                // to delete.
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_pick_photo:
                        deleteInfo();
                        break;
                    default:
                        break;
                }
            }
        });
        menuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Decodes the picked file, and ends the save if it cannot be decoded. It then compresses the
     * image into file, uploads it as the multipart part "image", and PATCHes with the returned
     * URL.
     */
    public void patchPicture(){
        if(BitmapFactory.decodeFile(picUrl) != null){
            file = BitmapUtil.compressImage(BitmapFactory.decodeFile(picUrl));
        } else {
            saveEnded();
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        HttpFactory.getInstance().postImage(filePart).enqueue(new Callback<UpLoadImageResponse>() {
            @Override
            public void onResponse(Call<UpLoadImageResponse> call, Response<UpLoadImageResponse> response) {
                // A reply without a body, as with an error status, ends the save without PATCHing.
                if (response.body() == null) {
                    saveEnded();
                    return;
                }
                // imgUrl must be set before postEditInfo runs, because that method reads it.
                imgUrl = response.body().getUrl();
                postEditInfo();
            }

            @Override
            public void onFailure(Call<UpLoadImageResponse> call, Throwable t) {
                ShowMessage.showToast(mContext, t.getMessage());
                saveEnded();
            }
        }, false);

    }

    String imgUrl;

    /**
     * Upload for create mode. The local file hides the field of the same name, and a null
     * compressed file ends the save before any request.
     */
    public void postPicture(){
        File file = BitmapUtil.compressImage(BitmapFactory.decodeFile(picUrl));
        if (file == null) {
            saveEnded();
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        HttpFactory.getInstance().postImage(filePart).enqueue(new Callback<UpLoadImageResponse>() {
            @Override
            public void onResponse(Call<UpLoadImageResponse> call, Response<UpLoadImageResponse> response) {
                if (response.body() == null) {
                    saveEnded();
                    return;
                }
                // The URL is stored first because postInfo reads imgUrl when it builds the item.
                imgUrl = response.body().getUrl();
                postInfo();
            }

            @Override
            public void onFailure(Call<UpLoadImageResponse> call, Throwable t) {
                ShowMessage.showToast(mContext, t.getMessage());
                saveEnded();
            }
        }, false);
    }

    /**
     * Builds the same item shape as postEditInfo, but POSTs it as a new scene under the logged-in
     * user's id.
     */
    private void postInfo(){

        ScenesManageItem item = new ScenesManageItem();
        item.setTitle(etName.getText().toString());
        item.setLng(lng);
        item.setLat(lat);
        item.setAddress(etAddress.getText().toString());
        item.setSceneTypeId(typeID);
        if(!TextUtils.isEmpty(imgUrl)) {
            item.setPicture(imgUrl);
        }
        if (mSession.isLogin()) {
            HttpFactory.getInstance().postScenesInfo(mSession.getUserInfo().getId(), item).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Reopens save, hides the dialog and refreshes the list screen before either
                    // branch.
                    isClick = true;
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    ScenesSwitchActivityCopy specialActivity = (ScenesSwitchActivityCopy) ActivitiesManager.getInstance().getSpecialActivity(ScenesSwitchActivityCopy.class);
                    if(specialActivity != null){
                        specialActivity.getAllScenesInfo();
                    }
                    // In create mode a known type goes on to setScore, which finishes the screen
                    // later; an unknown type finishes at once. Each branch returns 88.
                    if(showOrGone){
                        Intent intent = getIntent();
                        setResult(88, intent);
                        finish();
                    }else{
                        // Turns typeID back into its label with the same pairs as typeStr, for the
                        // reward description.
                        if(typeID.equals("home")){
                            setScore("家");
                        }else if(typeID.equals("company")) {
                            setScore("公司");
                        }else if (typeID.equals("school")){
                            setScore("学校");
                        }else {
                            Intent intent = getIntent();
                            setResult(88, intent);
                            finish();
                        }
                    }

                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    ShowMessage.showToast(mContext, t.getMessage());
                    saveEnded();
                }
            }, false);
        }
    }

    private void setScore(String scenes){
        // Asks the server for reward points for this create. With a true status it shows the
        // points popup and finishes after a 4000 ms timer whose 1000 ms ticks do nothing. A false
        // status or a failed call finishes at once, all with result 88.
        HttpFactory.getInstance().scoreAdd(mSession.getUserInfo().getId(), new ScoreBody("添加场景奖励", "设置场景为" + scenes)).enqueue(new Callback<ScoreAdd>() {
            @Override
            public void onResponse(Call<ScoreAdd> call, retrofit2.Response<ScoreAdd> response) {
                if(response.body().isStatus()) {
                    popupWindow = MenuPopupUtils.showScoreWindow(AddScenesActivity.this, response.body().getPoint(), "添加场景奖励");
                    new CountDownTimer(4000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // The popup may already be gone, because onDestroy nulls it.
                            if (popupWindow != null)
                                popupWindow.dismiss();
                            Intent intent = getIntent();
                            setResult(88, intent);
                            finish();
                        }

                    }.start();
                }else{
                    Intent intent = getIntent();
                    setResult(88, intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ScoreAdd> call, Throwable t) {
                Intent intent = getIntent();
                setResult(88, intent);
                finish();
            }
        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 takes the address and coordinates only when a non-empty address comes back;
        // missing doubles default to 0.0, giving "0.0". Example: a longitude of 116.4 is stored as
        // "116.4".
        if (requestCode == 11) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("address"))) {
                etAddress.setText(data.getStringExtra("address"));
                lng = String.valueOf(data.getDoubleExtra("longitude", 0.0));
                lat = String.valueOf(data.getDoubleExtra("latitude", 0.0));
            }
        } else if(requestCode == 10002) {
            // The result code is not checked; any returned intent stores the picked path in picUrl
            // and shows a preview.
            if(data != null) {
                scenesPic.setVisibility(View.VISIBLE);
                picUrl = data.getStringExtra("mImgUrl");
                PictureUtils.showImageView(mContext, R.mipmap.default_img, data.getStringExtra("mImgUrl"), scenesPic);
            }
        }
    }

    /**
     * 清理输入（特殊符号、空格）
     */
    public static String stringFilter(Context context, String str)
            throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        // Keeps only ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5, and removes
        // everything else, spaces and punctuation included. Example: "a b-中" becomes "ab中".
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


    /**
     * Lets a click through only when more than 30000 ms have passed since the last accepted one;
     * the first click always passes because lastClickTime starts at 0. Example: accepted at 0 s,
     * ignored at 20 s, accepted at 31 s.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {

        public static final int MIN_CLICK_DELAY_TIME = 30000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        protected abstract void onNoDoubleClick(View v);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and reward popup with the window and nulls them, so that later
        // callbacks' null checks skip them.
        super.onDestroy();
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if(popupWindow != null){
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Characters with codes 1 to 126 count as half, and all others count as one; the total is
     * rounded half up. Examples: "ab中" gives 2, "abc" gives 1.5, which rounds to 2, and 11 Chinese
     * characters give 11.
     */
    public static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }
}
