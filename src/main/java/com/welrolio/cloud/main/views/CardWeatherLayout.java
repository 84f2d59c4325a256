/*
 * Weather card view that inflates its own layout and fills its text fields from the first title
 * layout's string list when the entity's style type is "w-wta". Titles map by position to date,
 * temperature, weather, temperature range, wind and PM2.5, and a shorter list leaves the later
 * fields with their layout text. A main picture URL, if present, is loaded into the weather icon
 * with a default placeholder, and a click routes to the title layout's link.
 */
package com.welrolio.cloud.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.lashou.glide.PictureUtils;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.nowentitys.CardDatumEntity;
import com.welrolio.cloud.main.nowentitys.forjs.MainPic;
import com.welrolio.cloud.main.routing.RoutingUtil;

import java.util.List;

public class CardWeatherLayout extends LinearLayout implements CardOption {
    private TextView tvTemperature;
    private TextView tvWeather;
    private TextView tvTemperatureRange;
    private TextView tvWind;
    private TextView tvPM25;
    private ImageView ivWeather;
    private TextView tvMore;
    private TextView tvDate, tvCity;

    private static final String style_w_wta = "w-wta";

    public CardWeatherLayout(Context context) {
        super(context);
        init(null);
    }

    public CardWeatherLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CardWeatherLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * All three constructors end here, so the child views are bound however the view is created;
     * attrs is not read.
     */
    private void init(final AttributeSet attrs) {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_card_w_wta, this, true);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvTemperature = (TextView) findViewById(R.id.tv_temperature);
        tvWeather = (TextView) findViewById(R.id.tv_weather);
        tvTemperatureRange = (TextView) findViewById(R.id.tv_temperature_range);
        tvWind = (TextView) findViewById(R.id.tv_wind);
        tvPM25 = (TextView) findViewById(R.id.tv_pm25);
        ivWeather = (ImageView) findViewById(R.id.iv_weather);
    }

    public void setImage(ImageView imageView, String path) {
        // Loads the path into the given view through the shared picture helper, with the default
        // mipmap shown as placeholder.
        PictureUtils.showImageView(getContext(), R.mipmap.default_img, path, imageView);
    }

    public void setData(final CardDatumEntity.TitleLayoutsBean data) {
        if (data != null) {
            List<String> titles = data.getTitles();
            // Missing or empty titles skip everything below, including the image load and the
            // click listener.
            if (titles != null && titles.size() != 0) {
                int size = titles.size();
                if (size >= 1) {
                    tvDate.setText(titles.get(0));
                    // The city field is hidden whenever at least one title is present, because
                    // index 0 fills the date instead.
                    tvCity.setVisibility(View.GONE);
                }
                if (size >= 2) {
                    tvTemperature.setText(titles.get(1));
                }
                if (size >= 3) {
                    tvWeather.setText(titles.get(2));
                }
                if (size >= 4) {
                    tvTemperatureRange.setText(titles.get(3));
                }
                if (size >= 5) {
                    tvWind.setText(titles.get(4));
                }
                if (size >= 6) {
                    tvPM25.setText(titles.get(5));
                }
                MainPic pictureLayout = data.getMainPictureLayout();
                if (pictureLayout != null) {
                    setImage(ivWeather, pictureLayout.getPicUrl());
                }
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The link comes from this title layout, not from the parent entity.
                        RoutingUtil.push(v.getContext(), data.getLink());
                    }
                });
            }
        }
    }

    private String formatTemperature(String src) {
        if (src != null && src.length() > 0) {
            // Replaces the degree-Celsius symbol with a degree sign and a lowercase c, so "25℃"
            // becomes "25°c"; null or empty input is returned unchanged.
            return src.replace("℃", "°c");
        }
        return src;
    }

    @Override
    public View getViewSelf() {
        return this;
    }

    @Override
    public void setData(final CardDatumEntity cardDatumEntity) {
        // Only the first title layout is used, and only for style "w-wta"; any other style leaves
        // the view unfilled.
        if (cardDatumEntity != null) {
            List<CardDatumEntity.TitleLayoutsBean> titleLayoutsBeanList = cardDatumEntity.getTitleLayouts();
            if (titleLayoutsBeanList != null && titleLayoutsBeanList.size() != 0) {
                String styleType = cardDatumEntity.getStyleType();
                if (style_w_wta.equals(styleType)) {
                    setData(titleLayoutsBeanList.get(0));
                }
            }
        }
    }
}
