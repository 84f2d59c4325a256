/*
 * Renders one content block as a card: a bold title, time, read count and status line, a body view
 * chosen by content type, an optional row of action buttons, and comment and like counts. setData
 * first resets vote labels, body, button bar and click handlers, then parses the block's JSON
 * datum as a card or a block entity and fills the body, vote labels and buttons from it. The show
 * flags and the empty-scene listener are instance state read during setData, so they must be set
 * before it is called to take effect.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CardActionLayoutsBean;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.nowentitys.CardDatumBlockEntity;
import com.welrolio.cloud.main.nowentitys.CardDatumEntity;
import com.welrolio.cloud.utils.CardEmbeddedLayoutHelper;
import com.welrolio.cloud.utils.CardViewContentHelper;
import com.welrolio.cloud.utils.EditTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Child views come from the inflated view_card layout, are looked up once in init and are reused
 * across setData calls.
 */
public class CardViewLayout extends CardView {
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvRead;

    private TextView tvMessage;
    private TextView tvFavour;
    private TextView tvStatus;
    private TextView tvVote;
    private TextView tvVoteStatus;
    private ImageView ivOption;

    private LinearLayout llTitle;
    private LinearLayout llCardContent;
    private LinearLayout llButton;

    private CardActionLayoutView actionLayoutView;

    /**
     * showComment and showFavour are overwritten by setData for "card" and "block" content with a
     * non-empty datum, so values from the public setters only hold for other cases.
     */
    private boolean showComment;
    private boolean showFavour;
    private boolean showSource;

    private boolean isShowRead;

    private boolean isShowEmptyScene;

    private OnEmptySceneClickListener onEmptySceneClickLister;

    public void showStatus() {
        tvStatus.setVisibility(VISIBLE);
    }

    public void hideStatus() {
        // INVISIBLE keeps the status text's space in the row, unlike GONE.
        tvStatus.setVisibility(INVISIBLE);
    }

    /**
     * Acts as a setter: it turns the read count on, and nothing in this class turns it off again.
     */
    public void isShowRead() {
        this.isShowRead = true;
    }

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }

    public void setShowFavour(boolean showFavour) {
        this.showFavour = showFavour;
    }

    public CardViewLayout(Context context) {
        super(context);
        init(null);
    }

    public CardViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CardViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_card, this, true);

        tvVoteStatus = (TextView) findViewById(R.id.tv_vote_status);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvRead = (TextView) findViewById(R.id.tv_read);

        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvFavour = (TextView) findViewById(R.id.tv_favour);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvVote = (TextView) findViewById(R.id.tv_vote);
        ivOption = (ImageView) findViewById(R.id.iv_option);

        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        llCardContent = (LinearLayout) findViewById(R.id.ll_card_content);
        llButton = (LinearLayout) findViewById(R.id.ll_button);
        actionLayoutView = (CardActionLayoutView) findViewById(R.id.cal_button);

        EditTextUtil.setBoldStyle(tvTitle);

    }

    private void setTitle(String title) {
        tvTitle.setText(title);
    }

    private void setTime(String time) {
        tvTime.setText(time);
        // Empty or null time hides the view so the row reserves no space for it.
        tvTime.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
    }

    /**
     * The read count shows only when enabled and non-empty; "0" counts as empty, so "0" hides the
     * view while "12" shows "12".
     */
    private void setRead(String read) {
        if (isShowRead) {
            String readString;
            if ("0".equals(read)) {
                readString = null;
            } else {
                readString = read;
            }
            tvRead.setText(readString);
            tvRead.setVisibility(TextUtils.isEmpty(readString) ? View.GONE : View.VISIBLE);
        }else {
            tvRead.setVisibility(View.GONE);
        }
    }

    /**
     * An enabled comment view stays VISIBLE even for "0": the text is cleared but the view keeps
     * its place in the row.
     */
    private void setComment(String completeMsg) {
        if (showComment) {
            String commentString;
            if ("0".equals(completeMsg)) {
                commentString = null;
            } else {
                commentString = completeMsg;
            }
            tvMessage.setText(commentString);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setComment for the like count: "0" clears the text but keeps the view visible
     * when showFavour is on.
     */
    private void setFavour(String likeCount) {
        if (showFavour) {
            String favoString;
            if ("0".equals(likeCount)) {
                favoString = null;
            } else {
                favoString = likeCount;
            }
            tvFavour.setText(favoString);
            tvFavour.setVisibility(View.VISIBLE);
        } else {
            tvFavour.setVisibility(View.GONE);
        }
    }

    /**
     * Only "fail" and "deleted" map to the fixed offline label in red #FF4241; any other, empty or
     * null status sets null text and leaves the text color from an earlier call. Visibility is
     * handled separately by showStatus and hideStatus.
     */
    private void setStatus(String status) {
        String statusString = null;
        int color = 0;
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "fail":
                case "deleted":
                    statusString = "违规下线";
                    color = Color.parseColor("#FF4241");
                    break;
            }
        }
        if (color != 0) {
            tvStatus.setTextColor(color);
        }
        tvStatus.setText(statusString);
    }

    public void setData(CardBlocksEntity.ContentBlockBean data) {
        setData(data, null);
    }

    /**
     * searchKey is passed through to the body helper; setData(data) passes null.
     */
    public void setData(CardBlocksEntity.ContentBlockBean data, String searchKey) {
        if (data == null) {
            return;
        }

        setTitle(data.getContentTitle());
        setTime(data.getDisplayTime());
        setRead(data.getBrowseCount());
        setStatus(data.getStatus());

        // Vote labels start hidden and only voteTitle shows them again, so a non-vote item never
        // keeps labels from a previous one.
        tvVoteStatus.setVisibility(View.GONE);
        tvVote.setVisibility(View.GONE);
        // The listener field is read at tap time, so setOnOptionClickLister may be called before
        // or after setData.
        ivOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOptionClickLister != null) {
                    onOptionClickLister.onClick(v);
                }
            }
        });

        // These resets clear the previous item's root click, body, button bar and title click;
        // with an empty datum or an unknown content type the card ends with no body and no
        // buttons.
        setOnClickListener(null);
        String contentType = "";
        String contentShowType = "";
        llCardContent.removeAllViews();
        llButton.setVisibility(View.GONE);
        llTitle.setOnClickListener(null);
        llTitle.setClickable(false);
        String contentObjStr = data.getDatum();
        if (!TextUtils.isEmpty(contentObjStr)) {
            Gson gson = new Gson();
            contentType = data.getContentType();
            // Card content never shows comment or like counts; block content shows both unless its
            // show type is "vote".
            if (CONTENT_TYPE_CARD.equals(contentType)) {
                setShowComment(false);
                setShowFavour(false);
                CardDatumEntity cardDatumEntity = null;
                // On a parse failure the entity stays null, and the body, buttons and title click
                // stay cleared.
                try {
                    cardDatumEntity = gson.fromJson(contentObjStr, CardDatumEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cardDatumEntity != null) {
                    contentShowType = data.getContentShowType();
                    voteTitle(contentShowType, cardDatumEntity.getAdditionProps());
                    setContent(contentShowType, cardDatumEntity, searchKey, null);
                    setBottomButton(data, cardDatumEntity.getActionLayouts());

                    // Tapping the title forwards to the first action button, but only while the
                    // button bar is on screen and has at least one child.
                    llTitle.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (llButton.isShown() && actionLayoutView != null && actionLayoutView.getChildCount() > 0) {
                                View view = actionLayoutView.getChildAt(0);
                                if (view != null) {
                                    view.callOnClick();
                                }
                            }
                        }
                    });
                }
            } else if (CONTENT_TYPE_BLOCK.equals(contentType)) {
                boolean isShowComment = !CONTENT_SHOW_TYPE_VOTE.equals(data.getContentShowType());
                setShowComment(isShowComment);
                boolean isShowLike = !CONTENT_SHOW_TYPE_VOTE.equals(data.getContentShowType());
                setShowFavour(isShowLike);
                CardDatumBlockEntity cardDatumEntity = null;
                try {
                    cardDatumEntity = gson.fromJson(contentObjStr, CardDatumBlockEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cardDatumEntity != null) {
                    contentShowType = data.getContentShowType();
                    voteTitle(contentShowType, cardDatumEntity.getAdditionProps());
                    // Only block content passes a GoodsMaiDian built from the scene account name
                    // and title to the body helper; card content passes null.
                    setContent(contentShowType, cardDatumEntity, searchKey, new CardEmbeddedLayoutHelper.GoodsMaiDian(data.getSceneAccountName(), data.getContentTitle()));
                    setBottomButton(data, cardDatumEntity.getActionLayouts());
                    // For block content the title tap forwards to the first body child instead of
                    // a button.
                    llTitle.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (llCardContent != null && llCardContent.getChildCount() > 0) {
                                View view = llCardContent.getChildAt(0);
                                if (view != null) {
                                    view.callOnClick();
                                }
                            }
                        }
                    });
                }
            }
        }
        // These run last so they use the show flags just chosen for this content type; in other
        // cases the flags keep their earlier values.
        setComment(data.getCommentCount());
        setFavour(data.getLikeCount());
    }

    private static final String CONTENT_TYPE_CARD = "card";//卡片-类型
    private static final String CONTENT_TYPE_BLOCK = "block";
    private static final String CONTENT_SHOW_TYPE_VOTE = "vote";//卡片-内容-类型-投票

    /**
     * Acts only for the "vote" show type with non-null props. The participant label appends a
     * fixed suffix to partake.getTotalCount(), e.g. 25 gives "25" followed by the suffix. An
     * "expired" activityStatus disables tvVoteStatus with the ended label, any other non-empty
     * status enables it with the ongoing label, and an empty status leaves it hidden.
     */
    private void voteTitle(String contentShowType, CardDatumEntity.AdditionPropsBean entity) {
        if (entity != null && CONTENT_SHOW_TYPE_VOTE.equals(contentShowType)) {
            CardDatumEntity.AdditionPropsBean.PartakeBean partake = entity.getPartake();
            if (partake != null) {
                tvVote.setVisibility(View.VISIBLE);
                tvVote.setText(partake.getTotalCount() + "人参与");
            }

            String activityStatus = entity.getActivityStatus();
            if (!TextUtils.isEmpty(activityStatus)) {
                boolean expired = "expired".equals(activityStatus);
                tvVoteStatus.setEnabled(expired ? false : true);
                if (expired) {
                    tvVoteStatus.setText("已结束");
                } else {
                    tvVoteStatus.setText("进行中");
                }

                tvVoteStatus.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The helper picks the body view from the show type; a null result leaves the body empty
     * because the old children are removed first.
     */
    private void setContent(String contentShowType, CardDatumEntity contentObj, String searchKey, CardEmbeddedLayoutHelper.GoodsMaiDian goodsMaiDian) {
        View cardContentView = CardViewContentHelper.getCardContentView(getContext(), contentObj, contentShowType, searchKey, goodsMaiDian);
        llCardContent.removeAllViews();
        if (cardContentView != null) {
            llCardContent.addView(cardContentView);
        }
    }

    /**
     * The bar shows whenever actionLayouts is non-empty and blockData non-null, even if the built
     * list ends up empty. A valid scene passes the layouts unchanged; otherwise the list gets an
     * "empty_scene" entry when isShowEmptyScene is on plus, for vote items, only entries styled
     * "right". Example: invalid scene, vote, styles ["left","right"], empty scene on gives
     * ["empty_scene","right"].
     */
    private void setBottomButton(CardBlocksEntity.ContentBlockBean blockData, List<CardActionLayoutsBean> actionLayouts) {
        if (!(actionLayouts == null || actionLayouts.size() == 0 || blockData == null)) {
            if (blockData.isSceneValid()) {
                actionLayoutView.setData(actionLayouts);
            } else {
                List<CardActionLayoutsBean> layoutsBeanList = new ArrayList<>();
                if (isShowEmptyScene) {
                    CardActionLayoutsBean actionLayoutsBean = new CardActionLayoutsBean();
                    actionLayoutsBean.setStyle("empty_scene");
                    layoutsBeanList.add(actionLayoutsBean);
                }
                if (CONTENT_SHOW_TYPE_VOTE.equals(blockData.getContentShowType()) && actionLayouts != null && actionLayouts.size() > 0) {
                    for (CardActionLayoutsBean actionLayoutsBean : actionLayouts) {
                        if(actionLayoutsBean != null && "right".equals(actionLayoutsBean.getStyle())){
                            layoutsBeanList.add(actionLayoutsBean);
                        }
                    }
                }

                // The empty-scene listener is handed over here, so setOnEmptySceneClickLister must
                // be called before setData for the current item's buttons to use it.
                actionLayoutView.setOnEmptySceneClickLister(onEmptySceneClickLister);
                actionLayoutView.setData(layoutsBeanList, blockData.getId(), blockData.getContentShowType());
            }
            llButton.setVisibility(View.VISIBLE);
        } else {
            llButton.setVisibility(View.GONE);
        }
    }

    public boolean isShowEmptyScene() {
        return isShowEmptyScene;
    }

    public void setShowEmptyScene(boolean showEmptyScene) {
        isShowEmptyScene = showEmptyScene;
    }

    private OnOptionClickListener onOptionClickLister;

    /**
     * Registering a listener also makes the option icon visible; nothing here hides it again.
     */
    public void setOnOptionClickLister(OnOptionClickListener optionClickListener) {
        ivOption.setVisibility(VISIBLE);
        this.onOptionClickLister = optionClickListener;
    }

    public void setOnEmptySceneClickLister(OnEmptySceneClickListener optionClickListener) {
        this.onEmptySceneClickLister = optionClickListener;
    }

    public interface OnOptionClickListener {
        void onClick(View view);
    }

    public interface OnEmptySceneClickListener {
        void onEmptySceneClick(View view, String pushContentId);
    }
}
