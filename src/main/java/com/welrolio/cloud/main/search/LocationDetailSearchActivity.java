/*
 * Activity that only inflates the location detail search layout on creation, adding nothing beyond
 * BaseActivity.
 */
package com.welrolio.cloud.main.search;

import android.os.Bundle;

import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

public class LocationDetailSearchActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_location_detail_search);
    }

}
