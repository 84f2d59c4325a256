/*
 * Shows an address-management screen whose only behaviour is setting its title and closing when
 * the back icon is tapped.
 */
package com.welrolio.cloud.main.managelocation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

/**
 * 管理地址
 */
public class ManageLocationActivity extends BaseActivity{
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layou_manage_location);
        title_tv.setText("地址管理");
        // The back icon only finishes the activity; no result is set for the caller.
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
