/*
 * Shows a list of LocalInfo entries that arrive as a JSON string in the "localData" intent extra,
 * under a title taken from the "title" extra. initView parses the JSON with Gson, hides the
 * toolbar's search, cart and menu views, and hands the list to HappyLocalAdapter. The activity
 * keeps the same list in localInfo, so a tapped row maps back to its entry and that entry's link
 * URL opens in WebActivity.
 */
package com.welrolio.cloud.main.happylocal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.fineentity.LocalInfo;
import com.welrolio.cloud.main.routing.WebActivity;

import java.util.ArrayList;

/**
 * 开心神领详情
 */
public class HappyLocalActivity extends BaseActivity {

    @BindView(R.id.search_ll)
    LinearLayout search_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.shopping_cart_edit)
    TextView shopping_cart_edit;
    @BindView(R.id.shopping_cart)
    ImageView shopping_cart;
    @BindView(R.id.muen_iv)
    ImageView muen_iv;
    @BindView(R.id.local_list)
    ListView local_list;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    /**
     * Parsed once in initView and passed by reference to the adapter, so row positions index it
     * directly. If the extra is missing, Gson returns null for a null string, this field stays
     * null, and the adapter reports zero rows.
     */
    private ArrayList<LocalInfo> localInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the view fields, so it runs only after the layout has been set.
        setContentView(R.layout.layout_happy_local);
        initView();
    }

    private void initView() {
        Gson gson = new GsonBuilder().create();
        localInfo = gson.fromJson(getIntent().getStringExtra("localData"), new TypeToken<ArrayList<LocalInfo>>() {
        }.getType());
        search_ll.setVisibility(View.GONE);
        title_tv.setText(getIntent().getStringExtra("title"));
        title_tv.setVisibility(View.VISIBLE);
        shopping_cart_edit.setVisibility(View.GONE);
        shopping_cart.setVisibility(View.GONE);
        muen_iv.setVisibility(View.GONE);

        HappyLocalAdapter happyLocalAdapter = new HappyLocalAdapter(this, localInfo);
        local_list.setAdapter(happyLocalAdapter);
        local_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WebActivity.class);
                // The ListView position indexes localInfo directly, one row per entry, and the URL
                // is read from that entry's link options.
                intent.putExtra("banner_url", localInfo.get(position).getLink().getOptions().getUrlString());
                mContext.startActivity(intent);
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HappyLocalActivity.this.finish();
            }
        });
    }
}
