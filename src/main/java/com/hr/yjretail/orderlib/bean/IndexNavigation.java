/*
 * Home page navigation entries, each with an icon, link, name and a sort number kept as a string;
 * records starts empty.
 */
package com.hr.yjretail.orderlib.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页导航
 */
public class IndexNavigation extends HomeModel {
    public List<RecordsBean> records = new ArrayList<>();
    public static class RecordsBean{
        public String index_navigation_id;
        public String navigation_icon;
        public String navigation_link;
        public String navigation_name;
        public String sort_num;
    }

}
