/*
 * Wraps the caller's ListAdapter so every row it returns sits inside a SwipeMenuLayout next to
 * menu buttons. setAdapter installs a BaseAdapter that forwards count, items, ids and observer
 * registration. Its getView calls menuRow, which asks the SwipeMenuCreator for a fresh SwipeMenu
 * and turns each SwipeMenuItem into a TextView button. The creator is read when a row is built and
 * the listener when a button is tapped, so a creator set later only affects rows built afterwards.
 */
package com.cloud.lashou.widget.swiplelist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.lashou.widget.swiplelist.swipemenu.bean.SwipeMenu;
import com.cloud.lashou.widget.swiplelist.swipemenu.bean.SwipeMenuItem;
import com.cloud.lashou.widget.swiplelist.swipemenu.interfaces.OnMenuItemClickListener;
import com.cloud.lashou.widget.swiplelist.swipemenu.interfaces.SwipeMenuCreator;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * ListView whose rows slide to the left to show a menu made by the SwipeMenuCreator. A tap on a
 * menu button closes the row and reports its position and the button's index to the listener.
 * The given adapter keeps its rows and its data set observers.
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** Inside a scrolling parent (a RecyclerView header) it measures all of its rows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In UNSPECIFIED mode a ListView measures only one row; an AT_MOST spec lets it sum all
        // rows. Shifting by 2 keeps the size within the 30 bits a MeasureSpec leaves beside its
        // mode.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Passing null clears the list's adapter as usual.
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                // Observers are registered straight on the given adapter, so its
                // notifyDataSetChanged refreshes this list.
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is not handed on, because a recycled view here is a SwipeMenuLayout
                // wrapper rather than a view the given adapter built. Each call therefore builds a
                // new row.
                return menuRow(position, adapter.getView(position, null, parent));
            }
        });
    }

    private View menuRow(final int position, View content) {
        final SwipeMenuLayout row = new SwipeMenuLayout(getContext());
        ViewGroup.LayoutParams given = content.getLayoutParams();
        // The content fills the row's width and keeps its own height when it has layout params;
        // otherwise it wraps.
        row.addView(content, new MarginLayoutParams(LayoutParams.MATCH_PARENT, given != null ? given.height : LayoutParams.WRAP_CONTENT));
        final SwipeMenu menu = new SwipeMenu(getContext());
        // With no creator the menu stays empty, and the row holds only its content.
        if (mMenuCreator != null) {
            mMenuCreator.create(menu);
        }
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            // The title size is read in sp, while the button width below is in pixels.
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            button.setBackground(item.getBackground());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row starts closing before the listener runs. The position reported is
                    // the one the row was built for.
                    row.smoothClose();
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
            // Buttons are added after the content in the menu's order, each as tall as the row.
            row.addView(button, new MarginLayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
        return row;
    }
}
