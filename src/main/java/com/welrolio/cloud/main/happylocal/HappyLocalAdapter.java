/*
 * Adapts a list of LocalInfo entries to ListView rows built from happy_local_item. Each row shows
 * the entry's main picture, loaded by Glide, and up to three strings from the entry's title list,
 * taken in order. The first string goes to the title view, the second to the time view and the
 * third to the content view. Inflated rows are reused through a ViewHolder kept in the row's tag.
 */
package com.welrolio.cloud.main.happylocal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.fineentity.LocalInfo;
import com.welrolio.cloud.main.fineentity.TitleList;

import java.util.ArrayList;

class HappyLocalAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The same list instance the caller passed in, not a copy; a null list yields zero rows.
     */
    private ArrayList<LocalInfo> localInfo;

    public HappyLocalAdapter(Context mContext, ArrayList<LocalInfo> localInfo) {
        this.mContext = mContext;
        this.localInfo = localInfo;
    }

    @Override
    public int getCount() {
        return localInfo != null ? localInfo.size() : 0;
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
        // A fresh row is inflated and its child views are found once. A recycled row gets them
        // back from its tag, which avoids calling findViewById on every scroll.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.happy_local_item, null);
            viewHolder = new ViewHolder();
            viewHolder.goods_iv = (ImageView) convertView.findViewById(R.id.goods_iv);
            viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide loads the picture into the row's image view on every bind, so a recycled row gets
        // the new entry's picture.
        Glide.with(mContext).load(localInfo.get(position).getMainPic().getPicUrl()).into(viewHolder.goods_iv);
        // Size checks guard each index. A list of two entries, for example, fills title and time
        // and leaves content blank.
        viewHolder.title_tv.setText("");
        // Every text view is blanked first because convertView may be a recycled row still showing
        // another entry's text, which a skipped title below would otherwise keep.
        viewHolder.time_tv.setText("");
        viewHolder.content_tv.setText("");
        if (localInfo.get(position).getTitleList().size() > 0) {
            // An empty title leaves the TextView blank.
            if (!TextUtils.isEmpty(((TitleList) localInfo.get(position).getTitleList().get(0)).getTitle())) {
                viewHolder.title_tv.setText(((TitleList) localInfo.get(position).getTitleList().get(0)).getTitle());
            }
            if (localInfo.get(position).getTitleList().size() > 1
                    && !TextUtils.isEmpty(((TitleList) localInfo.get(position).getTitleList().get(1)).getTitle())) {
                viewHolder.time_tv.setText(((TitleList) localInfo.get(position).getTitleList().get(1)).getTitle());
            }
            if (localInfo.get(position).getTitleList().size() > 2
                    && !TextUtils.isEmpty(((TitleList) localInfo.get(position).getTitleList().get(2)).getTitle())) {
                viewHolder.content_tv.setText(((TitleList) localInfo.get(position).getTitleList().get(2)).getTitle());
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView goods_iv;
        TextView title_tv;
        TextView time_tv;
        TextView content_tv;
    }
}
