/*
 * Shows the user's saved car plates in a swipe-to-delete list and routes taps on its buttons to
 * the add-car, parking-record and two payment screens. onCreate reads the plate from the launching
 * Intent, wraps it in a one-item list, then builds the list view and wires the click listeners.
 * The swipe menu made by creator has one delete item. Tapping it removes that row from the list
 * and refreshes the adapter. The list is held only in memory, so deleted rows are not saved
 * anywhere in this class.
 */
package com.welrolio.cloud.main.scenes.park;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.widget.swiplelist.SwipeMenuListView;
import com.cloud.lashou.widget.swiplelist.swipemenu.bean.SwipeMenu;
import com.cloud.lashou.widget.swiplelist.swipemenu.bean.SwipeMenuItem;
import com.cloud.lashou.widget.swiplelist.swipemenu.interfaces.OnMenuItemClickListener;
import com.cloud.lashou.widget.swiplelist.swipemenu.interfaces.SwipeMenuCreator;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scenes.adapter.MyCarNumberAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCarActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.backBtn_mycar)
    RelativeLayout backBtn_mycar;
    @BindView(R.id.mHeaderList)
    SwipeMenuListView mHeaderList;
    /**
     * Not bound by a view binding; initViews creates it after the list is filled.
     */
    MyCarNumberAdapter mAdapter;
    @BindView(R.id.addCarBtn)
    Button addCarBtn;
    @BindView(R.id.payForparkBtn)
    Button payForparkBtn;
    @BindView(R.id.record_park)
    Button record_park;
    @BindView(R.id.tingchejiaofei)
    Button tingchejiaofei;

    /**
     * Plate text from the "carNumber" extra. getStringExtra returns null when the extra is absent,
     * and that null still goes into the list as a row.
     */
    private String carNum;
    /**
     * Backing rows for mHeaderList. The same list object is passed to the adapter and is edited by
     * the swipe-delete handler.
     */
    private List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used straight after this, so they must already be set by
        // MyCarActivity_ViewBinding before initViews runs.
        setContentView(R.layout.activity_my_car);
        carNum = getIntent().getStringExtra("carNumber");
        // Must run before initViews, because the adapter is built from list.
        initDatas();
        initViews();
        setListener();
    }

    private void initDatas() {
        list = new ArrayList<>();
        list.add(carNum);
    }

    private void initViews() {
        mHeaderList.setMenuCreator(creator);
        // The anonymous listener reads mAdapter, which is assigned below. This works because menu
        // clicks can only arrive after initViews has returned.
        mHeaderList.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item creator adds, so every tap on a menu item lands
                // here.
                switch (index) {
                    case 0:
//开源控件删除
                        list.remove(position);
                        // Tells the adapter that list changed so the row disappears.
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        mAdapter = new MyCarNumberAdapter(mContext, list);
        mHeaderList.setAdapter(mAdapter);
    }

    private void setListener() {
        backBtn_mycar.setOnClickListener(this);
        addCarBtn.setOnClickListener(this);
        payForparkBtn.setOnClickListener(this);
        record_park.setOnClickListener(this);
        tingchejiaofei.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button id opens its own screen; the back button finishes this one.
        switch (v.getId()) {
            case R.id.backBtn_mycar:
                finish();
                break;
            case R.id.addCarBtn:
                startActivity(new Intent(this, AppendCarNumberActivity.class));
                break;
            case R.id.payForparkBtn:
                startActivity(new Intent(this, PayforParkActivity.class));
                break;
            case R.id.record_park:
                startActivity(new Intent(this, ParkRecordActivity.class));
                break;
            case R.id.tingchejiaofei:
                startActivity(new Intent(this, PayForParkActivityst.class));
                break;
        }
    }

    /**
     * Builds each row's swipe menu: one pink item titled "删除", 74 dp wide after conversion to
     * pixels, with white 18-size text.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // create "open" item
            SwipeMenuItem openItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            openItem.setBackground(new ColorDrawable(Color.parseColor("#FA648C")));
            // set item width
            openItem.setWidth(DensityUtil.dip2px(mContext, 74));
            // set item title
            openItem.setTitle("删除");
            // set item title fontsize
            openItem.setTitleSize(18);
            // set item title font color
            openItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(openItem);
        }
    };
}
