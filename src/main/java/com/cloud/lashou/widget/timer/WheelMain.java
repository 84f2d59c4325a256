/*
 * Builds a three-wheel date picker in a given container and reads the chosen date back.
 * initDateTimePicker fills the container with year, month and day WheelViews, each backed by a
 * NumericAdapter over a contiguous range. One shared listener on the year and month wheels
 * rebuilds the day wheel whenever either changes. getTime maps the three wheel indices back to a
 * date. Year indices are offsets from START_YEAR, which is static and shared by every instance, so
 * it must not change between building the wheels and calling getTime.
 */
package com.cloud.lashou.widget.timer;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A date picker of three wheels, year, month and day, placed inside the given view. The day wheel
 * always offers the days of the chosen month, and the years run from START_YEAR to END_YEAR.
 */
public class WheelMain {

    /**
     * These fields are static, so the setters change the range for every WheelMain built
     * afterwards.
     */
    private static int START_YEAR = 1900;
    private static int END_YEAR = 2100;

    private final View view;
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;

    public WheelMain(View view) {
        this.view = view;
    }

    public static void setSTART_YEAR(int startYear) {
        START_YEAR = startYear;
    }

    public static void setEND_YEAR(int endYear) {
        END_YEAR = endYear;
    }

    /** Builds the wheels, showing today's date, or the nearest date within the year range. */
    public void initDateTimePicker() {
        Calendar calendar = Calendar.getInstance();
        // For example, with END_YEAR set to 2000 and a later clock, 2000 is shown; the month and
        // day stay today's.
        int year = Math.max(START_YEAR, Math.min(END_YEAR, calendar.get(Calendar.YEAR)));
        initDateTimePicker(year, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void initDateTimePicker(int year, int month, int day) {
        Context context = view.getContext();
        LinearLayout row;
        // A LinearLayout container is emptied and reused. Any other container must be a ViewGroup,
        // and it gets a new horizontal row as its only child.
        if (view instanceof LinearLayout) {
            row = (LinearLayout) view;
            row.removeAllViews();
        } else {
            row = new LinearLayout(context);
            ((ViewGroup) view).removeAllViews();
            ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        row.setOrientation(LinearLayout.HORIZONTAL);

        // The year index is the offset from START_YEAR, the month is Calendar's 0-based month
        // shown as 1 to 12, and the day index is the day minus one.
        wvYear = addWheel(row, "年", new NumericAdapter(START_YEAR, END_YEAR), year - START_YEAR);
        wvMonth = addWheel(row, "月", new NumericAdapter(1, 12), month);
        wvDay = addWheel(row, "日", new NumericAdapter(1, daysOf(year, month)), day - 1);

        WheelView.OnItemSelectedListener refreshDays = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Reads the wheels after the change. For example, March 31 with February picked in
                // 2023 gives 28 days, so index 30 becomes 27 and day 28 shows.
                int days = daysOf(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem());
                int current = wvDay.getCurrentItem();
                wvDay.setAdapter(new NumericAdapter(1, days));
                wvDay.setCurrentItem(Math.min(current, days - 1));
            }
        };
        wvYear.setOnItemSelectedListener(refreshDays);
        wvMonth.setOnItemSelectedListener(refreshDays);
    }

    private WheelView addWheel(LinearLayout row, String label, NumericAdapter adapter, int current) {
        WheelView wheel = new WheelView(row.getContext());
        wheel.setItemHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                row.getResources().getDisplayMetrics()));
        wheel.setCyclic(false);
        wheel.setLabel(label);
        wheel.isCenterLabel(true);
        wheel.setAdapter(adapter);
        wheel.setCurrentItem(current);
        // Width 0 with weight 1 splits the row evenly among the three wheels.
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static int daysOf(int year, int month) {
        // Calendar months count from 0, so month 1 of 2024 is February and yields 29 days.
        return new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The chosen date as "yyyy-MM-dd". */
    public String getTime() {
        // Locale.US keeps the digits ASCII. Year 2024, month index 1 and day index 28 give
        // "2024-02-29".
        return String.format(Locale.US, "%04d-%02d-%02d", START_YEAR + wvYear.getCurrentItem(),
                wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1);
    }

    private static class NumericAdapter implements WheelAdapter<Integer> {
        private final int min;
        private final int max;

        NumericAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            // The range is inclusive, so 1 to 12 gives 12 items.
            return max - min + 1;
        }

        @Override
        public Integer getItem(int index) {
            return min + index;
        }

        @Override
        public int indexOf(Integer o) {
            // The inverse of getItem: the value minus min is its index.
            return o - min;
        }
    }
}
