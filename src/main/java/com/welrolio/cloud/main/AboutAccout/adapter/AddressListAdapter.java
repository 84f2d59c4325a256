/*
 * Shows a list of address records in two row layouts: a heading row with a scene icon and label,
 * and a content row with contact, phone, location and three action buttons. Callers fill it
 * through setMdata, register a CallBack and mark the default row with setSelectPosition. getView
 * calls getItemViewType, which reads the item_type of each record's BaseAddressItem, to pick the
 * layout, then binds the row from mdata at that position. Taps on a content row go to the
 * CallBack, and setSelected and setNoSelected restyle the default-address label.
 */
package com.welrolio.cloud.main.AboutAccout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.cloud.R;
import com.welrolio.cloud.main.AboutAccout.entity.AddressItem;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    private Context mContext;
    private CallBack myCallBack;
    /**
     * -1 matches no position, so until setSelectPosition is called every content row is drawn with
     * the unselected style.
     */
    private int selectPosition = -1;
    /**
     * setMdata copies elements into this list rather than keeping the caller's list, so later
     * changes to that list only show after another setMdata call.
     */
    private List<AddressItem> mdata = new ArrayList<>();
    public AddressListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Every element must be an AddressItem with a BaseAddressItem, since getItemViewType and
     * getView read one from each row.
     */
    public void setMdata(List mdata) {
        this.mdata.clear();
        this.mdata.addAll(mdata);
        notifyDataSetChanged();
    }

    public void setMyCallBack(CallBack myCallBack) {
        this.myCallBack = myCallBack;
    }

    /**
     * This setter does not request a redraw; the new value takes effect when getView next binds
     * the rows, for example after setMdata calls notifyDataSetChanged.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when setMdata changes the order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The view type decides both the layout and the holder class; ListView hands back a
        // recycled convertView only from a row of the same type, given the two types declared by
        // getViewTypeCount, so the tag casts below match.
        final int itemType = getItemViewType(position);
        if (itemType == ViewHolder1.ITEM_VIEW_TYPE){
            final ViewHolder1 viewHolder1;
            // Inflate once and cache the child views in the tag, so a recycled row skips the
            // findViewById lookups.
            if (convertView == null){
                viewHolder1 = new ViewHolder1();
                View viewItem1 = View.inflate(mContext, R.layout.item_address_title, null);
                viewHolder1.iv_address_type = (ImageView) viewItem1.findViewById(R.id.iv_address_type);
                viewHolder1.tv_address_name = (TextView) viewItem1.findViewById(R.id.tv_address_name);
                viewItem1.setTag(viewHolder1);
                convertView = viewItem1;
            } else {
                viewHolder1 = (ViewHolder1) convertView.getTag();
            }
            // For a record with a photo, home, company and school set the matching icon and the
            // label 家, 公司 or 学校; any other scenesType sets neither, leaving what the recycled row
            // showed.
            if (mdata.get(position).getBaseAddressItem().isHasPhoto()){
                viewHolder1.iv_address_type.setVisibility(View.VISIBLE);
                if (mdata.get(position).getBaseAddressItem().getScenesType().equals("home")){
                    viewHolder1.iv_address_type.setImageResource(R.mipmap.home);
                    viewHolder1.tv_address_name.setText("家");
                } else if (mdata.get(position).getBaseAddressItem().getScenesType().equals("company")){
                    viewHolder1.iv_address_type.setImageResource(R.mipmap.company);
                    viewHolder1.tv_address_name.setText("公司");
                } else if (mdata.get(position).getBaseAddressItem().getScenesType().equals("school")){
                    viewHolder1.iv_address_type.setImageResource(R.mipmap.school);
                    viewHolder1.tv_address_name.setText("学校");
                }
            } else {
                // Without a photo the icon is hidden and the label reads 其他.
                viewHolder1.iv_address_type.setVisibility(View.GONE);
                viewHolder1.tv_address_name.setText("其他");
            }
        } else if (itemType == ViewHolder2.ITEM_VIEW_TYPE){
            final ViewHolder2 viewHolder2;
            if (convertView == null){
                viewHolder2 = new ViewHolder2();
                View viewItem2 = View.inflate(mContext, R.layout.item_address_content, null);
                viewHolder2.iv_change_ads = (TextView) viewItem2.findViewById(R.id.iv_change_ads);
                viewHolder2.iv_delete_ads = (TextView) viewItem2.findViewById(R.id.iv_delete_ads);
                viewHolder2.tv_default_address = (TextView) viewItem2.findViewById(R.id.tv_default_address);
                viewHolder2.nickName = (TextView) viewItem2.findViewById(R.id.address_title);
                viewHolder2.tel = (TextView) viewItem2.findViewById(R.id.address_manage_phone);
                viewHolder2.address = (TextView) viewItem2.findViewById(R.id.address_addressManage);
                viewItem2.setTag(viewHolder2);
                convertView = viewItem2;
            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }
            viewHolder2.nickName.setText(mdata.get(position).getContact());
            viewHolder2.tel.setText(mdata.get(position).getPhone());
            // Location and address are joined with a colon, so location "A" and address "B" give
            // "A:B".
            viewHolder2.address.setText(mdata.get(position).getLocation()+":"+mdata.get(position).getAddress());
            // Listeners are set again on every bind so a recycled row reports the position it
            // shows now, not the one it was built for.
            viewHolder2.tv_default_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myCallBack.defaultClick(position);
                }
            });
            // Both branches are needed because a recycled view keeps the previous row's style;
            // only the row at selectPosition gets the selected look.
            if (selectPosition == position){
                setSelected(viewHolder2.tv_default_address);
            } else {
                setNoSelected(viewHolder2.tv_default_address);
            }
            viewHolder2.iv_delete_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myCallBack.click(position);
                }
            });
            viewHolder2.iv_change_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit passes the record itself, while delete and default pass only the
                    // position.
                    myCallBack.editClick(mdata.get(position));
                }
            });
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The returned value must be 0 or 1, the ITEM_VIEW_TYPE of one of the two holders, because
        // ListView expects types below getViewTypeCount.
        return mdata.get(position).getBaseAddressItem().getItem_type();
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.ITEM_TYPE_MAX_COUNT;
    }

    public final class ViewHolder1{
        public static final int ITEM_VIEW_TYPE = 0;
        public ImageView iv_address_type;
        public TextView tv_address_name;

    }

    public final class ViewHolder2 {

        public static final int ITEM_VIEW_TYPE = 1;
        public TextView iv_change_ads;
        public TextView iv_delete_ads;
        public TextView tv_default_address;
        public TextView nickName;
        public TextView tel;
        public TextView address;
    }

    public class ItemType {
        public static final int ITEM_TYPE_MAX_COUNT = 2;
    }

    /**
     * click comes from the delete button, defaultClick from the default-address label and
     * editClick from the change button.
     */
    public interface CallBack{
        void click(int position);
        void defaultClick(int position);
        void editClick(AddressItem item);
    }

    /**
     * setCompoundDrawables draws the drawable with its own bounds, so they are set to its minimum
     * size first; otherwise it keeps whatever bounds it already had.
     */
    public void setSelected(TextView tv){
        tv.setText("默认地址");
        tv.setTextColor(Color.parseColor("#f65b71"));
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.default_address_selected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Mirror of setSelected with the 设为默认 label, a dark grey colour and the unselected icon.
     */
    public void setNoSelected(TextView tv){
        tv.setText("设为默认");
        tv.setTextColor(Color.parseColor("#3c3c3c"));
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.default_address_unselected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

}
