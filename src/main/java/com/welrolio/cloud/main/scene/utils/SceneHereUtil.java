/*
 * Turns JSON tag arrays, whose entries are objects with name and id, into display text or a JSON
 * list of ids. It also shows and dismisses one confirm dialog held on a shared instance. The
 * String variants parse first and return an empty string on any failure, while the JsonArray
 * variants do the work and let errors propagate.
 */
package com.welrolio.cloud.main.scene.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.welrolio.cloud.R;
import com.welrolio.cloud.main.views.WelrolioMultiDialogRound;

public class SceneHereUtil {
    private static SceneHereUtil instance;
    private WelrolioMultiDialogRound welrolioMultiDialogRound;

    public static SceneHereUtil getInstance() {
        if (instance == null) {
            instance = new SceneHereUtil();
        }
        return instance;
    }

    /**
     * For [{"name":"a"},{"name":"b"}] the result is "a | b"; null or empty input returns ""
     * without parsing.
     */
    public static String getTagFromString(String tags) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(tags)) {
                JsonParser jsonParser = new JsonParser();
                JsonArray tagsA = jsonParser.parse(tags).getAsJsonArray();
                result = SceneHereUtil.getTagFromJsonArray(tagsA);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    @Nullable
    public static String getTagFromJsonArray(JsonArray tagsA) {
        String result = "";
        if (tagsA == null) {
            result = "";
        } else {
            // an empty array yields null
            result = null;
            for (int i = 0; i < tagsA.size(); i++) {
                if (i == 0) {
                    result = "";
                }
                // An entry that is not an object or lacks name throws here. getTagFromString
                // catches that, but a direct caller does not.
                result = result + tagsA.get(i).getAsJsonObject().get("name").getAsString();
                // Separators go only between names, never after the last one.
                if (i < tagsA.size() - 1) {
                    result = result + " | ";
                }
            }
        }
        return result;
    }

    public static String getTagIdFromString(String tags) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(tags)) {
                JsonParser jsonParser = new JsonParser();
                JsonArray tagsA = jsonParser.parse(tags).getAsJsonArray();
                result = SceneHereUtil.getTagIdFromJsonArray(tagsA);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * For [{"id":3},{"id":4}] the result is ["3","4"], since each id is read as a string. An empty
     * array gives "[]", not null, and a bad entry throws to the caller.
     */
    public static String getTagIdFromJsonArray(JsonArray tagsA) {
        String result = "";
        if (tagsA == null) {
            result = "";
        } else {
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < tagsA.size(); i++) {
                jsonArray.add(tagsA.get(i).getAsJsonObject().get("id").getAsString());
            }
            result = jsonArray.toString();
        }
        return result;
    }

    public void showConfirmDialog(Context activity, String content, View.OnClickListener cancel, View.OnClickListener confirm) {
        // Replaces the held reference, so dismiss closes only the newest dialog opened here.
        welrolioMultiDialogRound = new WelrolioMultiDialogRound(activity, R.style.WelrolioDialog_null, content, "取消", "确认", cancel, confirm);
        welrolioMultiDialogRound.show();
    }

    public void dismiss() {
        if (welrolioMultiDialogRound != null) {
            welrolioMultiDialogRound.dismiss();
        }
    }
}
