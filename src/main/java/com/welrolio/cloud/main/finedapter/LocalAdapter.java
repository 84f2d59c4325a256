/*
 * Feeds a list view with at most two LocalInfo entries, each drawn from the happy_local_item
 * layout as one image and three text lines. getView reuses a recycled row through the ViewHolder
 * stored in its tag, loads the entry's main picture URL with Glide, then fills the text lines from
 * the entry's title list. The adapter keeps the caller's list reference rather than a copy, so
 * later changes to that list show up the next time rows are built.
 */
package com.welrolio.cloud.main.finedapter;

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

public class LocalAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<LocalInfo> localInfo;

    public LocalAdapter(Context mContext, ArrayList<LocalInfo> localInfo) {
        this.mContext = mContext;
        this.localInfo = localInfo;

    }

    /**
     * Examples: five entries give 2 rows, one entry gives 1, and a null list gives 0, so getView
     * is never asked for a row.
     */
    @Override
    public int getCount() {
        // 最多显示两项
        if (localInfo == null) {
            return 0;
        }
        if (localInfo.size() > 2){
            return 2;
        }else{
            return localInfo.size();
        }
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
        ViewHolder holder;
        // A null convertView means no recycled row exists, so the layout is inflated and its four
        // child views are looked up once; later calls take them from the tag instead.
        if(convertView == null) {
            convertView = View.inflate(mContext, R.layout.happy_local_item, null);
            holder = new ViewHolder();
            holder.goods_iv = (ImageView) convertView.findViewById(R.id.goods_iv);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
        
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
    
        // Glide ties the request to the ImageView, so a recycled row's earlier picture load is
        // replaced by this one.
        Glide.with(mContext).load(localInfo.get(position).getMainPic().getPicUrl()).into(holder.goods_iv);
        // Titles are read by position: 0 fills the title, 1 the time, 2 the content line. An empty
        // or missing title leaves its line blank.
        holder.title_tv.setText("");
        // Clearing all three lines first matters because rows are recycled: without it, a row
        // reused for an entry with fewer titles would keep text from the previous entry.
        holder.time_tv.setText("");
        holder.content_tv.setText("");
        if(localInfo.get(position).getTitleList().size() > 0){
            if (!TextUtils.isEmpty(localInfo.get(position).getTitleList().get(0).getTitle())) {
                holder.title_tv.setText(localInfo.get(position).getTitleList().get(0).getTitle());
            }
            if (localInfo.get(position).getTitleList().size() > 1 && !TextUtils.isEmpty(localInfo.get(position).getTitleList().get(1).getTitle())) {
                holder.time_tv.setText(localInfo.get(position).getTitleList().get(1).getTitle());
            }
            if(localInfo.get(position).getTitleList().size() > 2 && !TextUtils.isEmpty(localInfo.get(position).getTitleList().get(2).getTitle())){
                holder.content_tv.setText(localInfo.get(position).getTitleList().get(2).getTitle());
            }
        }

        return convertView;
    }

    /**
     * Caches one row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder{
        ImageView goods_iv;
        TextView title_tv,time_tv,content_tv;
    }

}
