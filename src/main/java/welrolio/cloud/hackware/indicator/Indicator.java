/*
 * FrameLayout whose only child is the CommonNaviga given to setNavigator. onPageSelected is
 * forwarded to that navigator and does nothing while none is set.
 */
package welrolio.cloud.hackware.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import welrolio.cloud.hackware.indicator.buildins.commonnavigator.CommonNaviga;

/**
 * Holds the navigator (the row of titles) and hands it the pager's page changes.
 */
public class Indicator extends FrameLayout {

    private CommonNaviga navigator;

    public Indicator(Context context) {
        super(context);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNaviga navigator) {
        // Setting the same navigator again does nothing, so it is not removed and re-added.
        if (this.navigator == navigator) {
            return;
        }
        // Drops any earlier navigator; passing null leaves the indicator empty.
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) {
            // The navigator fills the indicator in both directions.
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
