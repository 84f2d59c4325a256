/*
 * When the offscreen limit is 0, the pager's adapter is wrapped in LazyAdapter, which asks the
 * real adapter only for pages recorded as shown and hands back placeholders for the rest. The
 * pager itself always runs with a limit of at least 1. Selecting a page records it and posts a
 * data-change notice, after which the pager swaps that page's placeholder for a real page.
 * getAdapter hides the wrapper, so callers always get back the adapter they set.
 */
package com.cloud.lashou.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager that accepts an offscreen page limit of 0. With that limit a page is created only
 * once it has been shown: its neighbours stay empty placeholders until the user settles on them.
 * Pages already shown behave as in a plain ViewPager. Other limits work as usual.
 */
public class LazyViewPager extends ViewPager {

    private boolean lazy;
    private LazyAdapter lazyAdapter;

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // markShown is true only on a page's first selection, so each page causes at most
                // one refresh; posting lets the pager finish handling the selection before it is
                // asked to repopulate.
                if (lazyAdapter != null && lazyAdapter.markShown(position)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (lazyAdapter != null) {
                                lazyAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        boolean wasLazy = lazy;
        lazy = limit <= 0;
        // ViewPager does not accept a limit below 1, so 0 is passed on as 1 and kept only in lazy.
        super.setOffscreenPageLimit(Math.max(limit, 1));
        // Switching mode sets the current adapter again so it is wrapped or unwrapped to match;
        // getAdapter returns the unwrapped adapter, so a wrapper is never wrapped a second time.
        if (wasLazy != lazy && getAdapter() != null) {
            setAdapter(getAdapter());
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (lazyAdapter != null) {
            // Detaching stops the old real adapter's changes from reaching a wrapper the pager no
            // longer uses.
            lazyAdapter.detach();
            lazyAdapter = null;
        }
        if (lazy && adapter != null) {
            lazyAdapter = new LazyAdapter(adapter);
            super.setAdapter(lazyAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof LazyAdapter ? ((LazyAdapter) adapter).real : adapter;
    }

    /** Stands in for a page that has not been shown yet. */
    private static final class Placeholder {
        final int position;

        Placeholder(int position) {
            this.position = position;
        }
    }

    private final class LazyAdapter extends PagerAdapter {
        final PagerAdapter real;
        final SparseBooleanArray shown = new SparseBooleanArray();
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                // A change in the real adapter is passed on as a change of the wrapper, which is
                // the adapter the pager observes.
                notifyDataSetChanged();
            }
        };

        LazyAdapter(PagerAdapter real) {
            this.real = real;
            real.registerDataSetObserver(observer);
        }

        void detach() {
            real.unregisterDataSetObserver(observer);
        }

        /** Returns true when the page had not been shown before. */
        boolean markShown(int position) {
            if (shown.get(position)) {
                return false;
            }
            shown.put(position, true);
            return true;
        }

        @Override
        public int getCount() {
            return real.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The current page always counts as shown, so the page visible right after setAdapter,
            // such as position 0, is real at once.
            if (position == getCurrentItem()) {
                shown.put(position, true);
            }
            if (!shown.get(position)) {
                // A placeholder adds no view to the container, and isViewFromObject rejects it, so
                // no child is ever matched to it.
                return new Placeholder(position);
            }
            return real.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (!(object instanceof Placeholder)) {
                real.destroyItem(container, position, object);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            if (object instanceof Placeholder) {
                // Once its page has been shown, a placeholder reports POSITION_NONE; on the next
                // refresh the pager destroys it (a no-op here) and calls instantiateItem again,
                // which now reaches the real adapter.
                return shown.get(((Placeholder) object).position) ? POSITION_NONE : POSITION_UNCHANGED;
            }
            return real.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return !(object instanceof Placeholder) && real.isViewFromObject(view, object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (!(object instanceof Placeholder)) {
                real.setPrimaryItem(container, position, object);
            }
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return real.getPageTitle(position);
        }

        @Override
        public float getPageWidth(int position) {
            return real.getPageWidth(position);
        }

        @Override
        public Parcelable saveState() {
            return real.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            real.restoreState(state, loader);
        }
    }
}
