/*
 * Horizontally scrolling step timeline. setData copies the steps and builds one row of inflated
 * schedule_item views, each sized to a fraction of the screen width. It then calls begin, which
 * binds each step's text and time and marks steps up to showCount as reached. initView does
 * nothing, so the content row exists only after setData.
 */
package com.welrolio.cloud.main.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.lashou.utils.DensityUtil;
import com.welrolio.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ScheduleView extends HorizontalScrollView {

    /**
     * This is the view's own copy of the steps, cleared and refilled on each setData call.
     */
    private List<DataAndTime> strings = new ArrayList<DataAndTime>();
    private int oneScreenMax = 5;

    private LinearLayout layout;

    public ScheduleView(Context context) {
        super(context);
        initView(context);
    }

    public ScheduleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScheduleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

    }

    public void setData(Activity activity, List<DataAndTime> strings, int showCount){
        this.strings.clear();
        this.strings.addAll(strings);
        int width = DensityUtil.getScreenWidth(activity);

        layout = new LinearLayout(activity);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        // HorizontalScrollView allows a single direct child, so setData can run once per instance;
        // a second call makes this addView throw.
        addView(layout);
        // 一屏最多显示 oneScreenMax 个
        int lenth;
        // With 8 steps lenth is 5, so each item is width/5 wide and five fit on screen while the
        // rest scroll. With 3 steps each item is width/3 and they fill the screen. With an empty
        // list the loop never runs, so width/0 is never evaluated.
        if(this.strings.size() > oneScreenMax){

            lenth = oneScreenMax;
        }else {
            lenth = this.strings.size();
        }

        for(int i=0;i<strings.size();i++){
            View view = View.inflate(activity,R.layout.schedule_item,null);
            LayoutParams params2 = new LayoutParams(width/lenth,LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params2);
            layout.addView(view);
        }

        begin(strings.size(),showCount);
    }

    /**
     * 初始化子布局
     * @param lenth
     * @param showCount
     */
    private void begin(int lenth, int showCount){
        try {
            for(int i=0;i<lenth;i++){
                DataAndTime s = strings.get(i);
                View view = layout.getChildAt(i);
                view.setVisibility(VISIBLE);
                // The first step hides its left connector and the last hides its right one; when
                // there is only one step, only the first branch runs.
                if(i == 0){
                    // 开始
                    startView(view);
                }else if(i == lenth - 1){
                    // 结束
                    endView(view);
                }
                bindItem(view,s);
                // Items 0 through showCount are selected, and the item at showCount has its right
                // connector unselected so the line stops at that dot. For example, showCount 2 of
                // 5 selects three dots. A negative showCount selects nothing, and showCount at or
                // past the last index selects all of them.
                if(i <= showCount){
                    selectItem(view);
                    if(i == showCount){
                        View vRight = view.findViewById(R.id.view_right);
                        vRight.setSelected(false);
                    }
                }
            }
            invalidate();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindItem(View view, DataAndTime s){
        TextView tv_text = view.findViewById(R.id.tv_text);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_time2 = view.findViewById(R.id.tv_time2);
        tv_text.setText(s.text);
        String time = s.time;
        if(!TextUtils.isEmpty(time)){
            // 较长的时间分两行显示
            if(time.length() > 8){
                // The time is split into two lines, so a 10-character time gives td 6, putting
                // characters 0–5 on the first line and 6–9 on the second. A 9-character time gives
                // td 5, so the lines are 5 and 4 characters.
                int td = time.length()/2 + 1;
                tv_time.setVisibility(View.VISIBLE);
                tv_time2.setVisibility(View.VISIBLE);
                tv_time.setText(time.substring(0, td));
                tv_time2.setText(time.substring(td, time.length()));
            }else{
                tv_time.setVisibility(View.VISIBLE);
                tv_time2.setVisibility(View.GONE);
                tv_time.setText(time);
            }
        }else{
            tv_time.setVisibility(View.GONE);
            tv_time2.setVisibility(View.GONE);
        }
    }

    private void endView(View view){
        View view_right = view.findViewById(R.id.view_right);
        view_right.setVisibility(View.INVISIBLE);
    }

    private void startView(View view){
        View view_left = view.findViewById(R.id.view_left);
        view_left.setVisibility(View.INVISIBLE);
    }

    private void selectItem(View view){
        View view_left = view.findViewById(R.id.view_left);
        view_left.setSelected(true);
        View image_dot = view.findViewById(R.id.image_dot);
        image_dot.setSelected(true);
        View view_right = view.findViewById(R.id.view_right);
        view_right.setSelected(true);
    }

    private void selectHalfItem(View view){
        View view_left = view.findViewById(R.id.view_left);
        view_left.setSelected(true);
        View image_dot = view.findViewById(R.id.image_dot);
        image_dot.setSelected(true);
        View view_right = view.findViewById(R.id.view_right);
        view_right.setSelected(false);
    }

    /**
     * The fields are private but read directly by bindItem, which the outer class is allowed to
     * do.
     */
    static public class DataAndTime {
        private String text; // 文字
        private String time;

        public DataAndTime(String text, String time) {
            this.text = text;
            this.time = time;
        }
    }

}
