/*
 * Builds a reusable title bar: each constructor inflates the title bar layout straight into this
 * card, caches its child views, and shows the default back icon on the left. Callers then
 * configure the bar through setters. The left slot and the right slot each show either an image or
 * a text, and setting one hides the other. setOnClick sends taps on the left and right areas to
 * one callback, gated by two enable flags. setSearch reveals a search box whose focus and text
 * changes are reported to a second callback.
 */
package com.welrolio.cloud.main.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.cloud.R;

import java.lang.reflect.Field;

/**
 * Description:通用ToobarView
 */
public class ToolBar extends CardView {

    private ImageView leftImage;
    private ImageView rightImage;
    private TextView leftText;
    private TextView rightText;
    private TextView mid;
    private Context mContext;
    /**
     * Clickable containers for each side. setOnClick attaches its listeners here rather than to
     * the image or text views.
     */
    private View leftLayout;
    private View rightLayout;
    /**
     * Inner background view. The colour and alpha setters act on it, while setBackGroudImg acts on
     * the whole inflated view.
     */
    private View titile_bg;
    /**
     * Holds the result of inflate with this card as parent, so it refers to this ToolBar itself,
     * not to the layout's root.
     */
    private View view;
    private View searchLayout;
    /**
     * Both flags are read at tap time inside the listeners from setOnClick, so toggling them takes
     * effect without registering the callback again.
     */
    private boolean rightClickEnable = true;
    private boolean leftClickEnable = true;
    private int backGroudColor;
    private boolean isImmersed;

    public void setImmersed(boolean isImmersed) {
        this.isImmersed = isImmersed;
    }

    public void setDefaultStabarColor(String colour) {
    }

    public void setDefaultStabarAlpha(int alpha) {
    }

    /**
     * 自定义布局颜色
     *
     * @param backGroudColor
     */
    public void setBackGroudColor(int backGroudColor) {
        // Takes an ARGB colour value, not a resource id, unlike changeLeftImageColor.
        titile_bg.setBackgroundColor(backGroudColor);
    }

    /**
     * 自定义背景布局图片
     *
     * @param drawable
     */

    public void setBackGroudImg(Drawable drawable) {
        // view is this ToolBar (see init), so the drawable replaces the card's own background.
        view.setBackground(drawable);
    }

    /**
     * 设置view背景透明度
     *
     * @param viewAlph
     */
    public void setViewAlph(float viewAlph) {
        // Passed to View.setAlpha on the inner background only, where 0 is fully transparent and 1
        // is opaque.
        titile_bg.setAlpha(viewAlph);
    }


    public ToolBar(Context context) {
        super(context);
        init(context);
    }


    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // With a parent given, inflate attaches the layout as a child of this card and returns the
        // card, so every lookup below searches inside this bar.
        view = LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this);
        titile_bg = view.findViewById(R.id.rl_title);
        leftImage = (ImageView) view.findViewById(R.id.left_image);
        leftText = (TextView) view.findViewById(R.id.left_text);
        mid = (TextView) view.findViewById(R.id.mid);
        rightImage = (ImageView) view.findViewById(R.id.right_image);
        rightText = (TextView) view.findViewById(R.id.right_text);
        leftLayout = view.findViewById(R.id.layout_left);
        rightLayout = view.findViewById(R.id.layout_right);
        searchLayout = view.findViewById(R.id.search_layout);
        // Setting the default icon also makes leftText GONE, so a new bar starts with the back
        // icon shown and no left text.
        setLeftImage(R.mipmap.title_back_icon);
    }

    public void setStatusBarVisialbe(boolean isVisabel) {
    }

    /**
     * 设置左边ICO
     *
     * @param leftImage
     */
    public void setLeftImage(int leftImage) {
        // Takes a drawable resource id. Showing the image and hiding the text keeps the left slot
        // to one kind of content, and setLeftText does the reverse.
        this.leftImage.setImageResource(leftImage);
        this.leftImage.setVisibility(VISIBLE);
        leftText.setVisibility(GONE);
    }

    public void changeLeftImageColor(int leftImgColor) {
        // The argument is a colour resource id resolved through getResources().getColor. SRC_ATOP
        // tints only the icon's opaque pixels, so its shape stays.
        leftImage.setColorFilter(new PorterDuffColorFilter(getResources().getColor(leftImgColor), PorterDuff.Mode.SRC_ATOP));
    }

    public void changeRightImageColor(int rightImgColor) {
        // Same tinting as changeLeftImageColor, applied to the right icon.
        rightImage.setColorFilter(new PorterDuffColorFilter(getResources().getColor(rightImgColor), PorterDuff.Mode.SRC_ATOP));
    }


    /**
     * 默认标题左边ICO
     */
    public void setLeftImage() {
        setLeftImage(R.mipmap.title_back_icon);
    }

    /**
     * 设置左边TEXT，隐藏左边IMAGEVIEW
     *
     * @param leftText
     */
    public void setLeftText(String leftText) {
        this.leftText.setText(leftText);
        this.leftText.setVisibility(VISIBLE);
        leftImage.setVisibility(GONE);
    }

    public void setLeftTextColor(int color) {
        this.leftText.setTextColor(color);
    }

    /**
     * 设置titile
     *
     * @param title
     */
    public void setTitle(String title) {
        mid.setText(title);
    }

    public void setTitileColor(int color) {
        mid.setTextColor(color);
    }

    /**
     * 设置右边图片，隐藏右边TEXT
     *
     * @param rightImage
     */
    public void setRightImage(int rightImage) {
        this.rightImage.setImageResource(rightImage);
        this.rightImage.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }


    /**
     * 设置右边图片<0:显示,1:隐藏>
     */

    public void showOrhideRightImg(int shild) {

        // Any value other than 0 or 1 leaves visibility unchanged. rightText is not touched either
        // way, unlike in setRightImage.
        if (shild == 0) {
            rightImage.setVisibility(VISIBLE);
        } else if (shild == 1) {
            rightImage.setVisibility(GONE);
        }
    }

    /**
     * 设置右边TEXT，隐藏右边IMAGE
     *
     * @param rightText
     */
    public void setRightText(String rightText) {
        this.rightText.setText(rightText);
        this.rightText.setVisibility(VISIBLE);
        rightImage.setVisibility(GONE);
    }

    public void setRightTextColor(int color) {
        this.rightText.setTextColor(color);
    }

    public boolean isRightClickEnable() {
        return rightClickEnable;
    }

    /**
     * 设置右键点击事件是否可用
     */
    public void setRightClickEnable(boolean rightClickEnable) {
        this.rightClickEnable = rightClickEnable;
    }

    public boolean isLeftClickEnable() {
        return leftClickEnable;
    }

    public void setLeftClickEnable(boolean leftClickEnable) {
        this.leftClickEnable = leftClickEnable;
    }

    /**
     * 左右点击事件回调
     *
     * @param onClick
     */
    public void setOnClick(final OnClick onClick) {
        // The callback is captured by both listeners, so calling setOnClick again replaces both.
        // While leftClickEnable is false, taps are dropped rather than forwarded.
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickEnable) {
                    onClick.doLeft();
                }
            }
        });

        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rightClickEnable) {
                    onClick.doRight();
                }

            }
        });
    }

    /**
     * begin and end follow the search field gaining and losing focus. doSearch receives the whole
     * current text after each real edit.
     */
    public interface OnSearchCallBack {
        public void doSearch(String keyword);

        public void begin();

        public void end();
    }

    /**
     * Shows the search area and wires its field and icon. The other listeners are replaced on a
     * repeat call, but addTextChangedListener adds another watcher each time, so every change is
     * then reported once per call.
     */
    public void setSearch(final Activity activity, String hint, final OnSearchCallBack onSearchCallBack) {
        searchLayout.setVisibility(VISIBLE);
        final EditText editText = (EditText) searchLayout.findViewById(R.id.search_text);
        editText.setHint(hint);
        final ImageView searchIcon = (ImageView) searchLayout.findViewById(R.id.search_icon);
        searchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon acts as a clear button only while the field has focus. It empties the
                // text (doSearch gets an empty keyword when text was present), drops focus (which
                // fires end) and hides the keyboard.
                if (editText.isFocused()) {
                    editText.setText("");
                    editText.clearFocus();
                    hideKeyBoard(activity);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action only drops focus, which fires end. The keyword was
                // already delivered by the text watcher. Returning false lets default action
                // handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (editText.isFocused()) {
                        editText.clearFocus();
                    }
                }
                return false;
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onSearchCallBack.begin();
                } else {
                    onSearchCallBack.end();
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = editText.getText().toString();
                // Non-empty text shows the delete icon and left-aligns the text. Empty text
                // restores the search icon and centres the hint.
                if (keyword.length() > 0) {
                    searchIcon.setImageResource(R.mipmap.search_delete);
                    editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    searchIcon.setImageResource(R.mipmap.search_icon_black);
                    editText.setGravity(Gravity.CENTER);
                }
                // A change with start, before and count all zero carries no edit, for example
                // setText("") on an already empty field, so nothing is reported. Typing "a" into
                // an empty field gives start 0, before 0, count 1 and calls doSearch("a"), and
                // clearing "ab" gives before 2 and calls doSearch("").
                if (start == 0 && before == 0 && count == 0) {
                    //初始化，不做处理
                } else {
                    onSearchCallBack.doSearch(keyword);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void hideKeyBoard(Activity activity) {
        // Uses the window token of the activity's decor view, so no reference to the focused view
        // is needed.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow()
                    .getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 左右点击事件接口
     */
    public interface OnClick {

        void doLeft();

        void doRight();

    }

    /**
     * Returns the status bar height in pixels, or 0 when no lookup succeeds. The public framework
     * dimen is tried first. Only when getIdentifier returns 0 does it fall back to reflection on
     * the internal R$dimen class, and any exception there is printed and leaves 0.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object object = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The field value is the resource id, parsed from its string form before being
                // resolved to a pixel size.
                int x = Integer.parseInt(field.get(object).toString());
                result = getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }
}
