/*
 * Lists service categories, each row showing a title and a grid of its services; a category with
 * more than eight services shows the first eight and keeps the rest in a second grid that a footer
 * opens and closes. Tapping a service opens the login screen when the service needs login and the
 * session is not logged in; otherwise it requests that service's display data and hands the
 * response to a shared helper. A first row titled "为你推荐" also shows a note naming the current
 * scene, taken from setServiceName.
 */
package com.welrolio.cloud.main.servicecates;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.lashou.retrofit.SmartCall;
import com.cloud.lashou.utils.LogUtils;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.core.Session;
import com.welrolio.cloud.main.login.FastLoginActivity;
import com.welrolio.cloud.main.nowentitys.Content;
import com.welrolio.cloud.main.scenes.widget.MyGridView;
import com.welrolio.cloud.main.servicecates.servant.newservant.Servant2;
import com.welrolio.cloud.main.servicecates.servant.newservant.Servant3;
import com.welrolio.cloud.utils.CommonUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list, so setmData clears and refills that
	 * same list object.
	 */
	private List<Servant2> mData = new ArrayList<Servant2>();
	private static final String TAG = "MyAdapter";
	private Context context;
	private LayoutInflater inflater;
	/**
	 * A category with more services than this is split across the two grids.
	 */
	private int numGridShowLimit = 8;
	private String serviceName;
	private boolean getMore;

	public MyAdapter(Context context, LayoutInflater inflater, List<Servant2> data) {
		this.context = context;
		this.inflater = inflater;
		this.mData = data;
	}

	public void setmData(List<Servant2> mData){
		// A null list is ignored and the current rows stay.
		if (mData != null) {
			this.mData.clear();
			this.mData.addAll(mData);
			notifyDataSetChanged();
		}
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		// Views are recycled through the holder; because a recycled view keeps the previous row's
		// state, the visible parts are reset before binding.
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.item_service_list1, null);
			viewHolder = new ViewHolder();
			viewHolder.item_service_title = convertView
					.findViewById(R.id.item_service_title);
			viewHolder.grid_middle_line = convertView.findViewById(R.id.grid_middle_line);
			viewHolder.service_title_notice = convertView.findViewById(R.id.service_title_notice);
			viewHolder.gridView_service = convertView
					.findViewById(R.id.gridView_service);
			viewHolder.gridView_service_more = convertView
					.findViewById(R.id.gridView_service_more);
			viewHolder.service_gridview_foot = convertView
					.findViewById(R.id.service_gridview_foot);

			viewHolder.gridView_service_more.setTag(position);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Each bind starts with the footer and the extra grid collapsed.
		viewHolder.service_gridview_foot.setText("更多");
		getMore = false;
		viewHolder.grid_middle_line.setVisibility(View.GONE);
		viewHolder.gridView_service_more.setVisibility(View.GONE);
		try {
			// A category with no services takes the else branch, which clears both grids' adapters
			// and listeners so a recycled view shows no earlier items.
			if (mData.get(position).getServantInfo() != null && mData.get(position).getServantInfo().size() > 0) {
				String category = mData.get(position).getCategoryName();
				viewHolder.item_service_title.setText(category);
				// The note appears only on a first row with exactly this title, and it expects
				// setServiceName to have been called.
				if (position==0 && "为你推荐".equals(category)){
					viewHolder.service_title_notice.setVisibility(View.VISIBLE);
					// Names longer than ten characters are cut to nine plus "...": a 12-character
					// name shows its first 9 characters, while a 10-character name is shown whole.
					if (getServiceName().length() > 10) {
						viewHolder.service_title_notice.setText("（当前“" + getServiceName().substring(0,9)+ "...”场景服务）");
					}else {
						viewHolder.service_title_notice.setText("（当前“" + getServiceName() + "”场景服务）");
					}
				}else {
					viewHolder.service_title_notice.setVisibility(View.GONE);
				}

				if (mData.get(position).getServantInfo().size() > 0) {

					// categoryList holds all services for the single-grid case; the two sublists
					// hold the split when the services do not fit in one grid.
					final ArrayList<Servant3> categoryList = new ArrayList<Servant3>();
					final ArrayList<Servant3> categorySubList1 = new ArrayList<Servant3>();
					final ArrayList<Servant3> categorySubList2 = new ArrayList<Servant3>();

					if (mData.get(position).getServantInfo() != null && mData.get(position).getServantInfo().size() > 0) {
						for (int i = 0; i < mData.get(position).getServantInfo()
								.size(); i++) {
							categoryList.add(mData.get(position).getServantInfo().get(i));
						}
					}

					// Split example: 11 services put indexes 0 to 7 in the main grid and 8 to 10
					// in the extra grid.
					if (mData.get(position).getServantInfo().size() > numGridShowLimit) {
						viewHolder.service_gridview_foot.setVisibility(View.VISIBLE);
						for (int i = 0; i < numGridShowLimit; i++) {
							categorySubList1
									.add(mData.get(position).getServantInfo().get(i));
						}
						for (int i = numGridShowLimit; i < mData.get(position)
								.getServantInfo().size(); i++) {
							categorySubList2
									.add(mData.get(position).getServantInfo().get(i));
						}
						ServantGridViewAdapter simpleAdapter1 = new ServantGridViewAdapter(
								categorySubList1, context);
						viewHolder.gridView_service.setAdapter(simpleAdapter1);
						ServantGridViewAdapter simpleAdapter2 = new ServantGridViewAdapter(
								categorySubList2, context);
						viewHolder.gridView_service_more.setAdapter(simpleAdapter2);
						final ViewHolder holder = viewHolder;
						viewHolder.service_gridview_foot
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										// The extra grid's own visibility tells whether this row
										// is expanded.
										if (holder.gridView_service_more.getVisibility() != View.VISIBLE) {
											holder.service_gridview_foot.setText("收起");
											getMore = true;
											holder.grid_middle_line.setVisibility(View.VISIBLE);
											holder.gridView_service_more.setVisibility(View.VISIBLE);
										} else {
											holder.service_gridview_foot.setText("更多");
											getMore = false;
											holder.grid_middle_line.setVisibility(View.GONE);
											holder.gridView_service_more.setVisibility(View.GONE);
										}
									}
								});
						
						// Each grid reports a click index within its own data, so each listener
						// looks the item up in the sublist that backs its grid.
						viewHolder.gridView_service
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int position, long arg3) {
										
										serviceClickEvent(categorySubList1.get(position));
									}
								});
						viewHolder.gridView_service_more
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int position, long arg3) {
										serviceClickEvent(categorySubList2.get(position));
									}

								});
					} else {
						
						// Eight or fewer services fit in the main grid, so the footer, divider and
						// extra grid stay hidden.
						viewHolder.service_gridview_foot.setVisibility(View.GONE);
						viewHolder.grid_middle_line.setVisibility(View.GONE);
						ServantGridViewAdapter simpleAdapter = new ServantGridViewAdapter(
								categoryList, context);
						viewHolder.gridView_service.setAdapter(simpleAdapter);
						viewHolder.gridView_service_more.setVisibility(View.GONE);

						viewHolder.gridView_service
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> arg0,
											View arg1, int position, long arg3) {
										serviceClickEvent(categoryList.get(position));
									}

								});

					}
				}
			} else {
				viewHolder.item_service_title.setText(mData.get(position).getCategoryName());
				viewHolder.service_title_notice.setVisibility(View.GONE);
				viewHolder.service_gridview_foot.setVisibility(View.GONE);
				viewHolder.gridView_service.setAdapter(null);
				viewHolder.gridView_service.setOnItemClickListener(null);
				viewHolder.gridView_service_more.setAdapter(null);
				viewHolder.gridView_service_more.setOnItemClickListener(null);
			}

		} catch (Exception e) {
			// Any failure while binding is logged, and the view is returned in whatever state it
			// had reached.
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// One row per category.
		return mData.size();
	}

	private static class ViewHolder {
		View grid_middle_line;
		TextView item_service_title;
		MyGridView gridView_service;
		MyGridView gridView_service_more;
		TextView service_gridview_foot;
		TextView service_title_notice;
	}

	@Override
	public Object getItem(int arg0) {
		// Binding reads mData by position directly; this returns null for every position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is skipped instead of being passed to the base adapter.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    public void serviceClickEvent(Servant3 info) {
        if (info == null) {
            return;
        }

		// Only services flagged as needing login are held back when the session is logged out; all
		// others go straight to the request.
		if (info.isNeedLogin() && !Session.get().isLogin()) {
			context.startActivity(new Intent(context, FastLoginActivity.class));
		} else {
			// Records a click event with the analytics agent before the request is made.
			TCAgent.onEvent(context, "全部服务页点击服务");

			final String servantId = info.getServantId();
			info.getTitle();


			// The display request for this servant id runs asynchronously, and its response body,
			// which may be null, is passed with the context to CommonUtil's helper.
			SmartCall<Content> displayCall = HttpFactory.getInstance()
					.getServantDisplay(servantId);

			displayCall.enqueue(new Callback<Content>() {
				@Override
				public void onResponse(Call<Content> call, Response<Content> response) {
					CommonUtil.getServantDisplayOnRsponseHelper(context,response.body());
				}

				@Override
				public void onFailure(Call<Content> call, Throwable t) {
					// A failed request is logged and shown in a toast.
					LogUtils.d(t.getMessage());
					ShowMessage.showToast(context, t.getMessage());
				}
			},false);
		}
    }
}
