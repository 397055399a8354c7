/*
 * Store structure reply with four lists of id-name pairs: whList, deptList and storeList hold dept
 * ids and names, and clerkRList holds staff ids and names.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class StoreInfoResponse {

    public List<WhListBean> whList;
    public List<DeptListBean> deptList;
    public List<StoreListBean> storeList;
    public List<ClerkRListBean> clerkRList;

    /**
     * An inner, not static, class: each instance needs an enclosing StoreInfoResponse, so plain
     * code must create it with outer.new WhListBean().
     */
    public class WhListBean {
        /**
         * dept_id : 199
         */

        public String dept_id;
        public String dept_name;
    }

    public class ClerkRListBean {
        /**
         * staff_id : 4229
         * staff_name : 测试店员6号
         */

        public String staff_id;
        public String staff_name;
    }

    public static class DeptListBean {
        /**
         * dept_id : 199
         */

        public String dept_id;
        public String dept_name;
    }

    public static class StoreListBean {
        /**
         * dept_id : 199
         */

        public String dept_id;
        public String dept_name;
    }
}
