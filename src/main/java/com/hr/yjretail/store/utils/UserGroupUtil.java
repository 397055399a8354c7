/*
 * Walks the response's groups in order and copies their rows into one new list, skipping null or
 * empty groups, while marking divider rows on the row objects themselves. The list holds the same
 * bean references as the response, so the flag change shows through the response too.
 */
package com.hr.yjretail.store.utils;

import com.hr.yjretail.store.http.bean.response.UserGroupResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens the per-customer delivery groups into one list for the adapters.
 */
public class UserGroupUtil {

    /**
     * The rows of every group in order; the last row of each group gets isBigDivision, so a big
     * divider separates one customer's deliveries from the next.
     */
    public static List<UserGroupResponse.UserDistributionListBean.DistributionListBean> getDistributionList(UserGroupResponse response) {
        List<UserGroupResponse.UserDistributionListBean.DistributionListBean> list = new ArrayList<>();
        if (response == null || response.userDistributionList == null) {
            return list;
        }
        for (UserGroupResponse.UserDistributionListBean group : response.userDistributionList) {
            if (group == null || group.distributionList == null || group.distributionList.isEmpty()) {
                continue;
            }
            for (UserGroupResponse.UserDistributionListBean.DistributionListBean bean : group.distributionList) {
                // Clearing first matters when the same response is flattened again or a row was
                // flagged earlier, because only each group's last row may keep the flag.
                bean.isBigDivision = false;
                list.add(bean);
            }
            group.distributionList.get(group.distributionList.size() - 1).isBigDivision = true;
        }
        return list;
    }
}
