/*
 * Lists all services grouped by category. onCreate reads the "serviceName" extra, starts the
 * request and then creates a MyAdapter over servantList and attaches it. When the response
 * arrives, the list is replaced by the server's and handed to the adapter together with
 * serviceName; on failure the list stays empty. TCAgent page start and end events are sent from
 * onResume and onPause, and a back tap logs an event before finishing.
 */
package com.welrolio.cloud.main.servicecates;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.servicecates.servant.newservant.Servant1;
import com.welrolio.cloud.main.servicecates.servant.newservant.Servant2;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 全部服务界面
 */
public class ServicesListActivityNew extends BaseActivity implements View.OnClickListener {
    MyAdapter adapter;
    @BindView(R.id.listView_services_list)
    ListView listView_services_list;
    @BindView(R.id.backBtn_whole_service)
    FrameLayout backBtn_whole_service;

    /**
     * Starts empty so the adapter gets a non-null list before any response; a successful response
     * replaces the reference rather than filling this list.
     */
    List<Servant2> servantList=new ArrayList<>();
    private String serviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_list_new);

        serviceName = getIntent().getStringExtra("serviceName");
        // The callback dereferences adapter, which is assigned only on the next line, so the
        // response must not be delivered before onCreate finishes.
        getDatas();
        adapter = new MyAdapter(mContext, getLayoutInflater(),servantList );

        listView_services_list.setAdapter(adapter);

        setListener();

    }
    private void getDatas() {
        HttpFactory.getInstance().getAllServantsNew().enqueue(new Callback<Servant1>() {
            @Override
            public void onResponse(Call<Servant1> call, Response<Servant1> response) {
                // If the response or body is null, the current list (empty at first) is passed
                // again, so the adapter still receives serviceName.
                if (response!=null && response.body()!=null){
                    servantList = response.body().getAll();
                }
                adapter.setServiceName(serviceName);
                adapter.setmData(servantList);

            }

            @Override
            public void onFailure(Call<Servant1> call, Throwable t) {

            }
        },false);
    }

    private void setListener() {
        backBtn_whole_service.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn_whole_service:
                TCAgent.onEvent(view.getContext(), "全部服务页点击返回");
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so each visible period is reported under the same
        // page name.
        TCAgent.onPageEnd(this, "全部服务");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "全部服务");
    }
}
