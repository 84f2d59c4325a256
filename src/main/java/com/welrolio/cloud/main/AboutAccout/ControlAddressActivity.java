/*
 * Screen for creating a new saved address or editing an existing one. setViews reads the launching
 * intent's NEWADDRESS flag and, when editing, fills four fields and the type selection from a
 * serialized AddressItem. Tapping the right-hand title button validates the fields and, for a
 * logged-in session, sends a POST for a new address or a PATCH for an existing one through
 * HttpFactory; a bottom popup offers deletion. The contact picker (request 5) fills the phone
 * field and the location search screen (request 9) fills the location field, both through
 * onActivityResult. The nested FavorAdapter writes the shared typeID field, so the chip the user
 * taps decides the type sent to the server, and each successful call sets its own result code (131
 * new, 33 edit, 2 delete) before closing.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.AboutAccout.entity.AddressItem;
import com.welrolio.cloud.main.scenes.widget.SelectPicPopupWindow;
import com.welrolio.cloud.main.search.LocationSearchActivity;
import com.welrolio.cloud.utils.ConstantValues;
import com.welrolio.cloud.utils.permission.CheckPermission;
import com.welrolio.cloud.utils.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ControlAddressActivity extends BaseActivity implements InitViews, View.OnClickListener {

    @BindView(R.id.addres_real_parent)
    LinearLayout parent;
    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.iv_back)
    FrameLayout iv_back;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_delete_address)
    TextView tv_delete_address;
    @BindView(R.id.rv_favor)
    RecyclerView mRecyclerView;
    @BindView(R.id.address_name)
    EditText addressName;
    @BindView(R.id.address_phone)
    EditText addressPhone;
    @BindView(R.id.address_location)
    TextView addressLocation;
    @BindView(R.id.address_address)
    EditText addressAddress;
    @BindView(R.id.edit_address_delete)
    ImageButton deleteIcon;
    @BindView(R.id.address_book)
    ImageView addressBook;
    @BindView(R.id.click_to_map)
    RelativeLayout selectMap;

    /**
     * Labels shown by FavorAdapter. Their order must match the first three entries of typeStr,
     * because a tapped position indexes typeStr to set typeID, while an existing address reselects
     * its chip by comparing its type name against these labels.
     */
    private List<String> mdatas = new ArrayList<>();
    FavorAdapter favorAdapter;
    Intent intent;
    /**
     * Set once from the NEWADDRESS extra in setViews; it decides between POST and PATCH on save
     * and whether the delete action is shown.
     */
    private boolean isNewAddress;
    /**
     * Assigned only when editing; its id is the key for both the PATCH and DELETE calls.
     */
    AddressItem addressItem;
    SelectPicPopupWindow menuWindow;
    private CheckPermission checkPermission;
    /**
     * Request code compared in onRequestPermissionsResult.
     */
    private int PERMISSIONS_REQUEST_READ_CONTACTS = 159753;
    /**
     * Type key sent to the server. FavorAdapter writes it on each chip tap, and sets it to an
     * empty string on deselect; in edit mode it is first loaded from the stored address. An empty
     * or null value makes a save use the fallback type name.
     */
    String typeID;
    /**
     * Indexed by adapter position, so position 0 gives home, 1 company and 2 school.
     */
    String[] typeStr = new String[]{"home", "company", "school", "other"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_address);
        checkPermission = CheckPermission.getInstance(this);
        // setViews runs before setListeners, so values filled in for an edit are written before
        // any TextWatcher is attached and are neither filtered nor length-checked.
        setViews();
        setListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.address_book:
                // When permissionSet reports true for the contacts permission, the request goes
                // through PermissionActivity; otherwise the contact picker opens directly under
                // request code 5, which onActivityResult handles.
                if (checkPermission.permissionSet(ConstantValues.PERMISSION_CONTACT)) {
                    getPermissionState();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 5);
                }
                break;
            case R.id.click_to_map:
                // Location follows the same pattern: either PermissionActivity or the location
                // search screen under request code 9.
                if (checkPermission.permissionSet(ConstantValues.PERMISSION_LOCATION)) {
                    getPermissionLocationState();
                } else {
                    Intent intent1 = new Intent(this, LocationSearchActivity.class);
                    startActivityForResult(intent1, 9);
                }
                break;
            case R.id.edit_address_delete:
                // Clearing the text also hides the clear icon, because the first address
                // TextWatcher hides it whenever the text is empty.
                addressAddress.setText("");
                break;
            case R.id.tv_delete_address:
                showBottomToast();
                break;
            case R.id.tv_right:
                if(isNewAddress){ //如果是新增地址
                    // The outer condition rejects any empty field and any phone that fails
                    // isMobile. The inner chain shows a toast only for the first empty field,
                    // checked in the order name, phone, address, location.
                    if(TextUtils.isEmpty(addressName.getText().toString()) || TextUtils.isEmpty(addressPhone.getText().toString()) || TextUtils.isEmpty(addressAddress.getText().toString())|| TextUtils.isEmpty(addressLocation.getText().toString()) || !isMobile(addressPhone.getText().toString())){
                        if(TextUtils.isEmpty(addressName.getText().toString())){
                            ShowMessage.showToast(mContext,"联系人不能为空");
                        }else if(TextUtils.isEmpty(addressPhone.getText().toString())){
                            ShowMessage.showToast(mContext,"手机号不能为空");
                        }else if(TextUtils.isEmpty(addressAddress.getText().toString())){
                            ShowMessage.showToast(mContext,"地址不能为空");
                        }else if(TextUtils.isEmpty(addressLocation.getText().toString())){
                            ShowMessage.showToast(mContext,"详细地址不能为空");
                        }
                    }else {
                        // postAddress sends only for a logged-in session and closes the screen
                        // from its callback; without a login nothing is sent and the screen closes
                        // here at once.
                        postAddress();
                        if (!mSession.isLogin()) {
                            finish();
                        }
                    }
                }else {//编辑地址
                    // Edit mode applies the same field and phone checks, but reports every failure
                    // with a single generic toast.
                    if(isNewAddress || TextUtils.isEmpty(addressName.getText().toString()) || TextUtils.isEmpty(addressPhone.getText().toString()) || TextUtils.isEmpty(addressLocation.getText().toString()) || TextUtils.isEmpty(addressAddress.getText().toString())  || !isMobile(addressPhone.getText().toString())){
                        ShowMessage.showToast(this,"编辑有误");
                    }else {
                        patchEditAddress();
                        if (!mSession.isLogin()) {
                            finish();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows a confirmation popup anchored at the bottom centre of the root layout. Any click
     * inside it dismisses the popup, and only the view with id btn_pick_photo goes on to delete
     * the address.
     */
    public void showBottomToast(){
        menuWindow = new SelectPicPopupWindow(ControlAddressActivity.this,R.layout.scenes_address_toast, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_pick_photo:
                        deleDatas();
                        break;
                    default:
                        break;
                }
            }
        });
        //显示窗口
        menuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    private void getPermissionState() {
        PermissionActivity.startActivityForResult(this, 0, ConstantValues.PERMISSION_CONTACT);
    }

    private void getPermissionLocationState() {
        PermissionActivity.startActivityForResult(this, 0, ConstantValues.PERMISSION_LOCATION);
    }


    /**
     * When the contacts request code is granted, this opens the picker under the same request code
     * 5 that the direct path uses, so onActivityResult handles both the same way; on denial it
     * only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//权限通过
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 5);
            } else {//权限拒绝
                Toast.makeText(this, "你拒绝了此应用对读取联系人权限的申请！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a new AddressItem from the form rather than changing addressItem, and maps typeID to
     * its display name. An empty typeID gives the fallback name, while the type itself is always
     * set to typeID as it stands.
     */
    private void patchEditAddress(){
        AddressItem addressItemBean = new AddressItem();
        addressItemBean.setContact(addressName.getText().toString());
        addressItemBean.setPhone(addressPhone.getText().toString());
        addressItemBean.setLocation(addressLocation.getText().toString());
        addressItemBean.setAddress(addressAddress.getText().toString());
        addressItemBean.setType(typeID);
        if (!TextUtils.isEmpty(typeID)){
            if(typeID.equals("home")){
                addressItemBean.setTypeName("家");
            }else if(typeID.equals("company")){
                addressItemBean.setTypeName("公司");
            }else if(typeID.equals("school")){
                addressItemBean.setTypeName("学校");
            }
        }else {
            addressItemBean.setTypeName("其他");
        }

        // Does nothing without a login. On a response it sets result code 33 on the launching
        // intent and finishes; on failure it shows the error message and stays open.
        if (mSession.isLogin()) {
            HttpFactory.getInstance().patchAddress(mSession.getUserInfo().getId(), addressItem.getId(),addressItemBean)
                    .enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    Intent intent = getIntent();
                    setResult(33,intent);
                    finish();
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    ShowMessage.showToast(mContext,t.getMessage());
                }

            }, false);
        }
    }

    /**
     * Deletes the edited address by addressItem's id for the logged-in user. A response gives a
     * toast, result code 2 and finish; a failure shows the message.
     */
    private void deleDatas() {
        if (mSession.isLogin()) {
            HttpFactory.getInstance().deleteAddress(mSession.getUserInfo().getId(), addressItem.getId())
                    .enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    ShowMessage.showToast(mContext,"删除成功");
                    Intent intent = getIntent();
                    setResult(2,intent);
                    finish();
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    ShowMessage.showToast(mContext,t.getMessage());
                }

            }, false);
        }
    }

    /**
     * Uses the same mapping as patchEditAddress, except that the type is set only when typeID is
     * non-empty; a response sets result code 131 and finishes.
     */
    private void postAddress(){
        AddressItem addressInfo = new AddressItem();
        addressInfo.setContact(addressName.getText().toString());
        addressInfo.setPhone(addressPhone.getText().toString());
        addressInfo.setLocation(addressLocation.getText().toString());
        addressInfo.setAddress(addressAddress.getText().toString());
        if(!TextUtils.isEmpty(typeID)){
            addressInfo.setType(typeID);
            if(typeID.equals("home")){
                addressInfo.setTypeName("家");
            }else if(typeID.equals("company")){
                addressInfo.setTypeName("公司");
            }else if(typeID.equals("school")){
                addressInfo.setTypeName("学校");
            }
        }else {
            addressInfo.setTypeName("其他");
        }

        if (mSession.isLogin()) {
            HttpFactory.getInstance().postAddressInfo(mSession.getUserInfo().getId(), addressInfo)
                    .enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    Intent intent = getIntent();
                    setResult(131,intent);
                    finish();
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    ShowMessage.showToast(mContext,t.getMessage());
                }

            }, false);
        }
    }

    @Override
    public void setViews() {
        tv_right.setVisibility(View.VISIBLE);
        mdatas.add("家");
        mdatas.add("公司");
        mdatas.add("学校");

        favorAdapter = new FavorAdapter(this,mdatas);

        // NEWADDRESS defaults to false, so a launch without that extra is treated as an edit and
        // requires an adrsBundle extra holding an AddressItem under addressInfo.
        intent = getIntent();
        isNewAddress = intent.getBooleanExtra("NEWADDRESS", false);
        if(isNewAddress){ //新增
            tv_titile.setText("新增地址");
            tv_delete_address.setVisibility(View.GONE);
        }else {//编辑
            tv_titile.setText("编辑地址");
            tv_delete_address.setVisibility(View.VISIBLE);
            addressItem = (AddressItem) intent.getBundleExtra("adrsBundle").getSerializable("addressInfo");
            // Concatenating with an empty string turns each stored value into a String before
            // display.
            addressName.setText("" + addressItem.getContact());
            addressPhone.setText("" + addressItem.getPhone());
            addressLocation.setText("" + addressItem.getLocation());
            addressAddress.setText("" + addressItem.getAddress());

            // Loading typeID here keeps the current type if the user saves without touching the
            // chips. setSelectedView highlights the chip whose label equals the stored type name.
            typeID = addressItem.getType();
            favorAdapter.setSelectedView(addressItem.getTypeName());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A horizontal layout keeps the type chips in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(favorAdapter);
    }

    /**
     *  过滤输入表情，以及特殊字符
     * */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        // Keeps only ASCII letters, digits and CJK ideographs in U+4E00–U+9FA5, so spaces and
        // punctuation are removed as well; for example "Tom 李, 5#" becomes "Tom李5".
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_delete_address.setOnClickListener(this);

        // The first watcher on the address field only shows a toast once the text reaches 50
        // characters, and shows the clear icon only while there is text.
        addressAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() >= 50) {
                    ShowMessage.showToast(mContext, "详细地址最多50字");
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    deleteIcon.setVisibility(View.VISIBLE);
                } else {
                    deleteIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        deleteIcon.setOnClickListener(this);
        addressBook.setOnClickListener(this);
        selectMap.setOnClickListener(this);

        // Filters the name on every change. setText runs this watcher again, but that second pass
        // finds the text already filtered and stops; setSelection then puts the cursor at the end
        // of the shortened text.
        addressName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = addressName.getText().toString();
                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    addressName.setText(str);
                    //设置新的光标所在位置
                    addressName.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A second watcher on the address field applies the same filtering; both address watchers
        // run on every change.
        addressAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = addressAddress.getText().toString();
                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    addressAddress.setText(str);
                    //设置新的光标所在位置
                    addressAddress.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                // Handled only for RESULT_OK with data. The returned contact URI is queried and
                // its first row is read before a number is extracted.
                if (resultCode == RESULT_OK && data != null) {
                    Uri contactData = data.getData();
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    // getContactPhone returns an empty string when there is no number, which
                    // leaves the phone field empty.
                    String num = getContactPhone(cursor);
                    num = num.trim();
                    addressPhone.setText(deleteSpace(num));
                }
                break;
            case 9:
                // Request 9 is handled whatever the resultCode; an empty or missing address extra
                // keeps the current location text.
                if (data != null) {
                    if(!TextUtils.isEmpty(data.getStringExtra("address"))){
                        addressLocation.setText(data.getStringExtra("address"));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Strips a leading +86, then a leading 86 if one is now at the start, then every dash and
     * space. For example, "+86 138-1234-5678" first loses "+86", leaving " 138-1234-5678", and
     * ends as "13812345678".
     */
    private String deleteSpace(String phoneNum){
        String result = phoneNum.replaceAll("^(\\+86)","");
        result = result.replaceAll("^(86)","");
        result = result.replaceAll("-","");
        result = result.replaceAll(" ","");
        result = result.trim();
        return result;
    }

    /**
     * Reads HAS_PHONE_NUMBER from the picked contact row. When it is positive, it queries every
     * phone row for that contact id and walks all of them, so the trimmed number from the last row
     * is returned; the result is empty when there is no number or no phone row.
     */
    private String getContactPhone(Cursor cursor) {
        int phoneColumn = cursor
                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人的电话号码的cursor;
            Cursor phones = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    new String[]{contactId}, null);
            if (phones.moveToFirst()) {
                for (; !phones.isAfterLast(); phones.moveToNext()) {
                    int index = phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    phones.getInt(typeindex);
                    String phoneNumber = phones.getString(index);
                    result = phoneNumber.trim();
                }
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        return result;
    }

    /**
     * Accepts exactly eleven digits: a 1, then 3, 5 or 8, then nine more digits, since
     * String.matches needs the whole string to match. "13812345678" passes, while "17012345678"
     * and "+8613812345678" fail; null or empty returns false.
     */
    public static boolean isMobile(final String str) {
        String regex = "[1][358]\\d{9}";
        return TextUtils.isEmpty(str) ? false : str.matches(regex);
    }

    /**
     * Single-choice chip list for the address type. The selection is kept by label in
     * selcetedViews, which holds at most one entry, and each tap writes the matching key into the
     * activity's typeID.
     */
    class FavorAdapter extends RecyclerView.Adapter<FavorAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<String> mDatas;

        private List<String> selcetedViews = new ArrayList<>();

        public FavorAdapter(Context ctx, List<String> datas) {
            mInflater = LayoutInflater.from(ctx);
            selcetedViews.clear();
            this.mDatas = datas;
        }

        /**
         * Replaces the selection with the given label, or clears it when the label is empty, then
         * redraws; a label not in mDatas leaves every chip unhighlighted.
         */
        public void setSelectedView(String flag){
            selcetedViews.clear();
            if(!TextUtils.isEmpty(flag)) {
                selcetedViews.add(flag);
            }
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(
                    R.layout.layout_favor_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mTxt = (TextView) view.findViewById(R.id.tv_favor);
            return viewHolder;
        }

        public String getItem(int position)
        {
            return mDatas.get(position);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.mTxt.setText(mDatas.get(position));
            // Tapping the selected chip clears both the selection and typeID. Tapping another chip
            // replaces the selection and sets typeID from typeStr by position; for example,
            // position 1 gives "company". notifyDataSetChanged then redraws all chips, so the
            // previous one loses its highlight.
            holder.mTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if (selcetedViews.contains(getItem(position))) {
                        selcetedViews.remove(getItem(position));
                        holder.mTxt.setSelected(false);
                       typeID = "";
                    } else {
                       selcetedViews.clear();
                        selcetedViews.add(getItem(position));
                        holder.mTxt.setSelected(true);
                       typeID =typeStr[position];
                    }
                    notifyDataSetChanged();
                }
            });
            // The selected state is set on every bind because holders are reused for other
            // positions.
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

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTxt;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }
}
