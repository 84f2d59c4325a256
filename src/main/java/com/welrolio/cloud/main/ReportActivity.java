/*
 * Shows report reasons fetched from the server, lets the user pick one, and sends it as a report
 * about the item whose id and type arrive in the intent. onCreate wires the toolbar, list and
 * button, then starts the reason request. The response fills mData and installs ReportAdapter.
 * Item clicks update mSelectedData and the button state, and the button posts the chosen reason.
 * The activity and its adapter share both lists by position.
 */
package com.welrolio.cloud.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.scene.entity.ReportPost;
import com.welrolio.cloud.main.scene.entity.ReportReson;
import com.welrolio.cloud.main.scene.entity.ReportResons;
import com.welrolio.cloud.main.views.ToolBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportActivity extends BaseActivity implements ToolBar.OnClick, AdapterView.OnItemClickListener, InitViews, View.OnClickListener {


    @BindView(R.id.report_list)
    ListView mListView;
    @BindView(R.id.report_title)
    ToolBar mTitleBar;
    @BindView(R.id.report_button)
     Button report_button;
    private ReportAdapter reportAdapter;
    /**
     * The rows of the list: index 0 is the local prompt row that getData adds first, and the
     * server's reasons follow from index 1.
     */
    List<ReportReson> mData = new ArrayList<>();
    /**
     * Holds at most one reason, because onItemClick clears it before adding; onItemClick enables
     * the report button only while it is non-empty.
     */
    List<ReportReson> mSelectedData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setViews();
        setListeners();
        getData();
    }

    @Override
    public void doLeft() {
        finish();
    }

    @Override
    public void doRight() {

    }

    /**
     * The prompt row is added before the request so that it sits at position 0. The adapter is
     * created only when a non-null body arrives, so on an empty reply the list stays without an
     * adapter, and a failure only shows a toast with the error message.
     */
    public void getData() {
        ReportReson reportReson = new ReportReson();
        reportReson.setTitle("请选择举报原因");
        mData.add(reportReson);
        Call<ReportResons> callback = HttpFactory.getInstance().getReportList();
        callback.enqueue(new Callback<ReportResons>() {
            @Override
            public void onResponse(Call<ReportResons> call, Response<ReportResons> response) {
                if (response == null || response.body() == null) {
                    return;
                } else {
                    mData.addAll(response.body().getReasons());
                    reportAdapter = new ReportAdapter();
                    mListView.setAdapter(reportAdapter);
                }
            }

            @Override
            public void onFailure(Call<ReportResons> call, Throwable t) {
                ShowMessage.showToast(ReportActivity.this,t.getMessage());
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the first row is the header prompt and cannot be selected
        if (position > 0) {
            // Single choice with toggle: tapping the selected reason clears it, and tapping
            // another replaces it. Example: tap row 2 gives [row 2], tap row 3 gives [row 3], then
            // tap row 3 again gives [] and disables the button.
            if (mSelectedData.contains(mData.get(position))) {
                mSelectedData.remove(mData.get(position));
            } else {
                mSelectedData.clear();
                mSelectedData.add(mData.get(position));
            }
            reportAdapter.notifyDataSetChanged();
            if (mSelectedData.size() > 0) {
                report_button.setEnabled(true);
            } else {
                report_button.setEnabled(false);
            }
        }
    }

    @Override
    public void setViews() {
        mTitleBar.setImmersed(true);
        mTitleBar.setTitle("举报");

    }

    @Override
    public void setListeners() {
        mTitleBar.setOnClick(this);
        report_button.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_button:
                ReportPost reportPost = new ReportPost();
                reportPost.setTargetId(getIntent().getStringExtra("reportID"));
                reportPost.setTargetType(getIntent().getStringExtra("reportType"));
                // The report text is the title of the one selected reason; this step depends on
                // the button being enabled only while a reason is selected.
                reportPost.setContent(mSelectedData.get(0).getTitle());
                Call<Void> call =  HttpFactory.getInstance().report(mSession.getUserId(),reportPost);
                call.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                        ShowMessage.showToast(mContext, "举报成功");
                        // RESULT_OK tells the starting screen that the report was sent before this
                        // screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        ShowMessage.showToast(mContext, t.getMessage());
                    }
                });
                break;
        }
    }

    class ReportAdapter extends BaseAdapter {

        /**
         * The count includes the prompt row, so the list shows one more row than the server
         * returned; rows are read from mData by position rather than through getItem.
         */
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered, and its two children are
            // cached in the tag so that reused rows skip findViewById.
            if(convertView == null){
                 viewHolder = new ViewHolder();
                convertView = View.inflate(ReportActivity.this, R.layout.layout_report_list_item, null);
                 viewHolder.img = (ImageView) convertView.findViewById(R.id.img_selected);
                viewHolder.title = (TextView) convertView.findViewById(R.id.report_text);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Both branches set size and colour because a recycled view may have last shown the
            // other kind of row: the prompt uses 17 with darker text, reasons use 14 with lighter
            // text.
            if (position == 0) {
                viewHolder.title.setTextSize(17);
                viewHolder.title.setTextColor(Color.parseColor("#333333"));
            } else {
                viewHolder.title.setTextSize(14);
                viewHolder.title.setTextColor(Color.parseColor("#666666"));
            }
            viewHolder.title.setText(mData.get(position).getTitle());
            if (mSelectedData.contains(mData.get(position))) {
                viewHolder.img.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does
                // not shift when the selection changes.
                viewHolder.img.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        class ViewHolder {
            public TextView title;
            public ImageView img;
        }

    }

}
