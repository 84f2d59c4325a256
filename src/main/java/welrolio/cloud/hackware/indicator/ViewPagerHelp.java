/*
 * Registers a page-change listener on the ViewPager that passes each newly selected page position
 * to the indicator; scrolling and dragging are not forwarded.
 */
package welrolio.cloud.hackware.indicator;

import android.support.v4.view.ViewPager;

/**
 * Lets an indicator follow the pages of a ViewPager.
 */
public class ViewPagerHelp {

    public static void bind(final Indicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
