/*
 * Shows all servants in a four-column grid. onCreate sets the layout, then setViews installs a
 * GridLayoutManager with a span lookup and starts the list request, and setListeners wires the
 * back button. When a non-empty servant list arrives, a ChannelAdapter is built over it and
 * attached. A tapped item starts a second request for that servant's display content, whose body
 * goes to a CommonUtil helper, and a failure of either request shows the throwable's text as a
 * toast.
 */
package com.welrolio.cloud.main.servicecates;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.nowentitys.Content;
import com.welrolio.cloud.main.scenes.RTMapActivity;
import com.welrolio.cloud.main.servicecates.servant.ServantContent;
import com.welrolio.cloud.main.servicecates.servant.ServantInfo;
import com.welrolio.cloud.main.servicecates.servant.Servants;
import com.welrolio.cloud.utils.CommonUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesListActivity extends BaseActivity implements InitViews, View.OnClickListener {

    /**
     * Null until the first request returns a non-empty list. The span lookup reads it, which works
     * only because the adapter is attached to the RecyclerView at the moment it is assigned, so no
     * layout pass can happen before it exists.
     */
    private ChannelAdapter mRecyclerAdapter;

    @BindView(R.id.id_tab_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_back)
    FrameLayout iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_list);
        // Both calls dereference the @BindView fields, so the binding must already be in place
        // here; setViews also has to come first, since it installs the layout manager the adapter
        // needs later.
        setViews();
        setListeners();
    }


    @Override
    public void onClick(View v) {
        // Only the back button is routed here; any other view falls to default and nothing
        // happens.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            default:
                break;

        }
    }

    @Override
    public void setViews() {


        // Four spans per row; with the lookup below, an item of view type 0 returns 4 and fills a
        // whole row, while every other type returns 1, so four such cells share a row.
        GridLayoutManager gridLayout = new GridLayoutManager(this, 4);
        gridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 takes the whole row
                return mRecyclerAdapter.getItemViewType(position) == 0 ? 4 : 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayout);
        initData();

    }

    private void initData() {
        HttpFactory.getInstance().getAllServants().enqueue(new Callback<Servants>() {
            @Override
            public void onResponse(Call<Servants> call, Response<Servants> response) {
                // Retrofit leaves the body null for an unsuccessful response; in that case the
                // grid stays without an adapter.
                if (response.body() == null) {
                    return;
                }
                List<ServantContent> all = response.body().getAll();
                // A null or empty list also leaves the RecyclerView without an adapter, so the
                // screen stays blank and no message is shown.
                if (all!=null && all.size()>0){
                    mRecyclerAdapter = new ChannelAdapter(ServicesListActivity.this, mRecyclerView, all, new ChannelAdapter.ChannelItemClickListener() {
                        @Override
                        public void onChannelItemClick(ServantInfo info, int position) {
                            // Only the id is used for the detail request; the title lookup on the
                            // next line returns a value that is discarded.
                            String id=info.getId();
                            info.getTitle();
                            HttpFactory.getInstance().getServantDisplay(id).enqueue(new Callback<Content>() {
                                @Override
                                public void onResponse(Call<Content> call, Response<Content> response) {
                                    // The body may be null on an unsuccessful response and is
                                    // passed to the helper as it is.
                                    CommonUtil.getServantDisplayOnRsponseHelper(ServicesListActivity.this, response.body());
                                }

                                // A failed detail request shows the error text in a toast.
                                @Override
                                public void onFailure(Call<Content> call, Throwable t) {
                                    ShowMessage.showToast(ServicesListActivity.this, t.toString());
                                }
                            }, false);
                        }
                    });
                    mRecyclerView.setAdapter(mRecyclerAdapter);

                }

            }

            @Override
            public void onFailure(Call<Servants> call, Throwable t) {

                // The toast shows the raw throwable text, class name included.
                ShowMessage.showToast(ServicesListActivity.this, t.toString());
            }
        }, false);
    }
    public void startRTMap(){
        // Opens the indoor map screen, passing its title under the "title" extra key.
        Intent it = new Intent(ServicesListActivity.this, RTMapActivity.class);
        it.putExtra("title", "室内地图");
        startActivity(it);
    }

    @Override
    public void setListeners() {
        // The single click listener is this activity, and its onClick finishes the activity for
        // iv_back.
        iv_back.setOnClickListener(this);

    }
}
