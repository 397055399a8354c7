/*
 * Builds a read-only diagnostics screen that lists app, device, screen and stored request-header
 * values in one scrolling list. init() fills a flat list of DevelopAboutBean rows in display order
 * and hands it to an anonymous adapter. Rows with switchOn set are drawn as group headers and the
 * others as key/value pairs. Tapping a key/value row copies its value to the clipboard, and a
 * divider decoration hides the line under rows with hasSwitch set. All values are read once during
 * init(), so they are not refreshed while the screen stays open.
 */
package com.hr.yjretail.store.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.utils.SharedUtils;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.DevelopAboutBean;
import com.hr.yjretail.store.contract.DevelopAboutContract;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DevelopAboutActivity extends BaseActivity<DevelopAboutContract.Presenter> implements DevelopAboutContract.View {

    /**
     * Filled by DevelopAboutActivity_ViewBinding; both the adapter and the divider decoration
     * attach to this list.
     */
    @BindView(R.id.rv_develop_about)
    StoreRecyclerView mRv;

    private StoreRecyclerViewAdapter<DevelopAboutBean> adapter;

    /**
     * Lint's permission check is silenced because several rows read phone identifiers through
     * PhoneUtils and DeviceUtils, and this method does not request any permission itself.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void init() {
        super.init();
        SimpleTitleBarBuilder.create((Activity) this).setStatusBarOffset(getResColor(R.color.white), 0, true).showBackButton().setTitle("关于");

        // The order of additions is the display order: each section starts with a header row and
        // ends with a one-argument row before the next header.
        List<DevelopAboutBean> list = new ArrayList<>();
        list.add(new DevelopAboutBean(true, "应用信息"));
        list.add(new DevelopAboutBean("应用名", AppUtils.getAppName()));
        list.add(new DevelopAboutBean("包名", AppUtils.getAppPackageName()));
        list.add(new DevelopAboutBean("版本", AppUtils.getAppVersionName()));
        // Numbers and booleans are concatenated with an empty string because each row value is a
        // string.
        list.add(new DevelopAboutBean("版本号", AppUtils.getAppVersionCode() + ""));
        list.add(new DevelopAboutBean("包路径", AppUtils.getAppPath()));
        list.add(new DevelopAboutBean("调试模式", AppUtils.isAppDebug() + ""));
        list.add(new DevelopAboutBean("apk名", "store_app_v1.3.1.apk"));
        list.add(new DevelopAboutBean(true));

        list.add(new DevelopAboutBean(true, "设备信息"));
        list.add(new DevelopAboutBean("SDK版本号", DeviceUtils.getSDKVersionCode() + ""));
        list.add(new DevelopAboutBean("SDK版本名", DeviceUtils.getSDKVersionName() + ""));
        list.add(new DevelopAboutBean("机型", DeviceUtils.getModel()));
        list.add(new DevelopAboutBean("制造商", DeviceUtils.getManufacturer()));
        // getABIs() returns an array, so it is wrapped in a list to get a bracketed toString such
        // as [arm64-v8a, armeabi-v7a].
        list.add(new DevelopAboutBean("ABI", Arrays.asList(DeviceUtils.getABIs()).toString()));
        list.add(new DevelopAboutBean("device id", PhoneUtils.getDeviceId()));
        list.add(new DevelopAboutBean("android id", DeviceUtils.getAndroidID()));
        list.add(new DevelopAboutBean("国际移动设备识别码/序列号/IMEI", PhoneUtils.getIMEI()));
        list.add(new DevelopAboutBean("国际移动用户识别码/IMSI", PhoneUtils.getIMSI()));
        list.add(new DevelopAboutBean("移动设备识别码/MEID", PhoneUtils.getMEID()));
        list.add(new DevelopAboutBean("MAC地址", DeviceUtils.getMacAddress()));
        list.add(new DevelopAboutBean("Root", DeviceUtils.isDeviceRooted() + ""));
        list.add(new DevelopAboutBean("IP地址", NetworkUtils.getIPAddress(true)));
        // Two rows share this label: the first resolves the operator from the SIM's network code,
        // the second shows the name the SIM reports.
        list.add(new DevelopAboutBean("运营商", PhoneUtils.getSimOperatorByMnc()));
        list.add(new DevelopAboutBean("运营商", PhoneUtils.getSimOperatorName()));
        list.add(new DevelopAboutBean(true));

        list.add(new DevelopAboutBean(true, "屏幕信息"));
        list.add(new DevelopAboutBean("分辨率", ScreenUtils.getScreenWidth() + " X " + ScreenUtils.getScreenHeight()));
        list.add(new DevelopAboutBean("睡眠时间", ScreenUtils.getSleepDuration() + ""));
        list.add(new DevelopAboutBean("设备密度/density", ScreenUtils.getScreenDensity() + ""));
        list.add(new DevelopAboutBean("屏幕密度/DPI", ScreenUtils.getScreenDensityDpi() + ""));
        list.add(new DevelopAboutBean(true));

        list.add(new DevelopAboutBean(true, "报头信息"));
        // This section echoes values stored in SharedUtils under these keys; app_version_code and
        // call_source come from AppUtils and a constant instead.
        list.add(new DevelopAboutBean("app_key", SharedUtils.getString("app_key")));
        list.add(new DevelopAboutBean("app_version", SharedUtils.getString("app_version")));
        list.add(new DevelopAboutBean("app_version_code", AppUtils.getAppVersionCode() + ""));
        list.add(new DevelopAboutBean("call_source", "ANDROID"));
        list.add(new DevelopAboutBean("app_channel", SharedUtils.getString("app_channel")));
        list.add(new DevelopAboutBean("device_id", SharedUtils.getString("device_id")));
        list.add(new DevelopAboutBean("device_model", SharedUtils.getString("device_model")));
        list.add(new DevelopAboutBean("os_version", SharedUtils.getString("os_version")));
        list.add(new DevelopAboutBean("device_ip", SharedUtils.getString("device_ip")));
        // Only login_token passes an explicit null default to SharedUtils.getString.
        list.add(new DevelopAboutBean("login_token", SharedUtils.getString("login_token", null)));

        adapter = new StoreRecyclerViewAdapter<DevelopAboutBean>(R.layout.item_develop_about, list) {
            @Override
            protected void convertItem(BaseViewHolder helper, DevelopAboutBean item, int position) {
                TextView tv1 = helper.getView(R.id.tv_key_item_develop_about);
                TextView tv2 = helper.getView(R.id.tv_value_item_develop_about);
                // Views are recycled, so each branch resets the text, size and colour; otherwise a
                // reused view could keep the other row style.
                if (item.switchOn) {
                    tv1.setText(item.switchText);
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.font_32));
                    tv1.setTextColor(getResColor(R.color.font_0bd9b2));
                    tv2.setText("");
                } else {
                    tv1.setText(item.title);
                    tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.font_28));
                    tv1.setTextColor(getResColor(R.color.font_1b1b1c));
                    tv2.setText(item.value);
                }
            }
        };
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            DevelopAboutBean item = (DevelopAboutBean) adapter1.getItem(position);
            // Header and spacer rows have nothing to copy, so taps on rows with either flag are
            // ignored.
            if (item.switchOn || item.hasSwitch) return;
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", item.value));
            showMessage("已经将【" + item.title + "】拷贝到粘贴板");
        });
        // The provider reads the adapter back from the RecyclerView and casts it. It runs at
        // layout time, after setAdapter below, and it relies on that adapter holding
        // DevelopAboutBean rows.
        mRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                StoreRecyclerViewAdapter adapter = (StoreRecyclerViewAdapter) parent.getAdapter();
                DevelopAboutBean item = (DevelopAboutBean) adapter.getItem(position);
                return item.hasSwitch;
            }
        }).margin(ConvertUtils.dp2px(14)).build());
        mRv.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_develop_about;
    }

}
