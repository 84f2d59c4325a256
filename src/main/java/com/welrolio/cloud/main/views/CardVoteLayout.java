/*
 * Builds a vote card view from a block entity. setData accepts only CardDatumBlockEntity
 * instances, and renderDefaultStyle creates a vertical root layout holding one inflated
 * image-and-options view. getImageOptionView walks the media list, loading an "image" item into
 * the rounded image and turning each "option" item into a row through getOptionItemView. It then
 * shows or hides the image by style type. The poll total and the member-voted flag come from the
 * entity's addition props and decide whether rows show counts and progress bars; getViewSelf
 * returns null until a render with a non-empty media list has run.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.google.gson.Gson;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CardDatumBlockEntity;
import com.welrolio.cloud.main.nowentitys.CardDatumEntity;
import com.welrolio.cloud.main.nowentitys.ContentForMediaBean;
import com.welrolio.cloud.main.routing.RoutingUtil;
import com.welrolio.cloud.main.servicecates.servant.Link;
import com.welrolio.cloud.utils.EditTextUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CardVoteLayout implements CardOption {
    private Context context;
    /**
     * Recreated on each render that has non-empty media; when media is empty or the entity is not
     * a block entity it keeps whatever the last successful render built, or null if there was
     * none.
     */
    private LinearLayout rootLayout;

    /**
     * Style type values compared in getImageOptionView: this one hides the rounded image, while
     * the image-options value shows it.
     */
    private static final String style_v_options = "v-options";
    private static final String style_v_imageOptions = "v-imageOptions";

    public CardVoteLayout(Context context) {
        this.context = context;
    }

    @Override
    public void setData(final CardDatumEntity data) {
        // The instanceof test also rejects null, so other entity subtypes are ignored and no view
        // is built.
        if (data != null && data instanceof CardDatumBlockEntity) {
            CardDatumBlockEntity blockEntity = (CardDatumBlockEntity) data;
            renderDefaultStyle(blockEntity);
        }
    }

    private void renderDefaultStyle(final CardDatumBlockEntity data) {
        if (data != null) {
            List<ContentForMediaBean> mediaContent = data.getMediaContent();
            // A missing or empty media list skips everything below, leaving rootLayout as it was.
            if (mediaContent != null && mediaContent.size() != 0) {
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rootLayout = new LinearLayout(context);
                rootLayout.setLayoutParams(params);
                rootLayout.setOrientation(LinearLayout.VERTICAL);
                rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // 15dp is converted to pixels for top and bottom padding; for example, density 2.0
                // gives 30px on each side.
                rootLayout.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics));

                // Defaults used when addition props are missing: a total of zero and not voted, so
                // the rows show no counts or bars.
                int totalPollNum = 0;
                boolean isMemberVoted = false;
                CardDatumEntity.AdditionPropsBean additionProps = data.getAdditionProps();
                if (additionProps != null) {
                    totalPollNum = additionProps.getAllOptionPull();
                    isMemberVoted = additionProps.isMemberVoted();
                }
                View imageVieew = getImageOptionView(mediaContent, displayMetrics, totalPollNum, isMemberVoted, data.getStyleType());
                if (imageVieew != null) rootLayout.addView(imageVieew);
                // A click anywhere on the card routes to the entity's link, read at click time;
                // with no link the click does nothing.
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Link link = data.getLink();
                        if (link != null) {
                            RoutingUtil.push(v.getContext(), link);
                        }
                    }
                });
            }
        }
    }

    /**
     * Inflates one option row. When the member has voted, the selection icon is hidden and the row
     * shows this option's count and a progress bar scaled against the total. Otherwise the count
     * and the bar are hidden and the icon stays.
     */
    private View getOptionItemView(ContentForMediaBean bean, int totalPollNum, boolean isMemberVoted) {
        View view = View.inflate(context, R.layout.view_card_vote_item, null);
        if (bean != null) {
            ImageView rb = (ImageView) view.findViewById(R.id.iv_rb);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            EditTextUtil.setBoldStyle(title);
            TextView voteNum = (TextView) view.findViewById(R.id.tv_vote_num);
            ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
            title.setText(bean.getTitle());
            if (isMemberVoted) {
                rb.setVisibility(View.GONE);
                int optionVoteNum = 0;
                // The option's matter field holds JSON, and its poll string is parsed as the vote
                // count. Any failure, such as malformed JSON or a non-numeric poll, is caught and
                // the count stays 0.
                String matter = bean.getMatter();
                if (!TextUtils.isEmpty(matter)) {
                    try {
                        Gson gson = new Gson();
                        Option option = gson.fromJson(matter, Option.class);
                        if (option != null) {
                            String poll = option.getPoll();
                            if (!TextUtils.isEmpty(poll)) {
                                optionVoteNum = Integer.parseInt(poll);
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                // Counts above 9999 show as "9999+" with no unit; for example, 12000 shows "9999+"
                // while 42 shows "42" followed by the unit character.
                if (optionVoteNum > 9999) {
                    voteNum.setText("9999+");
                } else {
                    voteNum.setText(optionVoteNum + "\u7968");//票
                }
                // max first, so the progress is not clamped to the old max
                pb.setMax(totalPollNum);
                // For example, a total of 200 with 50 for this option fills a quarter of the bar.
                pb.setProgress(optionVoteNum);
            } else {
                pb.setVisibility(View.GONE);
                voteNum.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * The inflated container is cleared, then one row is appended per option item in list order.
     * Every image item targets the same rounded image view.
     */
    private View getImageOptionView(List<ContentForMediaBean> mediaContent, DisplayMetrics displayMetrics, int totalPollNum, boolean isMemberVoted, String styleType) {
        View view = View.inflate(context, R.layout.view_card_vote_image, null);
        LinearLayout ll_vote_item = (LinearLayout) view.findViewById(R.id.ll_vote_item);
        RoundedImageView iv_img = (RoundedImageView) view.findViewById(R.id.iv_img);
        ll_vote_item.removeAllViews();
        if (mediaContent != null && mediaContent.size() > 0) {
            for (ContentForMediaBean bean : mediaContent) {
                switch (bean.getType()) {
                    case "image":
                        PictureUtils.showImageView(context, R.drawable.default_rounded_img, bean.getMatter(), iv_img);
                        break;
                    case "option":
                        View optionItemView = getOptionItemView(bean, totalPollNum, isMemberVoted);
                        if (optionItemView != null) {
                            ll_vote_item.addView(optionItemView);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Any other style type leaves the image at the visibility its layout defines.
        switch (styleType) {
            case style_v_imageOptions:
                iv_img.setVisibility(View.VISIBLE);
                break;
            case style_v_options:
                iv_img.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public View getViewSelf() {
        return rootLayout;
    }

    /**
     * Gson target for an option's matter JSON; only poll is read in this class.
     */
    private static class Option {// JSON fields: id, title, poll, ifBeSelected
        private String id;
        private String title;
        private String poll;
        private boolean ifBeSelected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPoll() {
            return poll;
        }

        public void setPoll(String poll) {
            this.poll = poll;
        }

        public boolean isIfBeSelected() {
            return ifBeSelected;
        }

        public void setIfBeSelected(boolean ifBeSelected) {
            this.ifBeSelected = ifBeSelected;
        }
    }
}
