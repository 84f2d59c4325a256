/*
 * onCreate starts one AMap location fix and wires the search box, where every text change starts
 * an asynchronous POI search. Both paths end in showPlaces, which rebuilds the places list with
 * the current location, when known, ahead of the found places, then notifies the adapter built on
 * that list. lastKeyword lets a search callback tell whether newer typing has superseded it. A row
 * tap builds the result Intent and finishes; onDestroy stops and destroys the location client.
 */
package com.welrolio.cloud.main.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cloud.lashou.utils.ShowMessage;
import com.welrolio.cloud.Base.BaseActivity;
import com.welrolio.cloud.R;
import com.welrolio.cloud.utils.ListViewBaseAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place: the current location first, then the places found for the text typed. The
 * result carries "address", "title", "latitude" and "longitude" (doubles; floats when "isCutView"
 * is set, which also adds "cutViewUri", a picture of the chosen place's row saved as a file).
 */
public class LocationSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Changed in place by showPlaces; onItemClick indexes it with the tapped position.
     */
    private final List<Place> places = new ArrayList<>();
    /**
     * Must stay declared after places: field initializers run in order, and PlaceAdapter's
     * constructor passes places, which would otherwise still be null.
     */
    private final PlaceAdapter adapter = new PlaceAdapter();
    /**
     * The location row; it is null until the first successful fix, so until then the list holds
     * only search results.
     */
    private Place current;
    private AMapLocationClient locationClient;
    private TextView tvTip;
    private boolean isCutView;
    /**
     * The keyword of the newest search; callbacks for any other keyword are stale and ignored.
     */
    private String lastKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        // Defaults to false, which gives double coordinates and no picture.
        isCutView = getIntent().getBooleanExtra("isCutView", false);
        ((TextView) findViewById(R.id.tv_titile)).setText("选择位置");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTip = (TextView) findViewById(R.id.tv_location_tip);
        ListView listView = (ListView) findViewById(R.id.lv_location);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, deletes included, starts a search with the trimmed text. Typing
                // "ab" starts one search for "a" and one for "ab", and only the "ab" result is
                // shown.
                search(s.toString().trim());
            }
        });
        locate();
    }

    private void locate() {
        tvTip.setText("正在定位...");
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A single fix is asked for, not continuous updates.
        option.setOnceLocation(true);
        // Needed for the POI name and address read in the listener.
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A non-zero error code means the fix failed; the tip reports it and the list
                // stays as it was.
                if (location.getErrorCode() != 0) {
                    tvTip.setText("定位失败，请检查定位权限和定位服务");
                    return;
                }
                tvTip.setText("");
                // A fix without a POI name gets a fixed generic title.
                String title = TextUtils.isEmpty(location.getPoiName()) ? "当前位置" : location.getPoiName();
                // Because Place does not override equals, remove takes out exactly the old
                // location object. The search results are then shown again under the new location
                // row without searching again.
                List<Place> found = new ArrayList<>(places);
                found.remove(current);
                current = new Place(title, location.getAddress(), location.getLatitude(), location.getLongitude());
                showPlaces(found);
            }
        });
        locationClient.startLocation();
    }

    private void search(final String keyword) {
        lastKeyword = keyword;
        // An empty keyword clears the results but keeps the location row; no request is sent.
        if (TextUtils.isEmpty(keyword)) {
            showPlaces(new ArrayList<Place>());
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        // Only one page of up to 30 results is fetched.
        query.setPageSize(30);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // keyword is the copy captured for this request; if it differs from lastKeyword,
                // the user has typed since and the answer is dropped.
                if (!keyword.equals(lastKeyword)) {
                    return;
                }
                // A failure clears the results but keeps the location row.
                if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPois() == null) {
                    tvTip.setText("搜索失败，请检查网络");
                    showPlaces(new ArrayList<Place>());
                    return;
                }
                List<Place> found = new ArrayList<>();
                for (PoiItem item : result.getPois()) {
                    // POIs without coordinates are skipped, since every result needs latitude and
                    // longitude.
                    if (item.getLatLonPoint() != null) {
                        found.add(new Place(item.getTitle(), item.getSnippet(),
                                item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
                    }
                }
                // The tip either names a keyword with no match or is cleared, which also removes
                // earlier locating or failure text.
                tvTip.setText(found.isEmpty() ? "没有找到“" + keyword + "”相关的地点" : "");
                showPlaces(found);
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void showPlaces(List<Place> found) {
        // Rebuilt from scratch each time, so the location row, when present, is at index 0.
        places.clear();
        if (current != null) {
            places.add(current);
        }
        places.addAll(found);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes places directly; with a location row, position 0 is the current
        // location.
        Place place = places.get(position);
        // An empty address falls back to the title, so callers get the title in its place.
        Intent data = new Intent()
                .putExtra("address", TextUtils.isEmpty(place.address) ? place.title : place.address)
                .putExtra("title", place.title);
        if (isCutView) {
            // The picture is drawn from the tapped row itself, so it shows exactly what the row
            // displays.
            String cutViewUri = saveViewPicture(view);
            // On failure the screen stays open with no result, so the user can tap again.
            if (cutViewUri == null) {
                ShowMessage.showToast(mContext, "位置图片生成失败");
                return;
            }
            // In this mode callers must read the coordinates with getFloatExtra, and with
            // getDoubleExtra otherwise; a getter of the wrong type returns its default.
            data.putExtra("cutViewUri", cutViewUri)
                    .putExtra("latitude", (float) place.latitude)
                    .putExtra("longitude", (float) place.longitude);
        } else {
            data.putExtra("latitude", place.latitude).putExtra("longitude", place.longitude);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private String saveViewPicture(View view) {
        // Math.max(1, ...) keeps the bitmap at least 1x1, since createBitmap rejects a zero size,
        // which a view not yet laid out would give. RGB_565 has no alpha channel, hence the white
        // fill below.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        // The timestamp gives saves made in different milliseconds different file names.
        File file = new File(getCacheDir(), "location_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            // Null makes onItemClick show a toast and keep the screen open.
            return null;
        } finally {
            // Recycled on every path, after compress has finished with it.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            // Releases the client created in locate.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * An immutable place; with no equals, lists compare Places by identity.
     */
    private static class Place {
        final String title;
        final String address;
        final double latitude;
        final double longitude;

        Place(String title, String address, double latitude, double longitude) {
            this.title = title;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * An inner class, so it can reach the activity's places list and getLayoutInflater.
     */
    private class PlaceAdapter extends ListViewBaseAdapter<Place> {
        PlaceAdapter() {
            super(LocationSearchActivity.this, places);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled row is offered.
                convertView = getLayoutInflater().inflate(R.layout.item_location_search, parent, false);
            }
            Place place = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_location_title)).setText(place.title);
            ((TextView) convertView.findViewById(R.id.tv_location_address)).setText(place.address);
            return convertView;
        }
    }
}
