/*
 * Shows the details of one refund: a grid of image thumbnails and a column of label/value rows.
 * onCreate sets the layout and binds views with ButterKnife before building the grid adapter and
 * the rows, because both use the bound fields. The grid adapter reads imagePaths each time it is
 * queried, so the grid shows exactly the paths that list holds when the grid is laid out. The rows
 * are inflated from one item layout by getDefaultView and appended to infoLL in call order. Back
 * clicks close the activity.
 */
package com.welrolio.cloud.main.AboutAccout;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.widget.MyGridView;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.utils.ActionsUtils;

import java.util.ArrayList;

public class RefundOrderDetailActivity extends BaseActivity{
	@BindView(R.id.info_ll)
	LinearLayout infoLL;
	@BindView(R.id.image_grid)
	MyGridView image_grid;
	private BaseAdapter baseAdapter;
	/**
	 * Shared backing list for the grid adapter. getCount, getItem and getView all index into it,
	 * and it starts empty, so the grid starts with no cells.
	 */
	ArrayList<String> imagePaths = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_refund_detail_order);
		// This must precede the two init calls below. Until ButterKnife.bind runs, image_grid and
		// infoLL are null.
		ButterKnife.bind(this);
		setLisener();
		initBottomGridView();
		initData();
	}


	private void setLisener() {

	}

	private void initBottomGridView(){
		// Each thumbnail is a square one sixth of the screen width; on a 1080-pixel-wide screen
		// that gives 180 by 180.
		int oneWidth = DensityUtil.getScreenWidth(this)/6;
		baseAdapter = new BaseAdapter(){

			@Override
			public int getCount() {
				return imagePaths.size();
			}

			@Override
			public Object getItem(int position) {
				return imagePaths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new cell is inflated on every call and convertView is ignored. Each cell is
				// therefore fresh, and nothing set on a previous row carries over.
				convertView = View.inflate(RefundOrderDetailActivity.this, R.layout.grid_chose_image_item2, null);
				ImageView image = (ImageView) convertView.findViewById(R.id.image);
				image.setLayoutParams(new RelativeLayout.LayoutParams(oneWidth, oneWidth));

				ImageView plusIcon = (ImageView) convertView.findViewById(R.id.plus_icon);
				String imagePath = imagePaths.get(position);
				image.setVisibility(View.VISIBLE);

				// Loading is handed to PictureUtils with the cell's path and R.mipmap.app_logo.
				PictureUtils.showImageView(RefundOrderDetailActivity.this, R.mipmap.app_logo, imagePath, image);
				return convertView;
			}
		};
		image_grid.setAdapter(baseAdapter);
	}



	private void initData() {
		getIntent().getStringExtra(ActionsUtils.ORDER_ID);
		// Rows appear top to bottom in the order of these calls. The second argument is the shown
		// value, and the color applies only to the value text.
		infoLL.addView(getDefaultView("申请退款原因  ", "1", Color.parseColor("#787878")));
		infoLL.addView(getDefaultView("退款金额          ", "2", Color.parseColor("#F82442")));
		infoLL.addView(getDefaultView("退款数量          ", "吧", Color.parseColor("#787878")));
		infoLL.addView(getDefaultView("退款编号          ", "啊", Color.parseColor("#787878")));
		infoLL.addView(getDefaultView("退款原因描述  ", "abc", Color.parseColor("#787878")));

	}

	/**
	 * Inflates a detached row (no parent) so that infoLL.addView supplies its layout params.
	 */
	private View getDefaultView(String name, String content, int contentColor) {
		View view  = View.inflate(this, R.layout.layout_order_information_item, null);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_content.setTextColor(contentColor);
		tv_name.setText(name);
		tv_content.setText(content);
		return view;
	}

	@OnClick({R.id.iv_back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}


}
