/*
 * First parking-payment screen: it shows a plate number in a read-only grid field, lets the user
 * pick another plate from a bottom popup list, and opens PayforParkActivity on the pay button.
 * Tapping exchange_car refills datas with three sample plates, then builds and shows a new popup
 * whose list reads from datas. Choosing a row copies that entry into the grid view and dismisses
 * the popup. datas is the shared state that keeps the popup rows and the chosen position in step.
 */
package com.welrolio.cloud.main.scenes.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scenes.park.customview.GridPasswordView;

import java.util.ArrayList;
import java.util.List;

public class PayForParkActivityst extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    @BindView(R.id.backBtn_scenes_titleBar)
    RelativeLayout backBtn_scenes_titleBar;
    @BindView(R.id.base_title_name)
    TextView base_title_name;
    @BindView(R.id.payForParkParent)
    LinearLayout payForParkParent;

    /**
     * Replaced with a new window on every exchange_car tap, and dismissed by onItemClick.
     */
    private PopupWindow popupWindow;

    @BindView(R.id.payForPark_carNum)
    GridPasswordView payForPark_carNum;

    @BindView(R.id.exchange_car)
    TextView exchange_car;

    private ListView carInfoList;
    private PopcarListAdapter adapter;


    /**
     * Rows for the popup list. onItemClick indexes it by position, so it must hold the same
     * entries the adapter shows.
     */
    private List<String> datas = new ArrayList<>();

    @BindView(R.id.i_wantTo_pay)
    Button i_wantTo_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payfor_park_first);
        setViews();
        setListener();
        // The grid is disabled and unfocusable, so the plate can change only through the popup
        // selection.
        payForPark_carNum.setEnabled(false);
        payForPark_carNum.setFocusable(false);
    }


    private void setViews() {
        base_title_name.setText("停车缴费");
    }

    private void setListener() {
        backBtn_scenes_titleBar.setOnClickListener(this);
        exchange_car.setOnClickListener(this);
        i_wantTo_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_car:
                // initData must run first so the new adapter sees the refreshed rows.
                initData();
                popupWindow();
                break;
            case R.id.i_wantTo_pay:
                startActivity(new Intent(this, PayforParkActivity.class));
                break;
            case R.id.backBtn_scenes_titleBar:
                finish();
                break;

        }
    }

    /**
     * Clearing first keeps the list at exactly three entries however many times the popup is
     * opened.
     */
    private void initData() {
        datas.clear();
        for (int x = 0; x < 3; x++) {
            datas.add("京N12347");
        }
    }

    private void popupWindow() {
        // Inflated with no parent, so the popup's size comes from the PopupWindow constructor
        // below, not from the layout's root parameters.
        View popupWindowView = getLayoutInflater().inflate(R.layout.popwindow_changecar, null);
        carInfoList = (ListView) popupWindowView.findViewById(R.id.carInfoList);
        adapter = new PopcarListAdapter(datas, mContext);
        carInfoList.setAdapter(adapter);
        // Full width, height wrapped to content; the last argument makes the window focusable.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // payForParkParent is only an anchor for the window token. Gravity.BOTTOM with zero
        // offsets puts the popup at the screen bottom.
        popupWindow.showAtLocation(payForParkParent, Gravity.BOTTOM, 0, 0);
        carInfoList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: tapping row 1 sets the grid to datas.get(1), then closes the popup.
        payForPark_carNum.setPassword(datas.get(position));
        popupWindow.dismiss();
    }
}
