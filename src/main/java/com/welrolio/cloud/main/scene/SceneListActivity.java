/*
 * Pages through recommended scene accounts from the server, COUNT at a time, into mDatas, the list
 * the inner adapter shares and draws. loadData is started in onCreate, by the scroll listener when
 * the last row comes into view, and by a tap on the empty text. The loading and loadedAll flags
 * keep it to one request at a time and stop it after the last page. A tap on a row does one of
 * three things: it refuses a failed or deleted account, opens the account's detail, or first opens
 * the password screen, whose OK result then opens the detail.
 */
package com.welrolio.cloud.main.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.scene.entity.SceneAccountItem;
import com.welrolio.cloud.main.scene.entity.SceneContent;
import com.welrolio.cloud.utils.ListViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All recommended scene accounts of the home page, a page at a time as the list scrolls to its
 * end. A tap opens the account; one that needs a password not yet given in this session asks for
 * it first.
 */
public class SceneListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Page size sent with each request; it is also used to recognise a short, final page.
     */
    private static final int COUNT = 10;
    /**
     * Tells the password screen's result apart in onActivityResult.
     */
    private static final int REQUEST_CODE_SET_SCENE_PWD = 1001;

    /**
     * Owned here and shared with the adapter by reference, so adding to it and then calling
     * notifyDataSetChanged updates the list.
     */
    private final List<SceneAccountItem> mDatas = new ArrayList<>();
    private final SceneListAdapter adapter = new SceneListAdapter();
    private TextView tvEmpty;
    /**
     * Next page to request; it starts at 1 and advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * True while a request is in flight. The scroll callback fires repeatedly, so this flag stops
     * duplicate requests for the same page.
     */
    private boolean loading;
    /**
     * Set once no more pages remain. Nothing resets it, so later scrolls send no request.
     */
    private boolean loadedAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_list);
        ((TextView) findViewById(R.id.tv_titile)).setText("更多场景");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        // Tapping the empty or error message retries the load; once loadedAll is set it does
        // nothing.
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_scene);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first 5, visible 5, total 10 gives 10 >= 10, so the next page loads.
                // The total > 0 test keeps an empty list, where 0 + 0 >= 0, from requesting again;
                // the first load comes from onCreate instead.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadData();
                }
            }
        });
        loadData();
    }

    private void loadData() {
        if (loading || loadedAll) {
            return;
        }
        loading = true;
        HttpFactory.getInstance().getRecommendSceneAccounts(page, COUNT).enqueue(new Callback<SceneContent>() {
            @Override
            public void onResponse(Call<SceneContent> call, Response<SceneContent> response) {
                // Cleared before anything else so that a later scroll can request again.
                loading = false;
                SceneContent body = response.body();
                // A missing body and an empty list are both taken as the end of the data.
                List<SceneAccountItem> accounts = body == null ? null : body.getSceneAccounts();
                if (accounts == null || accounts.isEmpty()) {
                    loadedAll = true;
                } else {
                    mDatas.addAll(accounts);
                    page++;
                    // Example with COUNT 10 and a total of 23: pages bring 10, 10 and 3 items.
                    // After page 2, mDatas holds 20, which is less than 23, and 10 is not less
                    // than 10, so loading goes on. Page 3 brings 3, which is less than 10, and
                    // that ends it.
                    loadedAll = accounts.size() < COUNT || mDatas.size() >= body.getTotalCount();
                    adapter.notifyDataSetChanged();
                }
                tvEmpty.setText("暂无场景");
                // The message shows only while there is nothing to list.
                tvEmpty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<SceneContent> call, Throwable t) {
                loading = false;
                // With rows already shown, a failure leaves them in place and only shows a toast.
                // With no rows, the message invites a retry. In both cases page stays the same, so
                // the retry asks for the same page.
                if (mDatas.isEmpty()) {
                    tvEmpty.setText("加载失败，点击重试");
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    ShowMessage.showToast(mContext, t.getMessage());
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SceneAccountItem item = mDatas.get(position);
        // Accounts whose status is fail or deleted are refused before any navigation.
        if ("fail".equals(item.getStatus()) || "deleted".equals(item.getStatus())) {
            ShowMessage.showToast(mContext, "内容不存在");
            return;
        }
        // A password account needs the check screen unless the session already allows this id;
        // public accounts go straight to the detail.
        if ("keyword".equals(item.getVisitType()) && !mSession.canVisitSceneAccount(item.getId())) {
            startActivityForResult(new Intent(mContext, SetScenePasswordActivity.class)
                    .putExtra("sceneAccountId", item.getId())
                    .putExtra("type", 0), REQUEST_CODE_SET_SCENE_PWD);
        } else {
            startActivity(new Intent(mContext, SceneDetailActivity.class).putExtra("sceneId", item.getId()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check mode of the password screen returns RESULT_OK with sceneAccountId only after
        // the server accepts the password. A back press leaves the result not OK and opens
        // nothing.
        if (requestCode == REQUEST_CODE_SET_SCENE_PWD && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(mContext, SceneDetailActivity.class)
                    .putExtra("sceneId", data.getStringExtra("sceneAccountId")));
        }
    }

    private class SceneListAdapter extends ListViewBaseAdapter<SceneAccountItem> {
        SceneListAdapter() {
            super(SceneListActivity.this, mDatas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a reused view is refilled below, so every child has to be set on
            // each call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_scene_list, parent, false);
            }
            SceneAccountItem item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_scene_title)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_scene_visit))
                    .setText("keyword".equals(item.getVisitType()) ? "密码访问" : "公开");
            PictureUtils.showImageView(mContext, item.getCover(), (ImageView) convertView.findViewById(R.id.iv_scene_cover));
            return convertView;
        }
    }
}
