/*
 * Feeds a RecyclerView from a list of NowCardDataType items. Each item reports an int type, which
 * getItemViewType passes straight to onCreateViewHolder to pick a holder and layout;
 * onBindViewHolder switches on the same type and casts the item to its matching subclass. A
 * gallery item renders a banner of scene accounts and a horizontal row of services. The height
 * that gallery used is written into a trailing NowCardDataNoCard, so that filler can stretch over
 * the remaining space. addData drops a trailing filler or footer before appending a page, while
 * setDatas replaces everything; two listener fields set from outside are handed to the gallery
 * holder on each bind.
 */
package com.welrolio.cloud.main.nowentitys.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.lashou.widget.banner.Banner;
import com.cloud.lashou.widget.banner.listener.OnBannerListener;
import com.cloud.lashou.widget.banner.view.BannerViewPager;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CardBlocksEntity;
import com.welrolio.cloud.main.nowentitys.Servant;
import com.welrolio.cloud.main.scene.entity.SceneAccountsBean;
import com.welrolio.cloud.main.views.AlphaAndScalePageTransformer;
import com.welrolio.cloud.main.views.CardViewLayout;

import java.util.ArrayList;
import java.util.List;

public class NowCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list, shared by reference with the constructor argument and with callers of getList.
     * It is never null after construction, so every method indexes it without a null check.
     */
    private List<NowCardDataType> list;
    /**
     * Passed unchanged to each card holder, which forwards it to CardViewLayout.setData.
     */
    private String sourceType;
    /**
     * Read at bind time, so a listener set after the gallery row was bound reaches the banner only
     * on its next bind.
     */
    public OnSceneAccountBannerListener onSceneAccountBannerListener;

    /**
     * Appends a page; a null or empty page changes nothing. If the current last item is a
     * NowCardDataNoCard filler or a NowCardDataNoMore footer, it is removed first so those end
     * markers never sit between pages; for example [gallery, card, footer] plus [card2] becomes
     * [gallery, card, card2]. Only the single last item is checked.
     */
    public void addData(List<NowCardDataType> cardDatalist) {
        if (cardDatalist != null && cardDatalist.size() != 0) {
            if (list.size() > 0) {
                NowCardDataType nowCardDataType = list.get(list.size() - 1);
                if (nowCardDataType != null && (nowCardDataType instanceof NowCardDataNoCard || nowCardDataType instanceof NowCardDataNoMore)) {
                    list.remove(list.size() - 1);
                }
            }
            list.addAll(cardDatalist);
            // A full refresh is used because the removed marker and the appended items both shift
            // positions.
            notifyDataSetChanged();
        }
    }

    /**
     * A null argument leaves the current items untouched, while an empty list clears them.
     */
    public void setDatas(List<NowCardDataType> cardDatalist) {
        if (cardDatalist != null) {
            list.clear();
            list.addAll(cardDatalist);
            notifyDataSetChanged();
        }
    }

    public List<NowCardDataType> getList() {
        return list;
    }

    /**
     * Returns null for any position outside 0..size-1 instead of throwing as list.get would.
     */
    public NowCardDataType getItemPosition(int position) {
        return getItemCount() > position && position >= 0 ? list.get(position) : null;
    }

    public NowCardAdapter(@NonNull Context context, List<NowCardDataType> list, String sourceType) {
        this.context = context;
        // A non-null list is kept by reference, so later changes the caller makes to it show up
        // here once a notify is issued.
        this.list = list == null ? new ArrayList<NowCardDataType>() : list;
        this.sourceType = sourceType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each case inflates the layout for one type constant. The footer is a TextView built in
        // code with centred grey 12sp text, and its holder's itemView is that TextView, which
        // onBindViewHolder relies on when it casts. An unknown type leaves holder null.
        switch (viewType) {
            case NowCardDataType.ITEM_TYPE_GALLERY_AND_SERVICE:
                holder = new MyViewPagerHolder(LayoutInflater.from(context).inflate(R.layout.item_cardview_recycleview_gallery, parent, false));
                break;
            case NowCardDataType.ITEM_TYPE_NO_DATA:
                holder = new NoCardDataViewHolder(LayoutInflater.from(context).inflate(R.layout.include_empty_data, parent, false));
                break;
            case NowCardDataType.ITEM_TYPE_CARD:
                holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cardview_recycleview, parent, false), sourceType);
                break;
            case NowCardDataType.ITEM_TYPE_CARD_WITH_TITLE:
                holder = new MyTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cardview_recycleview_title, parent, false), sourceType);
                break;
            case NowCardDataType.ITEM_TYPE_NO_MORE_DATA:
                TextView tv = new TextView(context);
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#FF999999"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder = new NoMoreDataViewHolder(tv);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each case casts by getType, so each subclass's constant must match its class, e.g. a
        // NowCardDataCard must report ITEM_TYPE_CARD.
        final NowCardDataType nowCardDataType = list.get(position);
        switch (nowCardDataType.getType()) {
            case NowCardDataType.ITEM_TYPE_GALLERY_AND_SERVICE:
                final NowCardDataGallery cardDataGallery = (NowCardDataGallery) nowCardDataType;
                if (holder instanceof randerCardView) {
                    ((MyViewPagerHolder) holder).renderView(context,cardDataGallery,onSceneAccountBannerListener,onServiceClickListener);
                }
                // After the gallery is rendered, its height is written into the last item if that
                // item is the filler, so NowCardDataNoCard.getHeight returns the space left below
                // the gallery. Example: a viewHeight of 1920 px and a gallery height of 699 px
                // give a filler of 1221 px. The filler holder reads this value whenever it is
                // bound.
                NowCardDataType dataType = list.get(list.size() - 1);
                if(dataType!=null && dataType instanceof NowCardDataNoCard){
                    NowCardDataNoCard data = (NowCardDataNoCard) dataType;
                    data.setOtherHeight(((MyViewPagerHolder) holder).getHeight());
                }
                break;
            case NowCardDataType.ITEM_TYPE_NO_DATA:
                final NowCardDataNoCard noCard = (NowCardDataNoCard) nowCardDataType;
                if (holder instanceof randerCardView) {
                    ((NoCardDataViewHolder) holder).renderView(noCard);
                }
                break;
            case NowCardDataType.ITEM_TYPE_CARD:
                final NowCardDataCard card = (NowCardDataCard) nowCardDataType;
                if (holder instanceof randerCardView) {
                    ((randerCardView) holder).renderView(card.getBean());
                }
                break;
            case NowCardDataType.ITEM_TYPE_CARD_WITH_TITLE:
                final NowCardDataCardTitle cardtitle = (NowCardDataCardTitle) nowCardDataType;
                if (holder instanceof randerCardView) {
                    ((randerCardView) holder).renderView(cardtitle.getBean());
                }
                break;
            case NowCardDataType.ITEM_TYPE_NO_MORE_DATA:
                NowCardDataNoMore noMore = (NowCardDataNoMore) nowCardDataType;
                // The footer holder's root is the TextView created in onCreateViewHolder, so this
                // cast holds.
                TextView tv = (TextView) holder.itemView;
                tv.setText(noMore.getTips());
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here is the viewType that onCreateViewHolder switches on.
        NowCardDataType type = list.get(position);
        return type.getType();
    }

    public void setOnSceneAccountBannerListener(OnSceneAccountBannerListener onSceneAccountBannerListener) {
        this.onSceneAccountBannerListener = onSceneAccountBannerListener;
    }

    /**
     * Receives the clicked page view and the SceneAccountsBean at that banner position; the bean
     * is null for the trailing "more" page that MyViewPagerHolder.renderView appends.
     */
    public interface OnSceneAccountBannerListener{
        void onBannerClick(View view, SceneAccountsBean sceneAccountsBean);
    }

    public CateServiceAdapter.OnServiceClickListener onServiceClickListener;

    public void setOnServiceClickListener(CateServiceAdapter.OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }
    /**
     * Common interface of every holder in this adapter, letting onBindViewHolder test holders with
     * one instanceof. Holders without cards implement renderView as a no-op and return null from
     * getCarViewLayout.
     */
    private interface randerCardView {
        void renderView(CardBlocksEntity.ContentBlockBean blockBean);

        //针对viewHolder，而不是针对item的view；用作悬浮窗时传入悬浮为其绑定数据，不需要做悬浮窗时返回null
        CardViewLayout getCarViewLayout();
    }

    /**
     * Looks up the CardViewLayout with id cvl inside the titled layout and passes each block, plus
     * sourceType, to it. The title string stored in NowCardDataCardTitle is not read here.
     */
    public static class MyTitleViewHolder extends RecyclerView.ViewHolder implements randerCardView {
        CardViewLayout cardViewLayout;
        private String sourceType;

        public MyTitleViewHolder(View itemView, String sourceType) {
            super(itemView);
            this.sourceType = sourceType;
            cardViewLayout = (CardViewLayout) itemView.findViewById(R.id.cvl);

        }

        @Override
        public void renderView(CardBlocksEntity.ContentBlockBean blockBean) {
            cardViewLayout.setData(blockBean, sourceType);
        }

        @Override
        public CardViewLayout getCarViewLayout() {
            return cardViewLayout;
        }
    }

    /**
     * The inflated root itself must be a CardViewLayout: renderView silently skips binding
     * otherwise, and getCarViewLayout casts it without a check.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements randerCardView {
        private String sourceType;

        public MyViewHolder(View itemView, String sourceType) {
            super(itemView);
            this.sourceType = sourceType;
        }

        @Override
        public void renderView(CardBlocksEntity.ContentBlockBean blockBean) {
            final View itemView = this.itemView;
            if (itemView != null && itemView instanceof CardViewLayout) {
                CardViewLayout cardViewLayout = (CardViewLayout) itemView;
                cardViewLayout.setData(blockBean, sourceType);
            }
        }

        @Override
        public CardViewLayout getCarViewLayout() {
            return (CardViewLayout) itemView;
        }
    }

    public static class NoCardDataViewHolder extends RecyclerView.ViewHolder implements randerCardView {
        /**
         * Size from the inflated layout params, kept so that a filler once stretched to a positive
         * height can be restored; when there are no params it falls back to MATCH_PARENT by
         * WRAP_CONTENT.
         */
        private final int inflatedWidth;
        private final int inflatedHeight;

        public NoCardDataViewHolder(View itemView) {
            super(itemView);
            itemView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            inflatedWidth = lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT;
            inflatedHeight = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        /**
         * Cards never bind to this holder; the NowCardDataNoCard overload below does the work.
         */
        @Override
        public void renderView(CardBlocksEntity.ContentBlockBean blockBean) {
        }

        /**
         * A height of 0 or less restores the inflated size. Otherwise the filler is stretched to
         * the space the gallery leaves over.
         */
        public void renderView(NowCardDataNoCard data) {
            if(data!=null && data.getHeight()>0){
                int tempHeght = data.getHeight();
                // The width becomes MATCH_PARENT here whatever the inflated width was.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,tempHeght));
            } else {
                itemView.setLayoutParams(new LinearLayout.LayoutParams(inflatedWidth, inflatedHeight));
            }
        }

        @Override
        public CardViewLayout getCarViewLayout() {
            return null;
        }
    }

    /**
     * The tip text is set directly on itemView in onBindViewHolder, so both interface methods do
     * nothing.
     */
    public static class NoMoreDataViewHolder extends RecyclerView.ViewHolder implements randerCardView {
        public NoMoreDataViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void renderView(CardBlocksEntity.ContentBlockBean blockBean) {
        }

        @Override
        public CardViewLayout getCarViewLayout() {
            return null;
        }
    }

    /**
     * Configures the banner's pager once at construction, then rebuilds the banner pages and the
     * service row on each renderView. It records in height how much vertical space those two
     * visible parts take, for the adapter to pass to the filler.
     */
    public static class MyViewPagerHolder extends RecyclerView.ViewHolder implements randerCardView {
        Banner banner;
        RecyclerView rv;

        public MyViewPagerHolder(View itemView) {
            super(itemView);
            final DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();
            banner = (Banner) itemView.findViewById(R.id.banner);
            banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            BannerViewPager vp = banner.getViewPager();

            //set gap of left ,top,right,bottom
            RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (displayMetrics.widthPixels * 170f / 375f));
            viewPagerParams.setMargins(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                            displayMetrics),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                            displayMetrics),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                            displayMetrics),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                            displayMetrics));
            // The pager is 170/375 of the screen width tall; a 1080 px-wide screen gives
            // (int)(1080 * 170 / 375) = 489 px. renderView adds the same figure to height. The
            // margins are 24dp at the sides, 20dp at the top and 10dp at the bottom.
            vp.setLayoutParams(viewPagerParams);
            // Children are not clipped and up to two pages on each side stay attached, so
            // neighbouring pages can draw into the side margins.
            vp.setClipChildren(false);
            vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
            vp.setOffscreenPageLimit(2);
            //set gap of inner page
            vp.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    displayMetrics));
            vp.setPageTransformer(true, new AlphaAndScalePageTransformer());
            rv = (RecyclerView) itemView.findViewById(R.id.rv);


        }

        /**
         * Pixel height of the visible banner and service row from the last renderView. It is reset
         * to 0 at the start of each call and read by onBindViewHolder through getHeight; banner
         * margins are not counted.
         */
        int height = 0;

        public void renderView(Context context, NowCardDataGallery data,
                               OnSceneAccountBannerListener onSceneAccountBannerListener,
                               CateServiceAdapter.OnServiceClickListener onServiceClickListener) {
            height = 0;
            final DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();
            final List<SceneAccountsBean> sceneAccountsBeanList = data.getSceneAccountsBeanList();
            // The account list from the gallery item is changed in place. With 8 accounts, entries
            // 5 to 7 are removed and a null is appended, giving 6 pages whose last is the "more"
            // page. On a rebind the 6-entry list is trimmed back to 5 and the null is added again,
            // so it stays at 6. Lists of 5 or fewer are shown unchanged, with no "more" page.
            if (sceneAccountsBeanList != null && sceneAccountsBeanList.size() > 0) {
                // keep at most 5 cards, then a null entry for the "more" page
                if(sceneAccountsBeanList.size()>5){
                    while (sceneAccountsBeanList.size()>5){
                        sceneAccountsBeanList.remove(sceneAccountsBeanList.size() - 1);
                    }
                    sceneAccountsBeanList.add(null);
                }
                banner.setImages(sceneAccountsBeanList);
                banner.setImageLoader(new NowGalleryBannerImageLoader());
                banner.setBannerStyle(0);
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(View v, int position) {
                        // Bounds-checks position against the list; a click on the "more" page
                        // passes a null bean to the listener.
                        if (sceneAccountsBeanList!=null&& sceneAccountsBeanList.size()>position){
                            SceneAccountsBean sceneAccountsBean = sceneAccountsBeanList.get(position);
                            if (onSceneAccountBannerListener != null) {
                                onSceneAccountBannerListener.onBannerClick(v, sceneAccountsBean);
                            }
                        }
                    }
                });
                banner.start(10);
                banner.setVisibility(View.VISIBLE);
                // Only a visible banner adds to height; with no accounts the banner is GONE and
                // contributes 0.
                height += (int) (displayMetrics.widthPixels * 170f / 375f);
            }else{
                banner.setVisibility(View.GONE);
            }

            List<Servant> servants = data.getServants();
            // Only null hides the row. An empty list still shows it and still counts its 70dp.
            if(servants!=null ){
                List<Servant> data2 = servants;
                if (data2.size() > 4) {
                    // subList is a view over the gallery's list, so at most the first 4 servants
                    // show, with nothing copied.
                    data2 = data2.subList(0, 4);
                }
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv.setLayoutManager(linearLayoutManager);
                // A new adapter is built on every bind, so the service row always reflects the
                // current servants list.
                CateServiceAdapter ada = new CateServiceAdapter(context, data2);
                ada.setOnServiceClickListener(onServiceClickListener);
                rv.setAdapter(ada);
                rv.setVisibility(View.VISIBLE);
                // At a density of 3, 70dp adds 210 px, so a banner plus services on a 1080 px-wide
                // screen gives 489 + 210 = 699.
                height = (int) (height + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
                        displayMetrics));
            }else{
                rv.setVisibility(View.GONE);
            }


        }

        public int getHeight() {
            return height;
        }

        @Override
        public void renderView(CardBlocksEntity.ContentBlockBean blockBean) {
        }

        @Override
        public CardViewLayout getCarViewLayout() {
            return null;
        }

    }
}
