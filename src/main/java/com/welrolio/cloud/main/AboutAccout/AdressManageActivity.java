/*
 * Shows the logged-in user's saved addresses grouped by type, and lets the user add, edit, delete
 * or mark one as default. initData fetches the addresses, sorts them into home, company, school
 * and other buckets, and flattens them into resultList. In resultList each non-empty group starts
 * with an otherwise empty marker item and is followed by copies of its addresses. The adapter then
 * gets resultList, and its selected position is set to the default address. Setting a default,
 * deleting, and returning from ControlAddressActivity all end in initData, so the list is always
 * rebuilt from the server rather than patched locally.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.AboutAccout.adapter.AddressListAdapter;
import com.welrolio.cloud.main.AboutAccout.entity.AddressBean;
import com.welrolio.cloud.main.AboutAccout.entity.AddressItem;
import com.welrolio.cloud.main.AboutAccout.entity.BaseAddressItem;
import com.welrolio.cloud.main.scenes.widget.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 地址管理
 */
public class AdressManageActivity extends BaseActivity implements InitViews, View.OnClickListener {

    @BindView(R.id.real_parent)
    RelativeLayout parent;
    /**
     * Kept as a field so the popup's own click listener can dismiss it.
     */
    SelectPicPopupWindow menuWindow;
    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.rl_add_newaddress_btn)
    RelativeLayout rl_add_newaddress;
    @BindView(R.id.mList)
    ListView mList;
    @BindView(R.id.iv_back)
    FrameLayout mBack;
    //添加地址STR
    public static final String add = "NEWADDRESS";
    @BindView(R.id.qusheng_layout)
    RelativeLayout emptyView;
    //地址列表适配器
    private AddressListAdapter mAddressListAdapter;
    /**
     * Raw server items for the current load; the four lists below are the per-type buckets, and
     * all are cleared at the start of each initData.
     */
    List<AddressItem> myList = new ArrayList<>();
    List<AddressItem> homeList = new ArrayList<>();
    List<AddressItem> companyList = new ArrayList<>();
    List<AddressItem> schoolList = new ArrayList<>();
    List<AddressItem> otherList = new ArrayList<>();
    /**
     * Flattened rows handed to the adapter; the adapter callbacks and deleteAddress use its
     * positions directly as indexes.
     */
    List<AddressItem> resultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress_manage);
        setViews();
        setListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_newaddress_btn: {
                //添加新地址
                Intent intent = new Intent(this, ControlAddressActivity.class);
                intent.putExtra(add, true);
                // The request code is not checked on return: onActivityResult reloads for every
                // code and result, including a cancel.
                startActivityForResult(intent, 9865);
                break;
            }
            case R.id.iv_back: {
                finish();
                break;
            }
        }
    }

    @Override
    public void setViews() {
        tv_titile.setText("地址管理");
        mAddressListAdapter = new AddressListAdapter(this);
        mList.setAdapter(mAddressListAdapter);
        mList.setEmptyView(emptyView);
        mAddressListAdapter.setMyCallBack(new AddressListAdapter.CallBack() {
            @Override
            public void click(int position) {
                // The position indexes resultList, marker rows included, so it must match the row
                // order given to the adapter in initData.
                showBottomToast(resultList, position);
            }

            @Override
            public void editClick(AddressItem item) {
                Intent intent = new Intent(AdressManageActivity.this, ControlAddressActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable means AddressItem must be Serializable; the editor receives it
                // under "addressInfo" inside the "adrsBundle" extra.
                bundle.putSerializable("addressInfo", item);
                intent.putExtra("adrsBundle", bundle);
                startActivityForResult(intent, 10);
            }

            @Override
            public void defaultClick(int position) {
                // The highlight moves right away, before the server answers; the reload on success
                // then recomputes it from the server's isDefault values.
                mAddressListAdapter.setSelectPosition(position);
                final AddressItem addressItem = resultList.get(position);
                // Mutates the shared row in place and sends it as the request body; on failure the
                // local flag stays "true" and no reload happens.
                addressItem.setIsDefault("true");
                // When logged out, the highlight and the local flag still change but nothing is
                // sent.
                if (mSession.isLogin()){
                    HttpFactory.getInstance().patchDefaultAddress(mSession.getUserInfo().getId(), resultList.get(position).getId(), addressItem).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            ShowMessage.showToast(mContext, "设置成功");

                            initData();
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            ShowMessage.showToast(mContext, t.getMessage());
                        }
                    }, false);
                }
            }
        });
        // Runs after the adapter and callbacks are attached, so the first response has an adapter
        // to fill.
        initData();

    }

    /**
     * Rebuilds every list from a fresh server fetch; it is the single refresh path used after each
     * change.
     */
    private void initData() {
        myList.clear();
        homeList.clear();
        companyList.clear();
        schoolList.clear();
        otherList.clear();
        resultList.clear();
        // When logged out, the lists are emptied but the adapter is not given new data.
        if (mSession.isLogin()) {
            HttpFactory.getInstance().getAddressManage(mSession.getUserInfo().getId()).enqueue(new Callback<AddressBean>() {
                @Override
                public void onResponse(Call<AddressBean> call, Response<AddressBean> response) {
                    // A null body or a null address list hides the ListView; an empty list keeps
                    // it visible with no rows.
                    if (response.body() != null && response.body().getAddresses() != null) {
                        mList.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.body().getAddresses().size(); i++) {
                            myList.add(response.body().getAddresses().get(i));
                        }
						for(int q=0;q<myList.size();q++){
							// Types are matched exactly and case-sensitively; items with a null or
							// any other type fall into no bucket and are never shown.
							if(myList.get(q).getType()!=null&& myList.get(q).getType().equals("home")){
								homeList.add(myList.get(q));
							}else if(myList.get(q).getType()!=null&&myList.get(q).getType().equals("company")){
								companyList.add(myList.get(q));
							}else if(myList.get(q).getType()!=null&&myList.get(q).getType().equals("school")){
								schoolList.add(myList.get(q));
							}else if(myList.get(q).getType()!=null&&myList.get(q).getType().equals("other")){
								otherList.add(myList.get(q));
							}
						}
						// Groups are always emitted in the order home, company, school, other. For
						// example, two home items and one school item give five rows: home marker,
						// home item, home item, school marker, school item.
						if(homeList.size()>0){
							AddressItem type = new AddressItem();
							type.setBaseAddressItem(new BaseAddressItem(0, true, "home"));
							resultList.add(type);
							for (int w=0 ;w<homeList.size();w++){
								// Each row is a new AddressItem with the listed fields copied one
								// by one, so fields not copied here are absent from the displayed
								// rows.
								AddressItem resultItem = new AddressItem();
								resultItem.setId(homeList.get(w).getId());
								resultItem.setType(homeList.get(w).getType());
								resultItem.setTypeName(homeList.get(w).getTypeName());
								resultItem.setLocation(homeList.get(w).getLocation());
								resultItem.setAddress(homeList.get(w).getAddress());
								resultItem.setIsDefault(homeList.get(w).getIsDefault());
								resultItem.setTitle(homeList.get(w).getTitle());
								resultItem.setContact(homeList.get(w).getContact());
								resultItem.setPhone(homeList.get(w).getPhone());
								// Address rows carry 1 as their first BaseAddressItem argument,
								// and the group's marker carries 0.
								resultItem.setBaseAddressItem(new BaseAddressItem(1, true, "home"));
								resultList.add(resultItem);
							}
						}
						if(companyList.size()>0){
							AddressItem type = new AddressItem();
							type.setBaseAddressItem(new BaseAddressItem(0, true, "company"));
							resultList.add(type);
							for (int e=0 ;e<companyList.size();e++){
								AddressItem resultItem = new AddressItem();
								resultItem.setId(companyList.get(e).getId());
								resultItem.setType(companyList.get(e).getType());
								resultItem.setTypeName(companyList.get(e).getTypeName());
								resultItem.setLocation(companyList.get(e).getLocation());
								resultItem.setAddress(companyList.get(e).getAddress());
								resultItem.setIsDefault(companyList.get(e).getIsDefault());
								resultItem.setTitle(companyList.get(e).getTitle());
								resultItem.setContact(companyList.get(e).getContact());
								resultItem.setPhone(companyList.get(e).getPhone());
								resultItem.setBaseAddressItem(new BaseAddressItem(1, true, "company"));
								resultList.add(resultItem);
							}
						}
						if(schoolList.size()>0){
							AddressItem type = new AddressItem();
							type.setBaseAddressItem(new BaseAddressItem(0, true, "school"));
							resultList.add(type);
							for (int i=0 ;i<schoolList.size();i++){
								AddressItem resultItem = new AddressItem();
								resultItem.setId(schoolList.get(i).getId());
								resultItem.setType(schoolList.get(i).getType());
								resultItem.setTypeName(schoolList.get(i).getTypeName());
								resultItem.setLocation(schoolList.get(i).getLocation());
								resultItem.setAddress(schoolList.get(i).getAddress());
								resultItem.setIsDefault(schoolList.get(i).getIsDefault());
								resultItem.setTitle(schoolList.get(i).getTitle());
								resultItem.setContact(schoolList.get(i).getContact());
								resultItem.setPhone(schoolList.get(i).getPhone());
								resultItem.setBaseAddressItem(new BaseAddressItem(1, true, "school"));
								resultList.add(resultItem);
							}
						}
						if(otherList.size()>0){
							AddressItem type = new AddressItem();
							// Only the "other" group passes false as the second BaseAddressItem
							// argument, for both its marker and its rows.
							type.setBaseAddressItem(new BaseAddressItem(0, false, "other"));
							resultList.add(type);
							for (int i=0 ;i<otherList.size();i++){
								AddressItem resultItem = new AddressItem();
								resultItem.setId(otherList.get(i).getId());
								resultItem.setType(otherList.get(i).getType());
								resultItem.setTypeName(otherList.get(i).getTypeName());
								resultItem.setLocation(otherList.get(i).getLocation());
								resultItem.setAddress(otherList.get(i).getAddress());
								resultItem.setIsDefault(otherList.get(i).getIsDefault());
								resultItem.setTitle(otherList.get(i).getTitle());
								resultItem.setContact(otherList.get(i).getContact());
								resultItem.setPhone(otherList.get(i).getPhone());
								resultItem.setBaseAddressItem(new BaseAddressItem(1, false, "other"));
								resultList.add(resultItem);
							}
						}
                        mAddressListAdapter.setMdata(resultList);
						// Every row whose isDefault is "true" calls setSelectPosition, so if
						// several match, the last one wins. With [home marker, home item, company
						// marker, company item(default)], the position is 3.
						for(int o=0;o<resultList.size();o++){
						    if (resultList.get(o).getIsDefault() != null && resultList.get(o).getIsDefault().equals("true")) {
							    mAddressListAdapter.setSelectPosition(o);
                            }
						}
                    } else {
                        // The else branch covers only a missing body or list; network failures go
                        // to onFailure, which leaves the previous visibility as it was.
                        mList.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<AddressBean> call, Throwable t) {
                    ShowMessage.showToast(mContext, t.getMessage());
                }
            }, false);
        }
    }

    @Override
    public void setListeners() {
        rl_add_newaddress.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    /**
     * Builds a fresh bottom popup for each long row action and shows it anchored to the root
     * layout.
     */
    public void showBottomToast(final List<AddressItem> list, final int position) {
        menuWindow = new SelectPicPopupWindow(this, R.layout.scenes_address_toast, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button dismisses the popup first; only btn_pick_photo then deletes.
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_pick_photo:
                        deleteAddress(list, position);
                        break;
                }
            }
        }
        );
        menuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Uses the same list and index the popup was opened with; a reload that finished in between
     * could shift which id sits at that position.
     */
    private void deleteAddress(List<AddressItem> list, int positing) {
        if (mSession.isLogin()) {
            HttpFactory.getInstance().deleteAddress(mSession.getUserInfo().getId(), list.get(positing).getId()).enqueue(
                    new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            ShowMessage.showToast(mContext, "删除成功");
                            // Reloads from the server instead of removing the row locally, so the
                            // group markers are rebuilt correctly.
                            initData();
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            ShowMessage.showToast(mContext, t.getMessage());
                        }
                    }, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after either editor launch (request codes 9865 and 10), whatever the result
        // code.
        initData();
    }
}
