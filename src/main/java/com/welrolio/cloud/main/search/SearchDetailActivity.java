/*
 * Activity that only sets the detail search layout as its content when created, relying on
 * BaseActivity for the rest.
 */
package com.welrolio.cloud.main.search;

import android.os.Bundle;

import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;

public class SearchDetailActivity extends  BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_detail_search);

    }
}
