// Stand-in for the AMap search SDK (com.amap.api:search; POI search is a server): answers from the asset amap/pois.json, filtered, sorted and paged like the service, on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * searchPOIAsyn reads the "pois" of the asset {@code amap/pois.json} and keeps a place when:
 * the keyword (if any) is contained in its name or address, ignoring case; the category (if any,
 * "|"-separated AMap type codes or names) matches its typeCode (a code like 120000 matches every
 * code that starts with 12, 120300 every code that starts with 1203) or is contained in its type
 * name; and, with a SearchBound, it lies within the radius of the bound's centre. The list is
 * sorted by distance from the bound's centre (bound distance sort) or from Query.setLocation
 * (Query distance sort), then cut into pages of the Query's page size; page numbers start at 1.
 * The answer (error code 1000) is posted to the main thread; an unreadable asset answers null
 * with error code 1900.
 */
public class PoiSearch {
    private static final String DATA_ASSET = "amap/pois.json";
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_UNKNOWN = 1900;

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);

        /**
         * This stub never calls onPoiItemSearched, since it has no search by id.
         */
        void onPoiItemSearched(PoiItem item, int errorCode);
    }

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * The SDK runs the search off the calling thread; here the asset is read, filtered and paged
     * on the caller's thread before the answer is posted, so a large asset blocks the caller.
     */
    public void searchPOIAsyn() {
        PoiResult result;
        int code;
        try {
            result = search();
            code = CODE_SUCCESS;
        } catch (Exception e) {
            result = null;
            code = CODE_UNKNOWN;
        }
        final PoiResult answer = result;
        final int errorCode = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(answer, errorCode);
                }
            }
        });
    }

    private PoiResult search() throws Exception {
        JSONArray places = new JSONObject(readAsset()).getJSONArray("pois");
        String keyword = query.query == null ? "" : query.query.trim().toLowerCase(Locale.ROOT);
        List<String> categories = new ArrayList<>();
        if (query.category != null) {
            for (String c : query.category.split("\\|")) {
                if (c.trim().length() > 0) {
                    categories.add(c.trim());
                }
            }
        }
        LatLonPoint sortCentre = null;
        if (bound != null && bound.distanceSort) {
            sortCentre = bound.center;
        } else if (query.distanceSort && query.location != null) {
            sortCentre = query.location;
        }
        List<Hit> hits = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            String name = p.optString("name");
            String address = p.optString("address");
            if (keyword.length() > 0 && !name.toLowerCase(Locale.ROOT).contains(keyword)
                    && !address.toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            if (!categories.isEmpty() && !matchesCategory(categories, p.optString("typeCode"), p.optString("type"))) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(p.getDouble("lat"), p.getDouble("lon"));
            if (bound != null && distance(bound.center, point) > bound.radiusInMeters) {
                continue;
            }
            PoiItem item = new PoiItem(p.optString("id"), point, name, address);
            item.setProvinceCode(p.optString("provinceCode", null));
            item.setProvinceName(p.optString("province", null));
            item.setCityName(p.optString("city", null));
            item.setAdName(p.optString("district", null));
            hits.add(new Hit(item, sortCentre == null ? 0d : distance(sortCentre, point)));
        }
        if (sortCentre != null) {
            Collections.sort(hits, new Comparator<Hit>() {
                @Override
                public int compare(Hit a, Hit b) {
                    return Double.compare(a.distance, b.distance);
                }
            });
        }
        int pageSize = query.pageSize > 0 ? query.pageSize : 20;
        int pageNum = Math.max(1, query.pageNum);
        int pageCount = (hits.size() + pageSize - 1) / pageSize;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(hits.size(), pageNum * pageSize); i++) {
            page.add(hits.get(i).item);
        }
        return new PoiResult(pageCount, page);
    }

    private static boolean matchesCategory(List<String> categories, String typeCode, String typeName) {
        for (String c : categories) {
            String prefix = c;
            while (prefix.length() > 2 && prefix.endsWith("00")) {
                prefix = prefix.substring(0, prefix.length() - 2);
            }
            if ((c.matches("\\d+") && typeCode.startsWith(prefix)) || typeName.contains(c)) {
                return true;
            }
        }
        return false;
    }

    private static final class Hit {
        final PoiItem item;
        final double distance;

        Hit(PoiItem item, double distance) {
            this.item = item;
            this.distance = distance;
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private String readAsset() throws Exception {
        InputStream in = context.getAssets().open(DATA_ASSET);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    public static class Query {
        final String query;
        final String category;
        int pageSize = 20;
        int pageNum = 1;
        boolean distanceSort;
        LatLonPoint location;

        /** {@code query}: keyword; {@code category}: "|"-separated POI type codes or names. */
        public Query(String query, String category) {
            this.query = query;
            this.category = category;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /** No city is set on these queries, so the limit has nothing to limit to. */
        public void setCityLimit(boolean cityLimit) {
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radiusInMeters;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }
}
