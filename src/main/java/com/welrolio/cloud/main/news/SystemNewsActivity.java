/*
 * Shows a titled list of system messages fetched over the network. onCreate sets the layout, then
 * setViews installs an empty adapter and starts the request, and the callback hands the server's
 * list to the adapter. setListeners wires the back control, and onClick closes the screen.
 * SystemNewsAdapter fills each row's three text views from one SystemNews.
 */
package com.welrolio.cloud.main.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.news.entity.SystemNews;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 系统信息: the system messages, newest first as the server sends them.
 */
public class SystemNewsActivity extends BaseActivity implements InitViews, View.OnClickListener {

    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.iv_back)
    FrameLayout iv_back;
    @BindView(R.id.rv_favor)
    RecyclerView mRecyclerView;

    /**
     * Created in setViews; the request callback later replaces its data.
     */
    private SystemNewsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_news);
        // setViews and setListeners use the view fields, so they run only after setContentView has
        // set the layout.
        setViews();
        setListeners();
    }

    @Override
    public void setViews() {
        tv_titile.setText("系统信息");
        // Starting with an empty list gives the RecyclerView an adapter at once, so it shows
        // nothing until the data arrives.
        adapter = new SystemNewsAdapter(this, new ArrayList<SystemNews>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // The list is requested once per onCreate; the trailing false is passed through to enqueue
        // as is.
        HttpFactory.getInstance().getSystemNews().enqueue(new Callback<List<SystemNews>>() {
            @Override
            public void onResponse(Call<List<SystemNews>> call, Response<List<SystemNews>> response) {
                adapter.setDatas(response.body());
            }

            @Override
            public void onFailure(Call<List<SystemNews>> call, Throwable t) {
                // On failure the list stays empty, and the only feedback is a toast with the
                // error_data string.
                ShowMessage.showToast(SystemNewsActivity.this, getString(R.string.error_data));
            }
        }, false);
    }

    @Override
    public void setListeners() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled, and finish closes this activity.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Static, so it holds no reference to the activity beyond the context it is given.
     */
    static class SystemNewsAdapter extends SlideRecycleViewAdapter<SystemNews> {

        SystemNewsAdapter(Context context, List<SystemNews> datas) {
            super(context, datas, R.layout.item_system_news);
        }

        /**
         * Called for each row with its item; the title, time and content go to three TextViews of
         * item_system_news.
         */
        @Override
        public void convert(SlideViewHolder holder, SystemNews item) {
            ((TextView) holder.getView(R.id.tv_news_title)).setText(item.getTitle());
            ((TextView) holder.getView(R.id.tv_news_time)).setText(item.getTime());
            ((TextView) holder.getView(R.id.tv_news_content)).setText(item.getContent());
        }
    }
}
