/*
 * Feeds a ListView two kinds of rows from one flat list: group headers with an optional icon and a
 * label, and scene rows that show title and address with edit and delete buttons. Each item's
 * BaseAddressItem item type selects the row kind. Taps on a scene row are passed, as a position or
 * an item, to the ScenesCallBack set by the owner.
 */
package com.welrolio.cloud.main.scenes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.scenes.entity.ScenesManageItem;

import java.util.ArrayList;
import java.util.List;

public class ScenesManageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned copy of the rows; setMdata replaces its contents but never the list object.
     */
    private List<ScenesManageItem> mdata = new ArrayList<>();
    private ScenesCallBack callBack;

    /**
     * Copies the given elements, so later changes to the caller's list do not affect the rows
     * until the next call, then tells the view to redraw.
     */
    public void setMdata(List mdata) {
        this.mdata.clear();
        this.mdata.addAll(mdata);
        this.notifyDataSetChanged();
    }

    public ScenesManageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setCallBack(ScenesCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow an item when the data changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        ViewHolder1 holder1;
        ViewHolder2 holder2;
        // ListView only recycles a convertView of the same type, so the tag always holds the
        // matching holder class.
        if (type == ViewHolder1.ITEM_VIEW_TYPE) {
            if (convertView == null) {
                holder1 = new ViewHolder1();
                convertView = View.inflate(mContext, R.layout.item_address_title, null);
                holder1.iv_address_type = (ImageView) convertView.findViewById(R.id.iv_address_type);
                holder1.tv_address_name = (TextView) convertView.findViewById(R.id.tv_address_name);
                convertView.setTag(holder1);
            } else {
                holder1 = (ViewHolder1) convertView.getTag();
            }

            if (mdata.get(position).getBaseAddressItem().isHasPhoto()) {
                // Set back to visible because a recycled header may have been hidden for an
                // earlier group that had no icon.
                holder1.iv_address_type.setVisibility(View.VISIBLE);
                if (mdata.get(position).getBaseAddressItem().getScenesType().equals("home")) {
                    holder1.iv_address_type.setImageResource(R.mipmap.home);
                    holder1.tv_address_name.setText("家");
                } else if (mdata.get(position).getBaseAddressItem().getScenesType().equals("company")) {
                    holder1.iv_address_type.setImageResource(R.mipmap.company);
                    holder1.tv_address_name.setText("公司");
                } else if (mdata.get(position).getBaseAddressItem().getScenesType().equals("school")) {
                    holder1.iv_address_type.setImageResource(R.mipmap.school);
                    holder1.tv_address_name.setText("学校");
                }
            } else {
                holder1.iv_address_type.setVisibility(View.GONE);
                holder1.tv_address_name.setText("其他");
            }

        } else if (type == ViewHolder2.ITEM_VIEW_TYPE) {
            if (convertView == null) {
                holder2 = new ViewHolder2();
                convertView = View.inflate(mContext, R.layout.item_scenes_manage, null);
                holder2.iv_change_ads = (TextView) convertView.findViewById(R.id.iv_change_ads1);
                holder2.iv_delete_ads = (TextView) convertView.findViewById(R.id.iv_delete_ads1);
                holder2.nameAddress = (TextView) convertView.findViewById(R.id.scenes_address);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
            // Shown as title, a colon, then address.
            holder2.nameAddress.setText(mdata.get(position).getTitle() + ":" + mdata.get(position).getAddress());
            // Listeners are replaced on every bind, so a recycled row reports its current position
            // rather than the one it was created for. callBack must be set before any tap.
            holder2.iv_delete_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.click(position);
                }
            });
            holder2.iv_change_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.editScenes(mdata.get(position));
                }
            });
        }
        return convertView;
    }

    public class ItemType {
        /**
         * Must equal the number of distinct item types, which are 0 and 1.
         */
        public static final int ITEM_TYPE_MAX_COUNT = 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Must return 0 or 1, the ITEM_VIEW_TYPE values of the two holders, because
        // getViewTypeCount reports 2.
        return mdata.get(position).getBaseAddressItem().getItem_type();
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.ITEM_TYPE_MAX_COUNT;
    }

    /**
     * Holder for header rows, view type 0.
     */
    public final class ViewHolder1 {
        public static final int ITEM_VIEW_TYPE = 0;
        public ImageView iv_address_type;
        public TextView tv_address_name;
    }

    /**
     * Holder for scene rows, view type 1; the two iv_ TextViews serve as the edit and delete
     * buttons.
     */
    public final class ViewHolder2 {
        public static final int ITEM_VIEW_TYPE = 1;
        public TextView nameAddress;
        public TextView iv_change_ads;
        public TextView iv_delete_ads;
    }

    /**
     * Implemented by the owning activity: click receives the row position of a delete tap, and
     * editScenes receives the item of an edit tap.
     */
    public interface ScenesCallBack {
        void click(int i);

        void editScenes(ScenesManageItem item);
    }
}
