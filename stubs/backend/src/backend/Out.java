// Stand-in for the app's backend server (not available here): builders for response objects and paged lists.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Out {
    private Out() {
    }

    /** An ordered JSON object from key, value pairs. */
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    /** {records: rows}. */
    static JSONObject records(List<?> rows) {
        return o("records", rows);
    }

    /**
     * {total_count, total_page, records} for page page_num (from 1) of page_size rows; with neither
     * sent, one page with every row.
     */
    static JSONObject page(List<?> rows, Req r) {
        int size = r.i("page_size", r.s("page_num") == null ? Math.max(rows.size(), 1) : 20);
        if (size <= 0) size = 20;
        int num = Math.max(r.i("page_num", 1), 1);
        int totalPage = (rows.size() + size - 1) / size;
        int from = Math.min((num - 1) * size, rows.size());
        int to = Math.min(from + size, rows.size());
        return o("total_count", String.valueOf(rows.size()), "total_page", String.valueOf(totalPage),
                "records", new ArrayList<>(rows.subList(from, to)));
    }
}
