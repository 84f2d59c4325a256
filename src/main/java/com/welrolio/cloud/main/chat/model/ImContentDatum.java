package com.welrolio.cloud.main.chat.model;

import com.google.gson.JsonElement;

/**
 * Incoming contentDatum. datum may arrive as a JSON string or as the JSON array itself, so it is
 * kept as a JsonElement and getDatum always returns the JSON text for ImWXData.
 */
public class ImContentDatum {

    public int type;
    public JsonElement datum;

    public int getType() {
        return type;
    }

    public String getDatum() {
        if (datum == null || datum.isJsonNull()) {
            return null;
        }
        return datum.isJsonPrimitive() ? datum.getAsString() : datum.toString();
    }
}
