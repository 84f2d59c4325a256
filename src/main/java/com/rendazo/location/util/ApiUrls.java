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
}
