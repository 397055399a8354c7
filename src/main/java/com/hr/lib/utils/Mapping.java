/*
 * Parses an asset JSON object once in the constructor and looks values up by key, giving null when
 * nothing was parsed or the key is absent.
 */
package com.hr.lib.utils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;

import java.util.Map;

/**
 * 从 assets 中的 JSON 文件读取键值映射
 */

public class Mapping {

    private Map<String, String> map;

    public Mapping(String path) {
        String arg = ResourceUtils.readAssets2String(path);
        map = (Map) JSON.parse(arg);
    }

    public String get(String key) {
        if (map == null) return null;
        return map.get(key);
    }
}
