/*
 * Shows the activity_payfor_nopark layout and has no other behaviour.
 */
package com.welrolio.cloud.main.scenes.park;

import android.os.Bundle;

import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

public class PayForNoparkActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payfor_nopark);
    }
}
