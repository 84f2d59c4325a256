/*
 * Adapts a list of store products into grid cells, each showing one picture and four text lines.
 * getCount sizes the grid from the list, and reports zero when the list is null. getView either
 * inflates a new cell and keeps its child views in a ViewHolder stored as the cell's tag, or
 * reuses the holder of a recycled cell. It then fills the cell from the product at that position.
 */
package com.welrolio.cloud.main.store;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.store.storeentiy.StoreProductsList;

import java.util.ArrayList;

class ReatureAdapter extends BaseAdapter{
    private ArrayList<StoreProductsList> products;
    private Context mContext;

    public ReatureAdapter(Context mContext,ArrayList<StoreProductsList> products){
        this.mContext = mContext;
        this.products = products;
    }
    @Override
    public int getCount() {
       return products == null?0:products.size();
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
        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled cell, so one is inflated and its lookups
        // are cached; otherwise the tag saves repeating findViewById on every scroll.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.category_grid_item,null);
            viewHolder = new ViewHolder();
            viewHolder.commodity_icon = (ImageView) convertView.findViewById(R.id.commodity_icon);
            viewHolder.describe_tv = (TextView) convertView.findViewById(R.id.describe_tv);
            viewHolder.current_price_tv = (TextView) convertView.findViewById(R.id.current_price_tv);
            viewHolder.original_cost_tv = (TextView) convertView.findViewById(R.id.original_cost_tv);
            viewHolder.public_praise_tv = (TextView) convertView.findViewById(R.id.public_praise_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PictureUtils.showImageView(mContext,R.mipmap.ic_launcher,products.get(position).getMainPic().getPicUrl(),viewHolder.commodity_icon);
        // The title list must hold at least four entries: index 0 goes to describe_tv, 1 to
        // current_price_tv, 2 to original_cost_tv and 3 to public_praise_tv. A shorter list throws
        // IndexOutOfBoundsException.
        viewHolder.describe_tv.setText(products.get(position).getTitleList().get(0).getTitle());
        viewHolder.current_price_tv.setText(products.get(position).getTitleList().get(1).getTitle());
        viewHolder.original_cost_tv.setText(products.get(position).getTitleList().get(2).getTitle());
        // OR-ing adds the strike-through while keeping the paint's other flags; a recycled cell
        // already has the flag, so setting it again changes nothing.
        viewHolder.original_cost_tv.getPaint().setFlags(viewHolder.original_cost_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        viewHolder.public_praise_tv.setText(products.get(position).getTitleList().get(3).getTitle());
        return convertView;
    }
    class ViewHolder{
       public TextView describe_tv;
       public ImageView commodity_icon;
       public TextView current_price_tv;
       public TextView original_cost_tv;
       public TextView public_praise_tv;
    }
}
