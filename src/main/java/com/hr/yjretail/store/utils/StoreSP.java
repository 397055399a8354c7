/*
 * Keeps the login and user-centre state through SharedUtils under fixed keys, and answers
 * permission checks from that state. A single instance is created lazily through a holder class.
 * saveLoginInfo and saveUserCenterInfo write the keys that isLogin and the check methods read
 * back; clearLoginInfo overwrites them with false and empty strings instead of removing them. Each
 * check shows a toast on denial and runs the optional callback before returning true.
 */
package com.hr.yjretail.store.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.store.http.bean.response.LoginResponse;
import com.hr.yjretail.store.http.bean.response.UserCenterResponse;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 数据缓存
 */

public class StoreSP {

    private StoreSP() {
    }

    private static class StoreSPHolder {
        /**
         * The holder class is initialised only on the first getInstance call, which is when the
         * instance is created.
         */
        private static final StoreSP INSTANCE = new StoreSP();
    }

    public static StoreSP getInstance() {
        return StoreSPHolder.INSTANCE;
    }

    /**
     * 保存登录消息
     */
    public void saveLoginInfo(LoginResponse response) {
        if (response != null) {
            SharedUtils.putValue("is_login", true);
            // The (Object) casts select the Object overload of putValue for these fields.
            SharedUtils.putValue("login_token", (Object) response.login_token);
            // The phone number also becomes the crash reporter's user id. A null response writes
            // nothing.
            CrashReport.setUserId(response.phone_num);
        }
    }

    /**
     * 保存用户中心的消息
     */
    public void saveUserCenterInfo(UserCenterResponse response) {
        if (response != null) {
            SharedUtils.putValue("dept_id", (Object) response.dept_id);
            SharedUtils.putValue("dept_type", (Object) response.dept_type);
            SharedUtils.putValue("staff_job", (Object) response.staff_job);
        }
    }

    /**
     * 清空登录和用户中心信息
     */
    public void clearLoginInfo() {
        // 登录判断
        SharedUtils.putValue("is_login", false);

        // 登录凭证
        SharedUtils.putValue("login_token", (Object) "");

        // 用户中心的消息
        SharedUtils.putValue("dept_id", (Object) "");
        SharedUtils.putValue("dept_type", (Object) "");
        SharedUtils.putValue("staff_job", (Object) "");
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        return SharedUtils.getBoolean("is_login");
    }

    public interface OnHasPermission {
        void onGranted();
    }

    public boolean checkOrderPermission(OnHasPermission onHasPermission) {
        String deptType = SharedUtils.getString("dept_type", "");

        // Only dept_type "01" grants access; a missing or cleared value fails here, before the
        // code comparison.
        if (TextUtils.isEmpty(deptType)) {
            ToastUtils.showShort("");
            return false;
        }

        if (TextUtils.equals(deptType, "01")) {
            if (onHasPermission != null) {
                onHasPermission.onGranted();
            }
            return true;
        } else {
            ToastUtils.showShort("对不起，您没有代下单的权限。");
            return false;
        }
    }

    public boolean checkShipPermission(OnHasPermission onHasPermission) {
        String staffJob = SharedUtils.getString("staff_job", "");
        if (TextUtils.isEmpty(staffJob)) {
            ToastUtils.showShort("抱歉，您没有发货取货的权限。");
            return false;
        }

        // Shipping depends on staff_job rather than dept_type. Only "01" passes; empty and other
        // values show a denial toast.
        if (TextUtils.equals(staffJob, "01")) {
            if (onHasPermission != null) {
                onHasPermission.onGranted();
            }
            return true;
        } else {
            ToastUtils.showShort("对不起，您没有发货取货的权限。");
            return false;
        }
    }

    /**
     * 验证团队分润数据的权限
     */
    public boolean checkTeamProfitPermission(OnHasPermission onHasPermission) {
        String staffJob = SharedUtils.getString("staff_job", "");
        // Unlike the other checks, this one denies only "02", so an empty or cleared staff_job, as
        // after clearLoginInfo, is granted.
        if (TextUtils.equals("02", staffJob)) {
            ToastUtils.showShort("对不起，您没有团队分润数据");
            return false;
        } else {
            if (onHasPermission != null) {
                onHasPermission.onGranted();
            }
            return true;
        }
    }

}
