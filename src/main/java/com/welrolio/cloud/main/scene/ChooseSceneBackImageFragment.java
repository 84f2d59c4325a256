/*
 * Shows the cover photos of one category and tracks which one the user picked. newInstance stores
 * the category id under "id" in the arguments; onViewCreated reads it back and sets up the list,
 * then setListeners fetches the first ten covers of that category, provided a user session with an
 * id exists. Tapping a row makes it the only selected photo and stores it as photoBean, which
 * getCurrentPhotoBean hands to the hosting activity. Any show or hide of the fragment clears that
 * choice.
 */
package com.welrolio.cloud.main.scene;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.scene.adapter.ChooseSceneBackImageAdapter;
import com.welrolio.cloud.main.scene.entity.CatList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseSceneBackImageFragment extends BaseFragment implements InitViews, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.mRecycleView)
    SlideRecycleView mRecycleView;
    private List<CatList.CatListBean.CoversBean.PhotosBean> listsScene;
    private ChooseSceneBackImageAdapter sceneAdapter;
    private String catId;
    /**
     * The photo picked in this category, or null when none is picked; setSelect(-1) resets it to
     * null.
     */
    private CatList.CatListBean.CoversBean.PhotosBean photoBean = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are set only by newInstance, so the fragment must be created through it.
        catId = getArguments().getString("id");
        setViews();
        setListeners();
    }


    @Override
    public void setViews() {
        mRecycleView.setScrollingWhileRefreshingEnabled(false);
        mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRecycleView.setOnRefreshListener(this);
        listsScene = new ArrayList<>();
        sceneAdapter = new ChooseSceneBackImageAdapter(getActivity(), listsScene);
        mRecycleView.getRefreshableView().setAdapter(sceneAdapter);
        sceneAdapter.setOnItemClickListener(new SlideRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int posotion) {
                setSelect(posotion);
            }
        });
    }

    /**
     * Sets the flag on the tapped entry and clears it on all others, so at most one photo is
     * selected. -1 matches no index, which clears every flag.
     */
    private void setSelect(int posotion) {
        if (listsScene != null) {
            for (int i = 0; i < listsScene.size(); i++) {
                CatList.CatListBean.CoversBean.PhotosBean photosBean = listsScene.get(i);
                if (i == posotion) {
                    photoBean = photosBean;
                    photosBean.setSelect(true);
                } else {
                    photosBean.setSelect(false);
                }
            }
            // Needed because the loop assigns photoBean only on a match, and would otherwise keep
            // the old choice.
            if (posotion == -1) {
                photoBean = null;
            }
            sceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clears the choice whenever visibility changes, so switching categories in the activity
        // never confirms a photo picked on a tab that is no longer shown.
        setSelect(-1);
    }

    @Override
    public void setListeners() {
        initData();
    }

    private void initData() {
        // Without a logged-in user id no request is made, and the list stays empty.
        if (Session.get() == null || Session.get().getUserInfo() == null || Session.get().getUserInfo().getId() == null) {
            return;
        }
        // Asks for page 1 of this category with 10 covers; no later page is requested here.
        HttpFactory.getInstance()
                .covercatsCovers(catId, 10, 1)
                .enqueue(new Callback<CatList.CatListBean.CoversBean>() {
                    @Override
                    public void onResponse(Call<CatList.CatListBean.CoversBean> call, Response<CatList.CatListBean.CoversBean> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getPhotos() != null) {
                            listsScene.addAll(response.body().getPhotos());
                            sceneAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<CatList.CatListBean.CoversBean> call, Throwable t) {
                    }
                });

    }

    @Override
    public int getContentResouceId() {
        return R.layout.my_scene_fragment;
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Puts catId into the arguments that onViewCreated reads; fragment arguments survive
     * recreation of the fragment.
     */
    public static ChooseSceneBackImageFragment newInstance(String catId) {
        Bundle args = new Bundle();
        args.putString("id", catId);
        ChooseSceneBackImageFragment fragment = new ChooseSceneBackImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CatList.CatListBean.CoversBean.PhotosBean getCurrentPhotoBean() {
        return photoBean;
    }
}
