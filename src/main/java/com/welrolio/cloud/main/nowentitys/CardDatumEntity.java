/*
 * Holds one card's display data: its title, template and style types, servant id, login flag,
 * link, title layouts, action layouts and extra properties such as vote state. Only title and
 * additionProps have setters; nothing in this class assigns the other fields. The nested
 * AdditionPropsBean carries the vote properties and a participation count, and TitleLayoutsBean
 * carries title texts with a picture and a link.
 */
package com.welrolio.cloud.main.nowentitys;

import com.welrolio.cloud.main.nowentitys.forjs.MainPic;
import com.welrolio.cloud.main.servicecates.servant.Link;

import java.util.List;

/**
 * 卡片数据实体类
 */
public class CardDatumEntity {

    private String title;
    private String templateType;
    private String styleType;
    private String servantId;
    /**
     * Defaults to false when never assigned, so a card asks for login only when this is set true.
     */
    private boolean needLogin;
    private Link link;
    private List<TitleLayoutsBean> titleLayouts;
    private List<CardActionLayoutsBean> actionLayouts;
    private AdditionPropsBean additionProps;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getStyleType() {
        return styleType;
    }

    public String getServantId() {
        return servantId;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public Link getLink() {
        return link;
    }

    public List<TitleLayoutsBean> getTitleLayouts() {
        return titleLayouts;
    }

    public List<CardActionLayoutsBean> getActionLayouts() {
        return actionLayouts;
    }

    public AdditionPropsBean getAdditionProps() {
        return additionProps;
    }

    /**
     * The only setter for the extra properties after construction; passing null clears them.
     */
    public void setAdditionProps(AdditionPropsBean additionProps) {
        this.additionProps = additionProps;
    }

    /**
     * 投票等附加属性, deadline 为毫秒时间戳
     */
    public static class AdditionPropsBean {
        private String votingType;
        /**
         * long because a 13-digit millisecond value such as 1,700,000,000,000 is far above
         * Integer.MAX_VALUE (2,147,483,647); reads 0 when never set.
         */
        private long deadline;
        /**
         * Stored next to deadline, but nothing here derives one from the other, so the two can
         * disagree when only one is set.
         */
        private String deadlineDateFormat;
        private String activityStatus;
        private int allOptionPull;
        /**
         * false by default, so missing data reads as not voted.
         */
        private boolean memberVoted;
        /**
         * Can be null; a caller of getPartake().getTotalCount() must check it first.
         */
        private PartakeBean partake;

        public String getVotingType() {
            return votingType;
        }

        public void setVotingType(String votingType) {
            this.votingType = votingType;
        }

        public long getDeadline() {
            return deadline;
        }

        public void setDeadline(long deadline) {
            this.deadline = deadline;
        }

        public String getDeadlineDateFormat() {
            return deadlineDateFormat;
        }

        public void setDeadlineDateFormat(String deadlineDateFormat) {
            this.deadlineDateFormat = deadlineDateFormat;
        }

        public String getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(String activityStatus) {
            this.activityStatus = activityStatus;
        }

        public int getAllOptionPull() {
            return allOptionPull;
        }

        public void setAllOptionPull(int allOptionPull) {
            this.allOptionPull = allOptionPull;
        }

        public boolean isMemberVoted() {
            return memberVoted;
        }

        public void setMemberVoted(boolean memberVoted) {
            this.memberVoted = memberVoted;
        }

        public PartakeBean getPartake() {
            return partake;
        }

        public void setPartake(PartakeBean partake) {
            this.partake = partake;
        }

        /**
         * 参与情况
         */
        public static class PartakeBean {
            private int totalCount;

            public int getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }
        }
    }

    /**
     * 标题布局: titles 按位置取值, 附主图和跳转链接
     */
    public static class TitleLayoutsBean {
        /**
         * Read by position, so an index past the list size throws IndexOutOfBoundsException, and
         * the list itself may be null.
         */
        private List<String> titles;
        private MainPic mainPictureLayout;
        /**
         * A link for this layout, separate from the card-level link field.
         */
        private Link link;

        public List<String> getTitles() {
            return titles;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        public MainPic getMainPictureLayout() {
            return mainPictureLayout;
        }

        public void setMainPictureLayout(MainPic mainPictureLayout) {
            this.mainPictureLayout = mainPictureLayout;
        }

        public Link getLink() {
            return link;
        }

        public void setLink(Link link) {
            this.link = link;
        }
    }
}
