/*
 * Part of the AMap search stand-in: the points of interest that it knows, read from pois.tsv beside
 * this class, and the distance between two points.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PoiData {

    private static List<PoiItem> pois;

    private PoiData() {
    }

    /** All the points, with the distance from the centre (0 without one). */
    static synchronized List<PoiItem> all(LatLonPoint centre) {
        if (pois == null) {
            pois = read();
        }
        List<PoiItem> list = new ArrayList<>();
        for (PoiItem p : pois) {
            int distance = centre == null ? 0 : (int) Math.round(distance(centre, p.getLatLonPoint()));
            list.add(new PoiItem(p.getPoiId(), p.getTitle(), p.getSnippet(), p.getCityName(), p.getAdName(), distance,
                    p.getLatLonPoint(), p.getTypeCode(), p.getTypeDes()));
        }
        return list;
    }

    /** The point nearest the place within the metres given, or null. */
    public static PoiItem nearest(double latitude, double longitude, double withinMetres) {
        PoiItem nearest = null;
        for (PoiItem p : all(new LatLonPoint(latitude, longitude))) {
            if (p.getDistance() <= withinMetres && (nearest == null || p.getDistance() < nearest.getDistance())) {
                nearest = p;
            }
        }
        return nearest;
    }

    /** Metres between two points on the earth's surface. */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static List<PoiItem> read() {
        List<PoiItem> list = new ArrayList<>();
        InputStream in = PoiData.class.getResourceAsStream("pois.tsv");
        if (in == null) {
            return Collections.emptyList();
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (line.startsWith("#") || f.length < 9) {
                    continue;
                }
                list.add(new PoiItem(f[0], f[1], f[6], f[4], f[5], 0,
                        new LatLonPoint(Double.parseDouble(f[7]), Double.parseDouble(f[8])), f[2], f[3]));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
