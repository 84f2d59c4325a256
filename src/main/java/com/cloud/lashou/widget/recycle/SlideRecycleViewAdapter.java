/*
 * Lays out adapter positions as headers, then list items, then footers, and converts between
 * adapter positions and list indices by subtracting the header count. Each header or footer view
 * gets its own view type from fixedViewType, stored in mFixedViewTypes, so onCreateViewHolder can
 * return that exact view as the holder and onBindViewHolder skips it. List rows share TYPE_ITEM,
 * are inflated from the item layout, and are bound by convert and then convertWithPosition. If the
 * RecyclerView already has a GridLayoutManager when this adapter attaches, headers and footers
 * fill a whole row.
 */
package com.cloud.lashou.widget.recycle;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list that inflates one layout per row and lets subclasses bind it in convert.
 * Header views come before the rows and footer views after them; positions handed to the item
 * click listener and to convertWithPosition are list indices, not adapter positions.
 */
public abstract class SlideRecycleViewAdapter<T> extends RecyclerView.Adapter<SlideViewHolder> {

    private static final int TYPE_ITEM = 0;
    /**
     * Header and footer types start here, far above TYPE_ITEM, and grow by one for each new view;
     * numbers are never reused.
     */
    private static final int FIRST_FIXED_TYPE = 100000;

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    private final int mItemLayoutId;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    /**
     * Maps each fixed view type to its header or footer view; entries are created lazily by
     * getItemViewType and dropped when their list is cleared.
     */
    private final SparseArray<View> mFixedViewTypes = new SparseArray<>();
    private int mNextFixedType = FIRST_FIXED_TYPE;
    private OnItemClickListener mOnItemClickListener;

    public SlideRecycleViewAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = context;
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    /**
     * Binds one row; it runs before convertWithPosition for every bound row.
     */
    public abstract void convert(SlideViewHolder holder, T item);

    public void convertWithPosition(SlideViewHolder holder, T item, int position) {
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Replaces the list reference itself, not its contents; a null list counts as empty.
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Takes a list index, not an adapter position.
     */
    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * position is a list index into a list that must accept inserts; the insert notice is shifted
     * by the header count, so with 2 headers an insert at index 0 notifies adapter position 2.
     */
    public void addItem(T item, int position) {
        mDatas.add(position, item);
        notifyItemInserted(position + mHeaderViews.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The new view gets its type lazily, the first time getItemViewType reaches its position.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public void clearHeaderView() {
        forgetFixedViews(mHeaderViews);
        notifyDataSetChanged();
    }

    public void clearFooterView() {
        forgetFixedViews(mFooterViews);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    private void forgetFixedViews(List<View> views) {
        for (View view : views) {
            // indexOfValue matches by identity; once the mapping is removed, a re-added view gets
            // a fresh type number.
            int index = mFixedViewTypes.indexOfValue(view);
            if (index >= 0) {
                mFixedViewTypes.removeAt(index);
            }
        }
        views.clear();
    }

    /**
     * The number of items, headers and footers left out.
     */
    public int getAdvanceCount() {
        // A null list counts as empty, so headers and footers still show without data.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + getAdvanceCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, 3 items and 1 footer, positions 0–1 get header types, 2–4 get TYPE_ITEM,
        // and 5 gets the footer's type.
        int headers = mHeaderViews.size();
        if (position < headers) {
            return fixedViewType(mHeaderViews.get(position));
        }
        int dataPosition = position - headers;
        if (dataPosition < getAdvanceCount()) {
            return TYPE_ITEM;
        }
        return fixedViewType(mFooterViews.get(dataPosition - getAdvanceCount()));
    }

    private int fixedViewType(View view) {
        // An existing mapping is reused so that a view keeps one type across calls; otherwise the
        // view gets the next free number.
        int index = mFixedViewTypes.indexOfValue(view);
        if (index >= 0) {
            return mFixedViewTypes.keyAt(index);
        }
        int type = mNextFixedType++;
        mFixedViewTypes.put(type, view);
        return type;
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixedView = mFixedViewTypes.get(viewType);
        if (fixedView != null) {
            // A view can have only one parent, so a fixed view is detached from any previous one,
            // such as an earlier holder's parent, before reuse.
            if (fixedView.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixedView.getParent()).removeView(fixedView);
            }
            // Default layout params: full width, and the view's own height.
            if (fixedView.getLayoutParams() == null) {
                fixedView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new SlideViewHolder(fixedView);
        }
        View itemView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        final SlideViewHolder holder = new SlideViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converted to a list index at click time; during an unfinished update
                // getAdapterPosition gives -1, which minus the header count is negative and fails
                // the range check.
                int position = holder.getAdapterPosition() - mHeaderViews.size();
                if (mOnItemClickListener != null && position >= 0 && position < getAdvanceCount()) {
                    mOnItemClickListener.onItemClickListener(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SlideViewHolder holder, int position) {
        // Header and footer holders already show their own view and need no binding.
        if (holder.getItemViewType() != TYPE_ITEM) {
            return;
        }
        int dataPosition = position - mHeaderViews.size();
        T item = mDatas.get(dataPosition);
        convert(holder, item);
        convertWithPosition(holder, item, dataPosition);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Rows take one span, while headers and footers take every span, so each sits
                    // on a row of its own.
                    return getItemViewType(position) == TYPE_ITEM ? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }
    }
}
