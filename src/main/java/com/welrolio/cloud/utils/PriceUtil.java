/*
 * Formats prices with two decimals and thousands grouping, with or without a leading yuan sign,
 * and builds spans that resize part of a price string. The String overloads parse first and
 * delegate to the double overloads. The static DecimalFormat instances are shared by all calls.
 */
package com.welrolio.cloud.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.Format;

public class PriceUtil {

    private static DecimalFormat defaultFormatSigned = new DecimalFormat("¥ #,##0.00");
    private static DecimalFormat defaultFormatUnsigned = new DecimalFormat("#,##0.00");

    public static String formatPriceSigned(String price) {
        // Null or empty input gives an empty string; input that does not parse as a double is
        // returned unchanged.
        if(TextUtils.isEmpty(price))  {
            price = "";
        }else {
            try {
                double doublePrice = Double.parseDouble(price);
                price = formatPriceSigned(doublePrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return price;
    }

    public static String formatPriceSigned(double price) {
        // Example: 1234.5 gives ¥ 1,234.50, and the space in the pattern stays between the sign
        // and the digits.
        return defaultFormatSigned.format(price);
    }

    public static String formatPriceUnsigned(String price) {
        if(TextUtils.isEmpty(price))  {
            price = "";
        }else {
            try {
                double doublePrice = Double.parseDouble(price);
                price = formatPriceUnsigned(doublePrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return price;
    }

    public static String formatPriceUnsigned(double price) {
        return defaultFormatUnsigned.format(price);
    }

    public static String fromatPrice(Format format,double price){
        // A null format falls back to the default double text, e.g. 3.0 rather than 3.00.
        return  format != null ? format.format(price) : String.valueOf(price);
    }

    public static SpannableString formatPriceSigned(double price, float sizeSpan) {
        return formatPriceSigned(defaultFormatSigned.format(price), sizeSpan);
    }

    private static SpannableString formatPriceSigned(String strPrice, float sizeSpan){
        SpannableString priceStr = new SpannableString(strPrice);
        // The span covers index 0 only, which for a non-negative price in the signed pattern is
        // the ¥ sign, so sizeSpan scales just the symbol.
        priceStr.setSpan(new RelativeSizeSpan(sizeSpan), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return priceStr;
    }

    /**
     * 最后一位字体小一点
     */
    private void lastFontSpan(TextView tv, String str) {
        if (tv != null && !TextUtils.isEmpty(str)) {
            SpannableString spanString = new SpannableString(str);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);//表示默认大小的0.6倍
            spanString.setSpan(sizeSpan, str.length()-1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spanString);
        }
    }
}
