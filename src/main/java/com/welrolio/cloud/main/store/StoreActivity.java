/*
 * Builds the department-store home screen from one network call. onCreate sets the layout, starts
 * the request in initData and wires the pull-to-refresh and cart button. When a non-null body
 * arrives, setData clears the content column and walks the returned servants in order. For each
 * one it parses the JSON datum with Gson into a type chosen for that section and inflates a
 * matching section view. Sections appear in the order of the servants list, and an id that matches
 * none of the five checks adds nothing.
 */
package com.welrolio.cloud.main.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cloud.lashou.glide.PictureUtils;
import com.cloud.lashou.widget.HorizontalListView;
import com.cloud.lashou.widget.ImageSlideshow;
import com.cloud.lashou.widget.MyGridView;
import com.google.gson.Gson;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.core.HttpFactory;
import com.welrolio.cloud.main.categorylistings.CategoryListingsActivity;
import com.welrolio.cloud.main.fineentity.FineData;
import com.welrolio.cloud.main.fineentity.FineServants;
import com.welrolio.cloud.main.shoppingcart.ShoppingCartActivity;
import com.welrolio.cloud.main.shoppingrush.ShoppingRushActivity;
import com.welrolio.cloud.main.store.storeentiy.Carousel;
import com.welrolio.cloud.main.store.storeentiy.StoreAdvertisement;
import com.welrolio.cloud.main.store.storeentiy.StoreAdvsData;
import com.welrolio.cloud.main.store.storeentiy.StoreCategory;
import com.welrolio.cloud.main.store.storeentiy.StoreFeatureData;
import com.welrolio.cloud.main.store.storeentiy.StoreUpListData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *百货
 */
public class StoreActivity extends BaseActivity{
    @BindView(R.id.shopping_cart)
    ImageView shopping_cart;
    @BindView(R.id.store_content)
    LinearLayout store_content;
    @BindView(R.id.store_container)
    SwipeRefreshLayout store_container;
    /**
     * Set in setData each time a carousel section is built, so it holds the last one built; it
     * stays null if none was.
     */
    private ImageSlideshow imageSlideshow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_store);

        // Retrofit's enqueue only starts the request, so the sections are built later in the
        // callback, after onCreate has returned.
        initData();
        //刷新
        store_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the spinner as soon as the pull gesture fires; no request is made on
                // refresh.
                store_container.setRefreshing(false);
            }
        });
        //购物车
        shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StoreActivity.this, ShoppingCartActivity.class));
            }
        });
    }

    private void initData() {
        HttpFactory.getInstance().getStoreHome().enqueue(new Callback<FineData>() {
            @Override
            public void onResponse(Call<FineData> call, Response<FineData> response) {
                // Retrofit gives a null body for a non-success HTTP status, and in that case the
                // screen is left as it was.
                if(response.body() !=null){
                    setData(response.body());
                }
            }

            @Override
            public void onFailure(Call<FineData> call, Throwable t) {

            }
        },false);
    }

    /**
     * 显示各个栏目的布局
     */
    private void setData(FineData fineData) {
        // Clearing first means a repeated call rebuilds the sections instead of appending
        // duplicates below the old ones.
        store_content.removeAllViews();
        for (FineServants servants : fineData.getServants()){
            // Each servant carries its section type in its id and its payload as a JSON string
            // inside its content. The ids are compared with equals, so a null id would throw here.
            if(servants.getId().equals("yMall_carousel")){
                //轮播图
                final StoreAdvertisement storeAdvertisement = new Gson().fromJson(servants.getContent().getContentDatum().getDatum(),StoreAdvertisement.class);
                View view = View.inflate(this,R.layout.layout_advertisement,null);
                imageSlideshow = (ImageSlideshow)view.findViewById(R.id.imageSlideshow);
                for(Carousel carousel : storeAdvertisement.getCarousel()){
                    imageSlideshow.addImageTitle(carousel.getMainPicUrl());
                }
                imageSlideshow.setDotSpace(18);
                imageSlideshow.setDotSize(18);
                imageSlideshow.setDelay(3000);
                imageSlideshow.setOnItemClickListener(new ImageSlideshow.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                       // Each carousel entry added exactly one image above, so the clicked
                       // position indexes the same list that supplied the pictures.
                       Carousel carousel = storeAdvertisement.getCarousel().get(position);
                    }
                });
                // commit follows every addImageTitle call and every setting, so the slideshow
                // starts with the full image set.
                imageSlideshow.commit();
                store_content.addView(view);
            }
            if(servants.getId().equals("yMall_category")){//百货分类
                StoreCategory storeCategory = new Gson().fromJson(servants.getContent().getContentDatum().getDatum(),StoreCategory.class);
                View view = View.inflate(this,R.layout.layout_store_category,null);
                MyGridView store_tab = (MyGridView) view.findViewById(R.id.store_tab);
                // The grid shows the parsed category list through StoreTabAdapter. Every cell
                // opens the same category listings screen, because the click handler ignores the
                // position.
                StoreTabAdapter storeTabAdapter = new StoreTabAdapter(this,storeCategory.getCategory());
                store_tab.setAdapter(storeTabAdapter);
                store_tab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        startActivity(new Intent(StoreActivity.this, CategoryListingsActivity.class));
                    }
                });
                store_content.addView(view);
            }
            if(servants.getId().equals("yMall_limitedBuy")){
                //抢购

                final StoreUpListData storeUpListData = new Gson().fromJson(servants.getContent().getContentDatum().getDatum(),StoreUpListData.class);
                View view = View.inflate(this,R.layout.layout_store_shopping_rush,null);
                RelativeLayout shopping_rush_rl = (RelativeLayout) view.findViewById(R.id.shopping_rush_rl);
                // Tapping the shopping_rush_rl area opens the full flash-sale screen, while the
                // horizontal list below previews the products of the limitedBuy block.
                shopping_rush_rl.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(StoreActivity.this, ShoppingRushActivity.class));
                    }
                });
                HorizontalListView snap_up_list = (HorizontalListView) view.findViewById(R.id.snap_up_list);
                SnapUpListAdapter snapUpListAdapter = new SnapUpListAdapter(this, storeUpListData.getLimitedBuy().getProducts());
                snap_up_list.setAdapter(snapUpListAdapter);
                store_content.addView(view);
            }
            if(servants.getId().equals("yMall_activity")){
                //活动1
                StoreAdvsData storeAdvsData = new Gson().fromJson(servants.getContent().getContentDatum().getDatum(),StoreAdvsData.class);
                View view = View.inflate(this,R.layout.layou_activity_content,null);
                ImageView activity_icon1 = (ImageView)view.findViewById(R.id.activity_icon1);
                ImageView activity_icon2 = (ImageView)view.findViewById(R.id.activity_icon2);
                ImageView activity_icon3 = (ImageView)view.findViewById(R.id.activity_icon3);
                ImageView activity_icon4 = (ImageView)view.findViewById(R.id.activity_icon4);
                ImageView activity_icon5 = (ImageView)view.findViewById(R.id.activity_icon5);
                // The five icons are filled from advs indexes 0 to 4, so the list must hold at
                // least five entries or get throws IndexOutOfBoundsException; any entries after
                // the fifth are not shown.
                PictureUtils.showImageView(this,R.mipmap.ic_launcher,storeAdvsData.getAdvs().get(0).getMainPicUrl(),activity_icon1);
                PictureUtils.showImageView(this,R.mipmap.ic_launcher,storeAdvsData.getAdvs().get(1).getMainPicUrl(),activity_icon2);
                PictureUtils.showImageView(this,R.mipmap.ic_launcher,storeAdvsData.getAdvs().get(2).getMainPicUrl(),activity_icon3);
                PictureUtils.showImageView(this,R.mipmap.ic_launcher,storeAdvsData.getAdvs().get(3).getMainPicUrl(),activity_icon4);
                PictureUtils.showImageView(this,R.mipmap.ic_launcher,storeAdvsData.getAdvs().get(4).getMainPicUrl(),activity_icon5);
                store_content.addView(view);
            }
            if(servants.getId().equals("yMall_product")){
                //精品推荐
                StoreFeatureData storeFeatureData = new Gson().fromJson(servants.getContent().getContentDatum().getDatum(),StoreFeatureData.class);
                View view = View.inflate(this,R.layout.layout_store_feature,null);
                MyGridView reature_list = (MyGridView) view.findViewById(R.id.reature_list);
                // The product grid uses ReatureAdapter, which needs each product's title list to
                // hold at least four entries.
                ReatureAdapter reatureAdapter = new ReatureAdapter(this,storeFeatureData.getProducts());
                reature_list.setAdapter(reatureAdapter);
                store_content.addView(view);
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Null when no carousel section was built, for example when the request failed or had not
        // returned before the activity was destroyed.
        if(imageSlideshow!= null){
            imageSlideshow.releaseResource();
        }
        super.onDestroy();
    }
}
