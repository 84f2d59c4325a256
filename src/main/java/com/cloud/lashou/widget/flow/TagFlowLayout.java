/*
 * Shows one clickable tag per adapter item and tracks which positions are selected. setAdapter and
 * every adapter change run the same rebuild: clear the selection, recreate all tags, select the
 * adapter's preset positions, and report the set. A tap toggles one tag and reports the set again.
 * Taps are kept only in this layout, so a rebuild replaces them with the adapter's preset
 * positions.
 */
package com.cloud.lashou.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} of tags built by a {@link TagAdapter}. Tapping a tag toggles its
 * selection; every change of the selection is reported with the set of selected positions. A
 * selected tag view is drawn in the checked and selected states.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter tagAdapter;
    private OnSelectListener onSelectListener;
    /**
     * Positions currently selected. It mirrors the checked state of the containers and is copied
     * before each report.
     */
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * The adapter must not be null. The listener is called once here, even when no position is
     * preset.
     */
    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        selected.clear();
        changeAdapter();
        notifySelection();
    }

    @Override
    public void onChanged() {
        selected.clear();
        changeAdapter();
        notifySelection();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Old containers are removed first, so a rebuild never duplicates tags.
        removeAllViews();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            TagView container = new TagView(getContext());
            // The tag view draws with its container's checked and selected states, so a selector
            // on the tag shows the selection.
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams childParams = tagView.getLayoutParams();
            MarginLayoutParams params;
            // The container takes over the tag's margins in this layout but always wraps its
            // content. The tag keeps its own width and height inside the container. A tag with no
            // params gets wrap sizes and no margins.
            if (childParams instanceof MarginLayoutParams) {
                params = new MarginLayoutParams((MarginLayoutParams) childParams);
                params.width = LayoutParams.WRAP_CONTENT;
                params.height = LayoutParams.WRAP_CONTENT;
            } else {
                params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            container.addView(tagView, childParams == null
                    ? new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    : new FrameLayout.LayoutParams(childParams.width, childParams.height));
            addView(container, params);
            if (preChecked.contains(i)) {
                container.setChecked(true);
                selected.add(i);
            }
            // A final copy of the index for the anonymous listener to capture.
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle((TagView) v, position);
                }
            });
        }
    }

    private void toggle(TagView view, int position) {
        if (view.isChecked()) {
            view.setChecked(false);
            selected.remove(position);
        } else {
            view.setChecked(true);
            selected.add(position);
        }
        notifySelection();
    }

    private void notifySelection() {
        if (onSelectListener != null) {
            // The listener gets a copy, so it can keep or change the set without touching the
            // layout's own state.
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    /** Holds one tag view and passes its checked and selected state on to it. */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is reserved for state_checked, which is merged in only while the tag
            // is checked.
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }

        @Override
        public void setChecked(boolean checked) {
            // Nothing happens unless the state actually changes. Selected is set together with
            // checked, so selectors keyed on either state react.
            if (this.checked != checked) {
                this.checked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
