/*
 * Chooses and builds the body view of a card from the template type string in its data.
 * getCardContentView maps each known template name to a layout class that implements CardOption.
 * Only the image-text, map and video layouts also receive the content type, content source and
 * GoodsMaiDian object. The card data is then passed in through setData, and the view from
 * getViewSelf is returned. The helper is static and keeps no state.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.welrolio.cloud.main.nowentitys.CardDatumEntity;
import com.welrolio.cloud.main.views.CardImageTextLayout;
import com.welrolio.cloud.main.views.CardMapLayout;
import com.welrolio.cloud.main.views.CardMultiResourceLayout;
import com.welrolio.cloud.main.views.CardOption;
import com.welrolio.cloud.main.views.CardVideoLayout;
import com.welrolio.cloud.main.views.CardVoteLayout;
import com.welrolio.cloud.main.views.CardWeatherLayout;

/**
 * Description: 卡片的body类 控制器 管理所有 不同类型卡片
 */

public class CardViewContentHelper {


    /**
     * These values must equal the templateType strings in the card data exactly, because String
     * switch matching is case-sensitive.
     */
    private static final String template_map = "map";
    private static final String template_imageText = "imageText";
    private static final String template_horizontalMultiResource = "horizontalMultiResource";
    private static final String template_verticalMultiResource = "verticalMultiResource";
    private static final String template_weather = "weather";
    private static final String template_video = "video";
    private static final String template_vote = "vote";

    public static View getCardContentView(Context context, CardDatumEntity cardData, String contentType, String contentSource, CardEmbeddedLayoutHelper.GoodsMaiDian goodsMaiDian) {
        View view = null;
        // A null context or null card data gives a null view, and so does an empty or unknown
        // template type.
        if (context != null && cardData != null) {
            CardOption option = null;
            String templateType = cardData.getTemplateType();
            // This check also protects the switch, since switching on a null String throws
            // NullPointerException.
            if (!TextUtils.isEmpty(templateType)) {
                switch (templateType) {
                    case template_imageText:
                        option = new CardImageTextLayout(context);
                        ((CardImageTextLayout) option).setContentTypeAndSource(contentType, contentSource, goodsMaiDian);
                        break;
                    case template_map:
                        option = new CardMapLayout(context);
                        ((CardMapLayout) option).setContentTypeAndSource(contentType, contentSource, goodsMaiDian);
                        break;
                    case template_horizontalMultiResource:
                        //横向的 暂时先不实现 用坚向的代替并且显示正确
                        option = new CardMultiResourceLayout(context);
                        break;
                    case template_verticalMultiResource:
                        option = new CardMultiResourceLayout(context);
                        break;
                    case template_weather:
                        option = new CardWeatherLayout(context);
                        break;
                    case template_vote:
                        option = new CardVoteLayout(context);
                        break;
                    case template_video:
                        option = new CardVideoLayout(context);
                        ((CardVideoLayout) option).setContentTypeAndSource(contentType, contentSource, goodsMaiDian);
                        break;
                }
                // option stays null when no case matched, for example a templateType of "chart".
                // In that case setData is skipped and null is returned.
                if (option != null) {
                    // The card data is handed to the layout before its view is fetched and
                    // returned.
                    option.setData(cardData);
                    view = option.getViewSelf();
                }
            }
        }
        return view;
    }
}
