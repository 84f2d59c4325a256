/*
 * Renders a shopping cart as one row per shop, and each row holds a rebuilt list of item views
 * with checkboxes, a per-shop edit toggle and a swipe-to-reveal delete label. Selection and edit
 * state live on the ListBean and ListBeanItem objects in the shared list, not in the views. Each
 * click or check change writes those flags and calls notifyDataSetChanged. getView then recomputes
 * each shop's selected flag from its items and reports through SetAllCallBack whether all shops
 * are selected. setSelectedAll and setEditFlag let the owner push cart-wide selection or edit mode
 * into the same state.
 */
package com.welrolio.cloud.main.shoppingcart;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.lashou.widget.SwipeLinearLayout;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.shoplist.ShopListActivity;

import java.util.ArrayList;

class ShoppingCartAdapter extends BaseAdapter {
    /**
     * The constructor keeps the caller's list reference, so flag changes made here are seen by
     * whoever holds that list.
     */
    private ArrayList<ListBean> list;
    private Context mContext;
    private SetAllCallBack setAllCallBack;
    /**
     * True while cart-wide edit mode is on, which hides each shop's own edit button; only
     * setEditFlag changes it.
     */
    private boolean allEditFlag = false;
    private boolean selectedAll;

    public ShoppingCartAdapter(Context context, ArrayList<ListBean> list, SetAllCallBack setAllCallBack) {
        this.mContext = context;
        this.list = list;
        this.setAllCallBack = setAllCallBack;
    }

    @Override
    public int getCount() {
        // One row per shop; each shop's items are nested inside its row.
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.shopping_cart_parent_item, null);
            holder = new ViewHolder();
            holder.child_list = (LinearLayout) convertView.findViewById(R.id.child_list);
            holder.selected_iv_parent = (ImageView) convertView.findViewById(R.id.selected_iv_parent);
            holder.shop_detail = (RelativeLayout) convertView.findViewById(R.id.shop_detail);
            holder.edit_tv = (TextView) convertView.findViewById(R.id.edit_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Item views are rebuilt from scratch on every bind, even for a recycled row, so no
        // listener from an earlier position survives on them.
        holder.child_list.removeAllViews();
        for (int i = 0; i < list.get(position).getItem().size(); i++) {
            final ListBeanItem mItem = list.get(position).getItem().get(i);
            View view = LinearLayout.inflate(mContext, R.layout.shopping_cart_child_item, null);
            LinearLayout standard_ll = (LinearLayout) view.findViewById(R.id.standard_ll);
            final TextView delete_tv = (TextView) view.findViewById(R.id.delete_tv);
            CheckBox selected_iv = (CheckBox) view.findViewById(R.id.selected_iv);
            LinearLayout unedit_ll = (LinearLayout) view.findViewById(R.id.unedit_ll);
            LinearLayout edit_ll = (LinearLayout) view.findViewById(R.id.edit_ll);
            // The shop's own edit flag picks which of the two item layouts is shown.
            if (list.get(position).isEditFlag()) {
                unedit_ll.setVisibility(View.GONE);
                edit_ll.setVisibility(View.VISIBLE);
            } else {
                unedit_ll.setVisibility(View.VISIBLE);
                edit_ll.setVisibility(View.GONE);
            }

            // This is set before the listener is attached, and the checkbox is freshly inflated,
            // so setting it fires no callback.
            selected_iv.setChecked(mItem.isItemFlag());
            // Writing the item flag and redrawing lets the recount loop below refresh the shop's
            // flag, its icon and the all-selected callback.
            selected_iv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mItem.setItemFlag(isChecked);
                    notifyDataSetChanged();
                }
            });
            final SwipeLinearLayout child_ll = (SwipeLinearLayout) view.findViewById(R.id.child_ll);
            child_ll.setSlideListener(new SwipeLinearLayout.SlideListener() {
                @Override
                public void listener(int flag) {
                   // Swipes move the delete label only while this shop is in edit mode; otherwise
                   // it is forced hidden.
                   if(list.get(position).isEditFlag()){
                       // direction 1 hides the delete button, any other direction reveals it
                       if (1 == flag) {
                           if (delete_tv.getVisibility() == View.VISIBLE) {
                               TranslateAnimation ta = new TranslateAnimation(0, 200, 0, 0);
                               ta.setDuration(100);
                               delete_tv.startAnimation(ta);
                               delete_tv.setVisibility(View.GONE);
                           }
                       } else if (delete_tv.getVisibility() == View.GONE) {
                           TranslateAnimation ta = new TranslateAnimation(100, 0, 0, 0);
                           ta.setDuration(100);
                           delete_tv.startAnimation(ta);
                           delete_tv.setVisibility(View.VISIBLE);
                       }
                   }else{
                       delete_tv.setVisibility(View.GONE);
                   }

                }
            });

            standard_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectStandard();
                }
            });


            holder.child_list.addView(view);
        }
        // Recomputes the shop flag. It is set true for each selected item until the first
        // unselected one, which sets it false and stops. For items [on, off, on] the result is
        // false with the unselected icon. An empty item list leaves both the flag and the icon as
        // they were.
        for (ListBeanItem item : list.get(position).getItem()) {
            if (!item.isItemFlag()) {
                list.get(position).setFalg(false);
                holder.selected_iv_parent.setImageResource(R.mipmap.unselected_icon);
                break;
            } else {
                list.get(position).setFalg(true);
                holder.selected_iv_parent.setImageResource(R.mipmap.selected_icon);
            }
        }
        final ViewHolder finalHolder = holder;
        holder.selected_iv_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop flag is read but not changed inside this loop, so every item gets the
                // opposite of the shop's current flag; for example, a fully selected shop clears
                // all its items.
                for (ListBeanItem bItem : list.get(position).getItem()) {
                    if (list.get(position).isFalg()) {
                        bItem.setItemFlag(false);
                        finalHolder.selected_iv_parent.setImageResource(R.mipmap.unselected_icon);
                    } else {
                        bItem.setItemFlag(true);
                        finalHolder.selected_iv_parent.setImageResource(R.mipmap.selected_icon);
                    }
                }
                // Then the shop flag itself is toggled to match the items just written, before the
                // redraw recounts it.
                if (list.get(position).isFalg()) {
                    finalHolder.selected_iv_parent.setImageResource(R.mipmap.unselected_icon);
                    list.get(position).setFalg(false);
                } else {
                    list.get(position).setFalg(true);
                    finalHolder.selected_iv_parent.setImageResource(R.mipmap.selected_icon);
                }
                notifyDataSetChanged();
            }
        });
        holder.shop_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ShopListActivity.class));
            }
        });

        // Calls the callback with true for each selected shop until the first unselected shop,
        // which sends false and stops, so the last call says whether every shop is selected. An
        // empty list sends nothing. This runs on every bind, so one redraw can fire the callback
        // many times.
        for (ListBean bean : list) {
            if (!bean.isFalg()) {
                setAllCallBack.allCallBack(false);
                break;
            } else {
                setAllCallBack.allCallBack(true);
            }
        }
        // In cart-wide edit mode the per-shop button is hidden. Otherwise its label is "完成" while
        // this shop is editing and "编辑" when it is not, matching the click handler below.
        if(allEditFlag){
            holder.edit_tv.setVisibility(View.GONE);
        }else {
            holder.edit_tv.setVisibility(View.VISIBLE);
            if (list.get(position).isEditFlag()) {
                finalHolder.edit_tv.setText("完成");
            } else {
                finalHolder.edit_tv.setText("编辑");
            }
        }
        holder.edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only this shop's edit flag; the redraw then swaps its item layouts and
                // relabels the button.
                if (list.get(position).isEditFlag()) {
                    finalHolder.edit_tv.setText("编辑");
                    list.get(position).setEditFlag(false);
                } else {
                    list.get(position).setEditFlag(true);
                    finalHolder.edit_tv.setText("完成");
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    /**
     * Shows a bottom-anchored dialog stretched to full screen width, with its own animation style;
     * it takes no item, so it is the same for every click.
     */
    private void selectStandard() {
        Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_submit_order_shop_goods_specification, null);
        dialog.setContentView(contentView);
        // The view was inflated with no parent, so it gets layout params only once setContentView
        // adds it to the dialog; this read must come after that call.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Writes the same flag to every shop and every item, then redraws; getView's recount then
     * reports the all-selected state back through the callback.
     */
    public void setSelectedAll(boolean selectedAll) {
        for (ListBean bean : list) {
            bean.setFalg(selectedAll);
            for (ListBeanItem item : bean.getItem()) {
                item.setItemFlag(selectedAll);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Puts every shop into or out of edit mode and records the cart-wide mode that hides per-shop
     * edit buttons.
     */
    public void setEditFlag(boolean flag) {
        for (ListBean bean: list){
            bean.setEditFlag(flag);
        }
        allEditFlag = flag;
        notifyDataSetChanged();
    }


    /**
     * Caches the parent row's views on the recycled convertView through its tag, so rebinding
     * skips the findViewById lookups.
     */
    public class ViewHolder {
        LinearLayout child_list;
        TextView edit_tv;
        ImageView selected_iv_parent;
        RelativeLayout shop_detail;
    }

    /**
     * Receives whether every shop is selected; a single redraw may call it several times.
     */
    public interface SetAllCallBack {
        void allCallBack(boolean flag);
    }

}
