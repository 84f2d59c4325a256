/*
 * Lets the user pick between min and max tags (1 to 5) of one group from a three-column grid. The
 * group comes from the "type" extra, and a JSON string list of tag ids already chosen comes from
 * "selectTag". initData loads tags for that group page by page, pre-selects those ids and appends
 * the tags to lists. A tap toggles a tag but is undone when it would exceed max, and selectCount
 * keeps the header counter in step. Confirm checks the count and returns the chosen tags as two
 * JSON strings, "tags" and "tagsId".
 */
package com.welrolio.cloud.main.scene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.scene.adapter.ChooseSceneTagAdapter;
import com.welrolio.cloud.main.scene.entity.TagBean;
import com.welrolio.cloud.main.scene.entity.TagListBean;
import com.welrolio.cloud.main.views.ToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述:选择标签
 */

public class ChooseSceneTagActivity extends BaseActivity implements InitViews {

    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;

    private ChooseSceneTagAdapter chooseSceneTagAdapter;
    private List<TagBean> lists;
    /**
     * The next page to request. The post-increment in initData advances it as soon as a request is
     * sent; a failed request steps it back.
     */
    private int page = 1;
    /**
     * Upper limit on chosen tags. It is used by tap handling, by confirm and in the header texts,
     * together with min below.
     */
    private int max = 5;
    private int min = 1;
    /**
     * The tag group sent with each request and written as "group" in each returned tag object.
     */
    private String type;
    /**
     * A JSON array of tag ids to show as already chosen; it may be absent.
     */
    private String selectTag;
    /**
     * Counter in the header view. getHeader assigns it, and setViews calls getHeader before any
     * count is shown.
     */
    private TextView tvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tag_content);
        type = getIntent().getStringExtra("type");
        selectTag = getIntent().getStringExtra("selectTag");
        setViews();
        setListeners();
    }

    @Override
    public void setViews() {
        toolbar.setTitle("选择标签");
        toolbar.setLeftImage();
        toolbar.setImmersed(true);
        toolbar.setRightText("确定");
        toolbar.setRightTextColor(Color.parseColor("#676dee"));
        toolbar.setOnClick(new ToolBar.OnClick() {
            @Override
            public void doLeft() {
                finish();
            }

            @Override
            public void doRight() {
                // Collects the chosen tags in list order into two arrays: one of objects with id,
                // name and group, and one of the bare ids.
                int selectCount = 0;
                JsonArray jsArr = new JsonArray();
                JsonArray tagIdArr = new JsonArray();
                for (int i = 0; i < lists.size(); i++) {
                    TagBean tagBean = lists.get(i);
                    if (tagBean.isSelected()) {
                        selectCount++;
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("id", tagBean.getTagId());
                        tagIdArr.add(tagBean.getTagId());
                        jsonObject.addProperty("name", tagBean.getTitle());
                        jsonObject.addProperty("group", type);
                        jsArr.add(jsonObject);
                    }
                }
                // With min 1 and max 5, zero chosen tags shows the first toast and nothing is
                // returned.
                if (selectCount < min) {
                    Toast.makeText(mContext, "请至少选择" + min + "个标签", Toast.LENGTH_SHORT).show();
                } else if (selectCount > max) {
                    Toast.makeText(mContext, "最多选择" + max + "个标签", Toast.LENGTH_SHORT).show();
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("tags", jsArr.toString()).putExtra("tagsId", tagIdArr.toString()));
                    finish();
                }
            }
        });
        mRecycleView.setScrollingWhileRefreshingEnabled(false);
        mRecycleView.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 3));
        mRecycleView.setMode(PullToRefreshBase.Mode.DISABLED);
        lists = new ArrayList<>();
        chooseSceneTagAdapter = new ChooseSceneTagAdapter(this, lists);
        mRecycleView.getRefreshableView().setAdapter(chooseSceneTagAdapter);
        // The header is added before the first load, so tvCount already exists when the response
        // calls selectCount.
        layoutHeader.addView(getHeader());
        chooseSceneTagAdapter.setOnItemClickListener(new SlideRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int posotion) {
                TagBean tagBean = lists.get(posotion);
                // Toggles first, then counts; if the new count passes max, the toggle is undone.
                // With 5 tags chosen and a sixth tapped, the count is 6, so the tap is reverted
                // and the header shows 5/5.
                tagBean.setSelected(!tagBean.isSelected());
                if (selectCount() > max) {
                    tagBean.setSelected(tagBean.isSelected() ? false : true);
                }
                chooseSceneTagAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Counts the selected tags and writes the number to the header, capped at max so a momentary
     * overflow never shows: a count of 6 is shown as 5/5.
     */
    private int selectCount() {
        int selectCount = 0;
        for (int i = 0; i < lists.size(); i++) {
            TagBean tagBean = lists.get(i);
            if (tagBean.isSelected()) {
                selectCount++;
            }
        }
        tvCount.setText((selectCount > max ? max : selectCount) + "/" + max);
        return selectCount;
    }

    @Override
    public void setListeners() {
        initData();
        mRecycleView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull down starts over from page 1 and drops the current tags, with their
                // selection state, before reloading.
                page = 1;
                lists.clear();
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Requests the next page, whose tags are appended after the current ones.
                initData();
            }
        });
    }

    private void initData() {
        // page++ sends the current page number and then moves the counter on, so the next call
        // asks for the following page.
        HttpFactory.getInstance().sceneTags("50", page++, type)
                .enqueue(new Callback<TagListBean>() {
                    @Override
                    public void onResponse(Call<TagListBean> call, Response<TagListBean> response) {
                        if (mRecycleView != null) {
                            mRecycleView.onRefreshComplete();
                        }
                        if (response.isSuccessful() && response.body() != null && response.body().getTags() != null) {
                            if (response.body().getTags().size() > 0) {
                                List<TagBean> tags = response.body().getTags();
                                Gson gson = new Gson();
                                // The pre-selected ids are parsed again for each page. A missing
                                // selectTag gives null, and then no tag is pre-selected.
                                List<String> listTag = gson.fromJson(selectTag, new TypeToken<List<String>>() {
                                }.getType());
                                for (int i = 0; i < tags.size(); i++) {
                                    TagBean tagBean = tags.get(i);
                                    // Matching is by equality with getTagId, so the ids in
                                    // selectTag must be in the same string form.
                                    if(listTag != null && listTag.contains(tagBean.getTagId())){
                                        tagBean.setSelected(true);
                                    }
                                    lists.add(tagBean);
                                }
                                chooseSceneTagAdapter.notifyDataSetChanged();
                                // Brings the header counter in line with the tags just
                                // pre-selected.
                                selectCount();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TagListBean> call, Throwable t) {
                        page--;
                        // The refresh indicator is stopped on failure as well as on success.
                        if (mRecycleView != null) {
                            mRecycleView.onRefreshComplete();
                        }
                    }
                });
    }


    /**
     * Builds the header with the counter at 0/max and the minimum hint. It also assigns tvCount,
     * which selectCount writes to, so it must run before any selectCount call.
     */
    public View getHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_my_scene_choose_tag_header, null);
        tvCount = (TextView) view.findViewById(R.id.tv_count);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvCount.setText("0/" + max);
        tvMessage.setText("请至少选择" + min + "个标签");
        return view;
    }
}
