/*
 * Lets the user pick a cover image from a list of categories fetched with covercats, with one
 * ChooseSceneBackImageFragment per category shown in back_image_container. The category list and
 * the fragment list are filled together in the response callback, so index i in one matches index
 * i in the other. setSelect marks one category and calls onTabSelected, which hides the other
 * fragments, shows or adds the chosen one and records it as currentFragment. The confirm button
 * reads that fragment's chosen photo and returns its url as the "url" extra with RESULT_OK.
 */
package com.welrolio.cloud.main.scene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.welrolio.cloud.Base.BaseFragmentActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.scene.adapter.ChooseSceneBackImageAdapterLeft;
import com.welrolio.cloud.main.scene.entity.CatList;
import com.welrolio.cloud.main.views.ToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述:选择背景
 */

public class ChooseSceneBackImageActivity extends BaseFragmentActivity implements InitViews {

    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    @BindView(R.id.toolbar)
    ToolBar toolbar;
    private ChooseSceneBackImageAdapterLeft chooseSceneBackImageAdapterLeft;
    private List<CatList.CatListBean> lists;
    /**
     * Parallel to lists: fragments.get(i) shows the photos of lists.get(i), and both are appended
     * together, only in initData's response callback.
     */
    private List<ChooseSceneBackImageFragment> fragments = new ArrayList<>();
    /**
     * The fragment last passed to onTabSelected. It stays null until the first category response
     * selects tab 0, so confirm does nothing before then.
     */
    private ChooseSceneBackImageFragment currentFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_image_content);
        setViews();
        setListeners();
    }

    @Override
    public void setViews() {
        toolbar.setTitle("选择封面");
        toolbar.setLeftText("取消");
        toolbar.setEnabled(true);
        toolbar.setRightText("确定");
        toolbar.setRightTextColor(Color.parseColor("#676dee"));
        toolbar.setOnClick(new ToolBar.OnClick() {
            @Override
            public void doLeft() {
                finish();
            }

            @Override
            public void doRight() {
                if (currentFragment != null) {
                    // The fragment clears its choice whenever it is shown or hidden, so this is
                    // null until the user taps a photo on the visible tab.
                    if (currentFragment.getCurrentPhotoBean() == null) {
                        Toast.makeText(mContext, "请选择背景图", Toast.LENGTH_SHORT).show();
                    } else {
                        setResult(RESULT_OK, new Intent()
                                .putExtra("url", currentFragment.getCurrentPhotoBean().getUrl()));
                        finish();
                    }
                }
            }
        });
        mRecycleView.setScrollingWhileRefreshingEnabled(false);
        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setMode(PullToRefreshBase.Mode.DISABLED);
        lists = new ArrayList<>();
        chooseSceneBackImageAdapterLeft = new ChooseSceneBackImageAdapterLeft(this, lists);
        mRecycleView.getRefreshableView().setAdapter(chooseSceneBackImageAdapterLeft);
        // The request is asynchronous, so the adapter starts empty and is refreshed when the
        // categories arrive.
        initData();
        chooseSceneBackImageAdapterLeft.setOnItemClickListener(new SlideRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int posotion) {
                // Marks only the tapped row as selected and switches the visible fragment to the
                // same index.
                setSelect(lists, posotion);
                chooseSceneBackImageAdapterLeft.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void setListeners() {
    }

    private void initData() {
        HttpFactory.getInstance().covercats().enqueue(new Callback<CatList>() {
            @Override
            public void onResponse(Call<CatList> call, Response<CatList> response) {
                // The callback can run after unbind has set the view fields to null, so the view
                // is checked before use.
                if (mRecycleView != null) {
                    mRecycleView.onRefreshComplete();
                }
                if (response.isSuccessful()) {
                    List<CatList.CatListBean> catList = response.body().getCatList();
                    if (catList.size() >= 0) {
                        lists.addAll(catList);
                        for (int i = 0; i < catList.size(); i++) {
                            // After the activity is recreated, the FragmentManager may still hold
                            // fragments under the "cat_<id>" tag used in onTabSelected. Reusing
                            // them keeps a second copy of the same category from being added.
                            ChooseSceneBackImageFragment restored = (ChooseSceneBackImageFragment) getSupportFragmentManager()
                                    .findFragmentByTag("cat_" + catList.get(i).getId());
                            fragments.add(restored != null ? restored
                                    : ChooseSceneBackImageFragment.newInstance(catList.get(i).getId()));
                        }
                        // Selects the first category. With an empty list the loop in setSelect
                        // runs zero times and no fragment is shown.
                        setSelect(catList, 0);
                        chooseSceneBackImageAdapterLeft.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<CatList> call, Throwable t) {
            }
        });
    }

    /**
     * Walks the whole list so that exactly one entry ends up selected: position 2 of 4 leaves
     * entries 0, 1 and 3 false. A position outside the list clears every entry and switches
     * nothing.
     */
    private void setSelect(List<CatList.CatListBean> catList, int position) {
        for (int i = 0; i < catList.size(); i++) {
            if (i == position) {
                catList.get(position).setSelect(true);
                onTabSelected(i);
            } else {
                catList.get(i).setSelect(false);
            }
        }
    }

    /**
     * index must be valid in both fragments and lists, because the same index picks the fragment
     * and builds its tag.
     */
    public void onTabSelected(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ChooseSceneBackImageFragment chooseSceneBackImageFragment = fragments.get(index);
        // Hides every other fragment that is attached and visible; detached or already hidden ones
        // need no change.
        for (ChooseSceneBackImageFragment fragment : fragments) {
            if (fragment != chooseSceneBackImageFragment && fragment.isAdded() && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        currentFragment = chooseSceneBackImageFragment;
        // A fragment is added only once, with its category tag; later selections just show it
        // again.
        if (chooseSceneBackImageFragment.isAdded()) {
            transaction.show(chooseSceneBackImageFragment);
        } else {
            transaction.add(R.id.back_image_container, chooseSceneBackImageFragment, "cat_" + lists.get(index).getId());
        }
        // This can run from a network callback after state has been saved, where a plain commit
        // would throw; this variant lets the change be lost instead.
        transaction.commitAllowingStateLoss();
    }


}
