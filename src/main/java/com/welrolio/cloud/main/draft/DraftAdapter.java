/*
 * Renders each Draft as a row in the slide-capable recycler list. A row shows the title, a label
 * for the type, the body text (hidden when empty) and the save time formatted from the id.
 * Rendering happens in convertWithPosition so that the delete icon can report the row position and
 * the item to the OnDeleteListener that DraftActivity sets. convert is left empty.
 */
package com.welrolio.cloud.main.draft;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.welrolio.cloud.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * @Desc: 草稿夹
 */
public class DraftAdapter extends SlideRecycleViewAdapter<Draft> {
    private OnDeleteListener onDeleteListener;
    /**
     * The pattern is year/month/day, then two spaces, then 24-hour hours and minutes.
     */
    private SimpleDateFormat parseLimitDataFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm");

    public DraftAdapter(Context context, List<Draft> mDatas) {
        super(context, mDatas, R.layout.item_draft_list);
    }

    @Override
    public void convertWithPosition(SlideViewHolder holder, final Draft item, final int position) {
        if (item != null) {
            ImageView ivDel = (ImageView) holder.getView(R.id.iv_del_draft);

            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            TextView tvVoteType = (TextView) holder.getView(R.id.tv_vote_type);
            TextView tvContent = (TextView) holder.getView(R.id.tv_content);
            TextView tvTime = (TextView) holder.getView(R.id.tv_time);

            tvTitle.setText(item.getTitle());

            String type = item.getType();
            // Maps the type tag to a label: gallery to 图集, article to 文章, vote to 投票. Any other
            // value sets no label.
            switch (type) {
                case "gallery":
                    tvVoteType.setText("图集");
                    break;
                case "article":
                    tvVoteType.setText("文章");
                    break;
                case "vote":
                    tvVoteType.setText("投票");
                    break;
            }

            String mainBody = item.getMainBody();
            // A null or empty body hides the content view. Otherwise the view is made visible
            // again, because rows are reused.
            if (TextUtils.isEmpty(mainBody)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setText(mainBody);
                tvContent.setVisibility(View.VISIBLE);
            }
            // id 为保存时的毫秒时间戳
            String timeStr = item.getId();
            if (!TextUtils.isEmpty(timeStr)) {
                try {
                    // A non-numeric id throws NumberFormatException, which is caught so the row
                    // still renders with its time left unset.
                    long time = Long.parseLong(timeStr);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(time);
                    String parse = parseLimitDataFormat.format(calendar.getTime());
                    tvTime.setText(parse);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no listener is set, taps on the delete icon are ignored. The position
                    // sent is the one this row was bound with.
                    if (onDeleteListener != null) {
                        onDeleteListener.onDelelet(position, item);
                    }
                }
            });
        }
    }

    @Override
    public void convert(SlideViewHolder holder, Draft item) {

    }

    public interface OnDeleteListener {
        void onDelelet(int position, Draft item);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }
}
