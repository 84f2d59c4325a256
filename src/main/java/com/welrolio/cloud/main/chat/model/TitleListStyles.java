package com.welrolio.cloud.main.chat.model;

import java.util.HashMap;

/**
 * One title style, kept as the key/value pairs received so they pass on unchanged to the rendered
 * card.
 */
public class TitleListStyles extends HashMap<String, Object> {
}
