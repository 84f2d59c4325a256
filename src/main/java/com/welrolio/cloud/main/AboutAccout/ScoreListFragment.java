/*
 * Shows one tab of a user's points history as a pull-to-refresh list that loads pages of count
 * items from the server. Each instance is created through newInstance, which stores the tab
 * position in the arguments, and onCreate reads it back. The views are set up before the first
 * getData call, because the response callback uses the adapter and the list view. Pulling down
 * resets start to 1 and reloads. Pulling up asks for the next page only while fewer than
 * totalCount items are held. The response to page 1 clears the list before adding. A failed
 * request steps start back, so the same page is asked for again next time.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.widget.pulltorefresh.PullToRefreshBase;
import com.cloud.lashou.widget.recycle.SlideRecycleView;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.Base.BaseFragment;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreData;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreList;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 积分记录列表
 */
public class ScoreListFragment extends BaseFragment implements InitViews, PullToRefreshBase.OnRefreshListener2, SlideRecycleViewAdapter.OnItemClickListener {
	/**
	 * Argument key that links newInstance to onCreate. getArguments() is never null there when the
	 * fragment comes from newInstance.
	 */
	private static final String ARG_POSITION = "position";
	private int position;
	@BindView(R.id.mRecycleView)
	SlideRecycleView mRecycleView;
	private ArrayList<ScoreList> mDatas= new ArrayList<ScoreList>();
	private ScoreListAdapter mScoreAdapter;
	/**
	 * Page size sent with each request.
	 */
	private int count = 10;
	/**
	 * One-based page number. It is 1 for a fresh load, is raised by a pull-up, and is lowered
	 * again on failure.
	 */
	private int start = 1;
	/**
	 * Server-reported total for the tab. It stays 0 until the first response with a body.
	 */
	private int totalCount;
	private TextView loadAllView;

	@Override
	public int getContentResouceId() {
		return R.layout.fragment_order_list;
	}

	public static Fragment newInstance(int position) {
		ScoreListFragment orderListFragment = new ScoreListFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		orderListFragment.setArguments(b);
		return orderListFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are read here, before onViewCreated triggers getData, so the request
		// always sees the right tab.
		position = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setViews();
		getData();
		setListeners();
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	/**
	 * initializing views here
	 */
	@Override
    public void setViews() {
		mRecycleView.setScrollingWhileRefreshingEnabled(false);
		mRecycleView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
		// Both pull directions are enabled: down dispatches to onPullDownToRefresh and up to
		// onPullUpToRefresh.
		mRecycleView.setMode(PullToRefreshBase.Mode.BOTH);
		mRecycleView.setOnRefreshListener(this);
		// The adapter shares the mDatas instance, so the adapter sees each addAll or clear once
		// notifyDataSetChanged is called.
		mScoreAdapter = new ScoreListAdapter(getActivity(), mDatas, R.layout.item_scroe_list);
		mScoreAdapter.setOnItemClickListener(this);
		mRecycleView.getRefreshableView().setAdapter(mScoreAdapter);
	}

	@Override
    public void setListeners() {
	}

	@Override
	public void onItemClickListener(int posotion) {

	}

	/**
	 * 	1.刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Only the page number is reset here. The old items stay visible until the page-1 response
		// clears them.
		start = 1;
		getData();
	}

	/**
	 * 	2.加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Example with count 10 and totalCount 25: after pages 1 to 3 the size is 25, so a further
		// pull-up just ends the indicator and sends no request.
		if(mDatas.size()>0) {
			if(mDatas.size()<totalCount) {
				start++;
				getData();
			}else {
				// 2. 表示刷新完毕
				mRecycleView.onRefreshComplete();
			}
		} else {
			// 2. 表示刷新完毕
			mRecycleView.onRefreshComplete();
		}
	}

	/**
	 * 3.从服务器上获取积分列表记录
	 */
	public  void getData(){
		// tab position -> direction parameter of the request
		int index = 2;
		// Tab 0 maps to 2, tab 1 to 0, tab 2 to 1, and any other position keeps the default of 2.
		if(position == 0){
			index = 2;
		}else if(position == 1){
			index = 0;
		}else if(position == 2){
			index = 1;
		}
		// The user id comes from the current session, so a logged-in user is required before this
		// is called.
		HttpFactory.getInstance().getScoreList(Session.get(getActivity()).getUserInfo().getId(), index, count, start).enqueue(new Callback<ScoreData>() {
			@Override
			public void onResponse(Call<ScoreData> call, Response<ScoreData> response) {
				if(mRecycleView !=null){
					mRecycleView.onRefreshComplete();
				}
    			// Clearing happens even when the body is empty, so a refresh that returns nothing
    			// leaves the list empty.
    			if(start == 1){
       				mDatas.clear();
        			mScoreAdapter.notifyDataSetChanged();
        		}
			if(response!=null && response.body() != null && response.body().getCredits()!=null && response.body().getCredits().size()>0) {
				mDatas.addAll(response.body().getCredits());
        		mScoreAdapter.notifyDataSetChanged();
			}
			if(response!=null && response.body() != null) {
    			// This is updated on every response with a body, so the pull-up limit follows the
    			// latest count from the server.
    			totalCount = response.body().getTotalCount();
			}
			if(mDatas.size() > 0){
				// The getActivity() check guards a response that arrives after the fragment has
				// been detached.
				if(mDatas.size() >= totalCount && getActivity() != null){
    				loadAllView = new TextView(getActivity());
    				loadAllView.setPadding(0, DensityUtil.dip2px(getActivity(), 10),
    						0, DensityUtil.dip2px(getActivity(), 10));
    				loadAllView.setGravity(Gravity.CENTER);
    				loadAllView.setTextSize(15);
    				loadAllView.setText("已加载全部");
        		}
    		}
			}
			@Override
			public void onFailure(Call<ScoreData> call, Throwable t) {
				// On failure the refresh indicator is closed and the page number steps back. The
				// loaded items stay as they were.
				if(start > 1){
					start--;
				}
				if(mRecycleView !=null){
					mRecycleView.onRefreshComplete();
				}
			}
		},false);

	}

	/**
	 * Fills one row per ScoreList: description, creation time, and the signed point change.
	 */
	class ScoreListAdapter extends SlideRecycleViewAdapter<ScoreList> {

		protected ScoreListAdapter(Context context, ArrayList<ScoreList> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

	 	@Override
	    public void convert(SlideViewHolder holder, ScoreList item) {
			TextView tv_pay_status = (TextView) holder.findViewById(R.id.tv_pay_status);
			tv_pay_status.setText(item.getDescription());
			TextView time_tv = (TextView) holder.findViewById(R.id.time_tv);
			time_tv.setText(item.getCreationTime());
			TextView detail_tv = (TextView) holder.findViewById(R.id.detail_tv);
			// Direction "0" shows a gain, e.g. 50 points becomes "+50", and "1" shows "-50". For
			// any other value, setText is not called.
			if (item.getDirection().equals("0")){
				detail_tv.setText("+" + item.getChangePoints());
			}else if (item.getDirection().equals("1")){
				detail_tv.setText("-" + item.getChangePoints());
			}

		}
	}

}
