package com.rendazo.location.util;

public class ApiUrls {
    private static final String baseUrl = "https://api.scene-service.example/";

    private static final String apiVersion = "v2";

    /**
     * Every endpoint is baseUrl + apiVersion + path, so changing apiVersion moves all four
     * together. The test ones add a "/test" segment.
     */
    public static final String switchUrl = baseUrl + apiVersion + "/scene/switch";

    public static final String sceneUrl = baseUrl + apiVersion + "/scene/android";

    public static final String testSwitchUrl = baseUrl + apiVersion + "/test/scene/switch";

    public static final String testSceneUrl = baseUrl + apiVersion + "/test/scene/android";

    private static String serverUrl = baseUrl;

    /**
     * Points every endpoint at another scene server, e.g. "http://127.0.0.1:8080/"; null goes
     * back to baseUrl.
     */
    public static void setServerUrl(String url) {
        serverUrl = url != null ? url : baseUrl;
    }

    /** The endpoint (one of the URLs above) at the server set by setServerUrl. */
    public static String at(String url) {
        return serverUrl + url.substring(baseUrl.length());
    }
}
