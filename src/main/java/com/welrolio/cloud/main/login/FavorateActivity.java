/*
 * Lets the user pick interest tags from a server-fetched list, pre-selects the tags already saved
 * in the session, and submits the choice. onCreate seeds userTags from the session and then calls
 * setViews, which fetches the system tags asynchronously, builds coloured chips and maps saved
 * tags to their positions. The flow layout reports each selection change to onSelected, which
 * rebuilds interested and enables Next only past four picks. Next posts interested, then requests
 * a score reward, and goBack leaves either way; back and the back icon go through a tips dialog
 * that can also call goBack.
 */
package com.welrolio.cloud.main.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.cloud.lashou.utils.DensityUtil;
import com.cloud.lashou.utils.InitViews;
import com.cloud.lashou.utils.ShowMessage;
import com.cloud.lashou.widget.flow.FlowLayout;
import com.cloud.lashou.widget.flow.TagAdapter;
import com.cloud.lashou.widget.flow.TagFlowLayout;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.ActivitiesManager;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.AboutAccout.PersonInfoActivity;
import com.welrolio.cloud.main.AboutAccout.SettingActivity;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreAdd;
import com.welrolio.cloud.main.AboutAccout.entity.ScoreBody;
import com.welrolio.cloud.main.login.entity.PersonInfo;
import com.welrolio.cloud.main.login.entity.PersonInfoforCommit;
import com.welrolio.cloud.main.login.entity.Tag;
import com.welrolio.cloud.main.views.OnButtonClickListener;
import com.welrolio.cloud.utils.MenuPopupUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @className: FavorateActivity
 * @classDescription: 选择兴趣标签
 */
public class FavorateActivity extends BaseActivity implements InitViews, TagFlowLayout.OnSelectListener, View.OnClickListener {
    /**
     * Created only when the tag request succeeds, so it stays null until then.
     */
    private TagAdapter<Tag> mAdapter;

    @BindView(R.id.fl_myfavors)
    TagFlowLayout fl_myfavors;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.iv_back)
    View iv_back;

    private boolean is_personinfo;
    /**
     * Server tag list in display order; chip positions from the flow layout index into it.
     */
    private List<Tag> systemTags = new ArrayList<>();
    /**
     * Tags currently selected on screen, rebuilt on every selection change and sent on Next.
     */
    private List<Tag> interested = new ArrayList<>();
    private List<Tag> userTags = new ArrayList<>();//用户兴趣爱好的数据对应的Tag
    /**
     * Positions in systemTags whose tag is in userTags, handed to the adapter as the initial
     * selection.
     */
    private Set<Integer> userTagsPositions = new HashSet<>();//用户兴趣爱好的数据现实时的位置

    /**
     * ARGB colour strings for the chips; those starting with 80 are half transparent.
     */
    private String[] colorStr = {"#ff91DC8C", "#80F08CE1", "#ff9682F5", "#80E6A050", "#ffE6A050"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorate);
        // True when opened from the profile screen; it decides in goBack whether the login-flow
        // screens are popped.
        is_personinfo = getIntent().getBooleanExtra("IS_PERSONINFO", false);
        userTags.clear();
        // Seeds userTags from the session, preferring the interested list and using interestTags
        // only when interested is null; either way Next starts enabled only with five or more
        // saved tags.
        if (mSession.getUserInfo() != null) {
            if (mSession.getUserInfo().getInterested() != null) {
                userTags.addAll(mSession.getUserInfo().getInterested());
                if (userTags.size() > 4) {
                    btn_next.setEnabled(true);
                } else {
                    btn_next.setEnabled(false);
                }
            } else if (mSession.getUserInfo().getInterestTags() != null && userTags.size() == 0) {
                userTags.addAll(mSession.getUserInfo().getInterestTags());
                if (userTags.size() > 4) {
                    btn_next.setEnabled(true);
                } else {
                    btn_next.setEnabled(false);
                }
            }
        }
        setViews();
        setListeners();
    }


    @Override
    public void setViews() {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Chips are built only after this request answers, so userTagsPositions can be filled only
        // here, once systemTags is known.
        HttpFactory.getInstance().getInterestTags().enqueue(new Callback<PersonInfoforCommit>() {
            @Override
            public void onResponse(Call<PersonInfoforCommit> call, Response<PersonInfoforCommit> response) {
                if (response != null && response.body() != null) {
                    List<Tag> tags = response.body().getTags();
                    if (tags != null) {
                        systemTags = tags;
                        fl_myfavors.setAdapter(mAdapter = new TagAdapter<Tag>(tags) {
                            @Override
                            public View getView(FlowLayout parent, int position, Tag s) {
                                TextView tv = (TextView) mInflater.inflate(R.layout.favor_tag_tv,
                                        fl_myfavors, false);
                                tv.setText(s.getTitle());
                                // Each getView call draws a fresh index from 0 to 4, so a chip's
                                // colour is random rather than tied to its tag.
                                Random random = new Random();
                                int color = Color.parseColor(colorStr[random.nextInt(5) % 5]);
                                tv.setTextColor(createColorStateList(color, Color.WHITE));
                                tv.setBackgroundDrawable(newSelector(
                                        getResources().getDisplayMetrics(),
                                        color));
                                ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                                // The width is the title measured at 15 sp, already in pixels,
                                // plus the chip's own padding.
                                float textWidth = getTextWidth(s.getTitle(), 15);
                                layoutParams.width = (int) Math.ceil(textWidth) + tv.getPaddingLeft() + tv.getPaddingRight();

                                return tv;
                            }
                        });
                        // Matching goes through List.contains, so it relies on Tag's equals to
                        // find saved tags in the server list.
                        for (int i = 0; i < systemTags.size(); i++) {
                            if (userTags.contains(systemTags.get(i))) {
                                userTagsPositions.add(i);
                            }
                        }
                        mAdapter.setSelectedList(userTagsPositions);
                    } else {
                        // A body without a tag list leaves the layout empty and only shows a
                        // toast.
                        ShowMessage.showToast(mContext, "兴趣列表为空");
                    }
                }
            }

            @Override
            public void onFailure(Call<PersonInfoforCommit> call, Throwable t) {
                // A failed request shows the error message and builds no chips.
                ShowMessage.showToast(mContext, t.getMessage());
            }
        }, false);
    }

    /**
     * The first matching state wins: selected or checked gives the selected colour, and the empty
     * state set, which matches everything, must stay last as the fallback. The chips pass their
     * own colour as normal and white as selected.
     */
    private static ColorStateList createColorStateList(int normal, int selected) {
        int[] colors = new int[]{selected, selected, normal};
        int[][] states = new int[colors.length][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_checked};
        states[2] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * An id of -1 means no drawable for that state. With a null context an empty StateListDrawable
     * is returned.
     */
    public static StateListDrawable newSelector(Context context, int idNormal,
                                                int idSelected) {
        StateListDrawable bg = new StateListDrawable();
        if (context != null) {
            Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
            Drawable selected = idSelected == -1 ? null : context.getResources().getDrawable(idSelected);
            bg.addState(new int[]{android.R.attr.state_selected}, selected);
            bg.addState(new int[]{}, normal);
        }
        return bg;
    }

    /**
     * The selected drawable needs both selected and enabled; anything else falls to the normal
     * drawable.
     */
    public static StateListDrawable newSelector(Context context, Drawable idNormal,
                                                Drawable idSelected) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, idSelected);
        bg.addState(new int[]{}, idNormal);
        return bg;
    }

    /**
     * Builds the chip background: white fill with a 1dp outline in the chip colour normally, and a
     * fill in that colour when active. At density 2.0 the stroke is 2px and the corner radius
     * 30px. The filled drawable needs checked together with selected or enabled, while the text
     * colour list flips on selected or checked alone.
     */
    public static StateListDrawable newSelector(DisplayMetrics metrics, int color) {
        // 边框宽度，1dp
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
        // 矩形圆角弧度，15dp
        int roundRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);

        int strokeColor = color; // 边框颜色
        int fillColor = Color.parseColor("#ffffff"); // 内部填充颜色

        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, strokeColor);

        int strokeColor_selected = color;// 边框颜色
        int fillColor_selected = color;// 内部填充颜色

        GradientDrawable gd_selected = new GradientDrawable();//创建drawable
        gd_selected.setColor(fillColor_selected);
        gd_selected.setCornerRadius(roundRadius);
        gd_selected.setStroke(strokeWidth, strokeColor_selected);

        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_selected}, gd_selected);
        bg.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_enabled}, gd_selected);
        // The empty state set is the fallback, so it is added last, after the specific states.
        bg.addState(new int[]{}, gd);
        return bg;
    }

    /**
     * textSize is in sp and is scaled by scaledDensity, so 15 at a scaledDensity of 3 gives a 45px
     * paint size, and the width returned is in pixels.
     */
    public float getTextWidth(String text, int textSize) {
        TextPaint paint = new TextPaint();
        float density = getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize * density);
        return paint.measureText(text);
    }


    @Override
    public void setListeners() {
        fl_myfavors.setOnSelectListener(this);
        btn_next.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onSelected(Set<Integer> selectPosSet) {
        // Five or more selected tags enable Next; four or fewer disable it.
        if (selectPosSet.size() > 4) {
            btn_next.setEnabled(true);
        } else {
            btn_next.setEnabled(false);
        }
        // Rebuilt from scratch because the listener gets the whole selected set, not the change.
        // The contains check skips duplicate tags.
        interested.clear();
        Iterator<Integer> it = selectPosSet.iterator();
        while (it.hasNext()) {
            Integer position = it.next();
            if (!interested.contains(systemTags.get(position))) {
                interested.add(systemTags.get(position));
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                TCAgent.onEvent(v.getContext(), "点击开启我的场景");
                // The session's interested list is emptied and replaced by the on-screen selection
                // before posting, so the session matches what is sent.
                PersonInfo info = mSession.getUserInfo();
                if (info.getInterested() != null) {
                    info.getInterested().clear();
                }
                info.setInterested(interested);
                HttpFactory.getInstance().postInterestTags(info, info.getId()).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Runs for any response to the tag post, whatever its HTTP status. The
                        // reward request comes after the tags are saved, and every outcome of it
                        // ends in goBack with RESULT_OK.
                        HttpFactory.getInstance().scoreAdd(mSession.getUserInfo().getId(),
                                new ScoreBody("添加信息奖励", "添加兴趣爱好")).enqueue(new Callback<ScoreAdd>() {
                                    @Override
                                    public void onResponse(Call<ScoreAdd> call, Response<ScoreAdd> response) {
                                        if (response != null && response.body() != null && response.body().isStatus()) {
                                            final PopupWindow popupWindow = MenuPopupUtils.showScoreWindow(FavorateActivity.this, response.body().getPoint(), "添加信息奖励");
                                            // Only onFinish matters: the reward popup stays about
                                            // four seconds before it is dismissed and the screen
                                            // closes.
                                            new CountDownTimer(4000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                }

                                                @Override
                                                public void onFinish() {
                                                    popupWindow.dismiss();
                                                    Intent intent = getIntent();
                                                    setResult(RESULT_OK, intent);
                                                    goBack();
                                                }
                                            }.start();
                                        } else {
                                            Intent intent = getIntent();
                                            setResult(RESULT_OK, intent);
                                            goBack();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ScoreAdd> call, Throwable t) {
                                        Intent intent = getIntent();
                                        setResult(RESULT_OK, intent);
                                        goBack();
                                    }
                                }, false);

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // If the tag post fails, the screen stays open with an error toast and no
                        // result is set.
                        ShowMessage.showToast(mContext, t.getMessage());
                    }
                }, false);
                break;
            case R.id.iv_back:
                showTipsDialog(v.getContext());
                break;
        }
    }

    /**
     * 显示添加爱好提示Dialog
     *
     * @param context
     */
    private void showTipsDialog(Context context) {
        if (context != null) {
            TwoButtonDialog dialog = new TwoButtonDialog(context, "选择兴趣标签\n即可获得更精确的内容推荐呦 ~",
                    "忽略", "去选择");
            // Only the left button, ignore, gets a listener here and leaves through goBack.
            dialog.setLeftListener(new OnButtonClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
            dialog.show();
        }
    }

    private void goBack() {
        // In the login flow the earlier setup screens are popped and the session is flagged so
        // this step counts as done; from the profile screen only this activity finishes.
        if (!is_personinfo) {
            ActivitiesManager.getInstance().popSpecialActivity(LoginActivity.class);
            ActivitiesManager.getInstance().popSpecialActivity(FastLoginActivity.class);
            ActivitiesManager.getInstance().popSpecialActivity(PersonInfoActivity.class);
            ActivitiesManager.getInstance().popSpecialActivity(SettingActivity.class);
            ActivitiesManager.getInstance().popSpecialActivity(NickAndSexSetActivity.class);
            mSession.setFavorate(true);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it goes through the same dialog as the back icon.
        showTipsDialog(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart under the same page name so analytics records the time spent on
        // this screen.
        TCAgent.onPageEnd(this, "选择兴趣标签");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "选择兴趣标签");
    }
}
