/*
 * Lists parking records in a plain ListView, with a placeholder layout shown when there are none.
 * onCreate attaches an empty adapter and the empty view first, then fills 16 identical sample
 * records and hands them to the adapter. The back button closes the screen.
 */
package com.welrolio.cloud.main.scenes.park;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scenes.adapter.ParkRecordAdapter;
import com.welrolio.cloud.main.scenes.park.bean.ParkRecordItem;

import java.util.ArrayList;
import java.util.List;

public class ParkRecordActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.backBtn_parkRecord)
    RelativeLayout backBtn_parkRecord;

    @BindView(R.id.parkRecord_listView)
    ListView parkRecord_listView;
    @BindView(R.id.parkRecord_Quesheng)
    RelativeLayout parkRecord_Quesheng;
    ParkRecordAdapter adapter;

    /**
     * Records shown in the list. Each setDatas call appends another 16, because nothing clears it
     * first.
     */
    List<ParkRecordItem> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_park);
        // The adapter starts empty and receives rows only in setDatas.
        adapter = new ParkRecordAdapter(mContext, new ArrayList<ParkRecordItem>());
        parkRecord_listView.setAdapter(adapter);
        // The ListView shows parkRecord_Quesheng while the adapter has no rows and hides it once
        // rows exist.
        parkRecord_listView.setEmptyView(parkRecord_Quesheng);
        setDatas();
        setListener();
    }

    private void setDatas() {
        // Fixed loop of 16 sample items with the same lot, fee, plate, start and duration strings.
        for (int i = 0; i < 16; i++) {
            ParkRecordItem item = new ParkRecordItem();
            item.setParkAddressName("南京新百停车场");
            item.setParkAddressMoney("16");
            item.setCarNum("京A666666");
            item.setStartTime("2017.10.24");
            item.setEndTime("1小时31分");
            mDatas.add(item);
        }
        adapter.setList(mDatas);
    }

    private void setListener() {
        backBtn_parkRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn_parkRecord:
                finish();
                break;
        }
    }
}
