/*
 * Runs a reminder-management screen built around a single swipe list bound straight from
 * activity_news_manager, with no recycler adapter set. The left action opens a bottom confirmation
 * popup that dims the window; the popup's confirm button and the right action both close the
 * screen. onCreate registers listeners, then setViews fills the title and builds the two-row list,
 * whose swiped-in delete button removes a row. The popup fields are created only when the popup
 * opens, so the handlers for its buttons rely on show2SureDialog having run.
 */
package com.welrolio.cloud.main.news;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.widget.recycle.SlideRecycleViewAdapter;
import com.cloud.lashou.widget.recycle.SlideViewHolder;
import com.cloud.lashou.widget.swiplelist.SwipeMenuListView;
import com.cloud.lashou.widget.swiplelist.swipemenu.bean.SwipeMenu;
import com.cloud.lashou.widget.swiplelist.swipemenu.bean.SwipeMenuItem;
import com.cloud.lashou.widget.swiplelist.swipemenu.interfaces.OnMenuItemClickListener;
import com.cloud.lashou.widget.swiplelist.swipemenu.interfaces.SwipeMenuCreator;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.news.adapter.NewsHeaderListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsManagerActivity2 extends BaseActivity implements InitViews, View.OnClickListener {

    @BindView(R.id.iv_back)
    FrameLayout iv_back;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_titile)
    TextView tv_titile;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Not bound from the layout; show2SureDialog assigns these from the popup view on each call.
     */
    TextView tv_cancel;
    TextView tv_male;
    RelativeLayout pop_layout;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;
    /**
     * Null until show2SureDialog runs; only buttons inside the popup dismiss it, so it exists
     * whenever they fire.
     */
    private PopupWindow popupWindow;

    /**
     * Bound from activity_news_manager, so that layout must contain a SwipeMenuListView with this
     * id.
     */
    @BindView(R.id.smHeaderList)
    SwipeMenuListView mHeaderList;
    private List<String> mAppList;
    private NewsHeaderListAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_manager);
        setListeners();
        setViews();
        getApplicationContext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_male://删除
                // Dismissing runs the listener that resets alpha to 1 before the screen finishes.
                popupWindow.dismiss();
                finish();
                break;
            case R.id.tv_cancel://取消
                backgroundAlpha(1f);
                // The dismiss listener sets alpha to 1 again after this, which has no further
                // effect.
                popupWindow.dismiss();
                break;
            case R.id.tv_left://取消

                show2SureDialog();

                break;
            case R.id.tv_right://完成

                finish();

                break;
        }

    }

    /**
     * 弹出删除提示框
     */
    protected void show2SureDialog() {

        // Inflated without a parent because the PopupWindow hosts the view.
        View popupWindowView = getLayoutInflater().inflate(R.layout.alert_address_manage_dialog, null);
        tv_cancel = (TextView) popupWindowView.findViewById(R.id.tv_cancel);
        tv_male = (TextView) popupWindowView.findViewById(R.id.tv_male);
        pop_layout = (RelativeLayout) popupWindowView.findViewById(R.id.pop_layout);
        // Full width, content height, and focusable, so the popup takes input while it is shown.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        //设置背景透明
        backgroundAlpha(0.5f);
        // Undoes the 0.5 dimming on every dismissal, whichever button caused it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        tv_male.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Clicks on pop_layout reach onClick but match no case there, so nothing happens.
        pop_layout.setOnClickListener(this);
        //生成PopupWindow的父view
        popupWindow.showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置屏幕的透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Window alpha applies to the whole activity: 0.5 halves its opacity behind the popup, and
        // 1 makes it opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;    //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void setViews() {
        initTitle();
        initList();
    }

    private void initList() {
        mAppList = new ArrayList<String>();
        mAppList.add("系统信息");
        mAppList.add("快递信息");

        mAdapter = new NewsHeaderListAdapter(this, mAppList);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Runs for each swiped row's menu and adds one red delete button, 80 dp wide.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#f65b71")));
                // set item width
                openItem.setWidth(dp2px(80));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

            }
        };
        // set creator
        mHeaderList.setMenuCreator(creator);
        mHeaderList.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only case 0 is handled because the creator adds just one button. Deleting
                // position 0 of the two rows leaves one, and notifyDataSetChanged redraws from the
                // adapter's data.
                switch (index) {
                    case 0:
                        mAppList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // The adapter is set last, after the menu creator and click listener are in place.
        mHeaderList.setAdapter(mAdapter);
    }

    /**
     * 标题bar
     */
    private void initTitle() {
        tv_titile.setText("提醒管理");

        tv_left.setText("取消");
        tv_left.setVisibility(View.VISIBLE);
        tv_right.setText("完成");
        tv_right.setVisibility(View.VISIBLE);
        // The back button is hidden, so the left and right texts are the title bar's only actions.
        iv_back.setVisibility(View.GONE);

    }

    @Override
    public void setListeners() {
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    /**
     * Its convert binds nothing, so rows would show their layout unchanged.
     */
    class NewsManagerAdapter extends SlideRecycleViewAdapter<String> {

        protected NewsManagerAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(SlideViewHolder holder, String item) {

        }
    }

    /**
     * Scales dp by the display density and truncates the result; at density 2.75, 80 dp becomes
     * 220 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

}
