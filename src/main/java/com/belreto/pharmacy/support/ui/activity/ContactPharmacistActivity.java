/*
 * Lets the user call a pharmacist whose number arrives in the extra_phone intent extra. A button
 * tap opens a confirmation dialog, and confirming runs dialPhone. dialPhone checks the number,
 * requests the CALL_PHONE permission and places the call once it is granted. On denial, a settings
 * hint dialog offers retry, which starts dialPhone again, or cancel, which closes the screen.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.company.common.utils.CommonStatusBarUtil;
import com.company.common.utils.permission.PermissionDialogUtil;
import com.company.common.utils.permission.PermissonDialogCallback;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;
import com.belreto.pharmacy.support.mvp.contract.ContactPharmacistContract;
import com.belreto.pharmacy.support.ui.widget.PharmacyActionButton;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyButton;

import java.util.List;

public class ContactPharmacistActivity extends PharmacyActivity<ContactPharmacistContract.Presenter>
        implements ContactPharmacistContract.View{

    private PharmacyButton callButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pharmacy_activity_contact_pharmacist);
        // Read once and captured by the click listener, so every dial attempt uses this same
        // value. It is null when the extra is absent.
        final String phone = getIntent().getStringExtra("extra_phone");
        CommonStatusBarUtil.setWhiteStatusBar(this);

        callButton = (PharmacyButton) findViewById(R.id.btn_contract_pharmacist);
        callButton.setOnClickListener(v -> showCallDialog(phone, v));
    }

    private void showCallDialog(String phone, View v) {
        PharmacyActionButton pharmacyActionButton = new PharmacyActionButton(getCommonActivity());
        pharmacyActionButton
                .setTitle("拨打电话")
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", view -> onDialConfirmed(phone, view))
                .show();
    }

    private void onDialConfirmed(String phone, View v) {
        dialPhone(phone);
    }

    @SuppressLint("WrongConstant")
    private void dialPhone(String phone) {
        // The empty check runs only after the dialog is confirmed, so a missing number still shows
        // the dialog and ends with a toast.
        if (TextUtils.isEmpty(phone)) {
            showToast("联系电话为空");
            return;
        }
        // PhoneUtils.call places the call directly, which requires CALL_PHONE at runtime, so the
        // permission request comes first.
        PermissionUtils.permission("android.permission.CALL_PHONE")
                .callback(new PermissionUtils.FullCallback() {
                    @SuppressLint({"CheckResult", "MissingPermission"})
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        PhoneUtils.call(phone);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        PermissionDialogUtil.showPermissionDialog(getCommonActivity(),
                                "请在-应用信息-权限-中，允许拨打电话的权限",
                                new PermissonDialogCallback() {
                                    @Override
                                    public void onCancel() {
                                        // Cancelling closes the whole activity, not just the
                                        // dialog.
                                        finish();
                                    }

                                    @Override
                                    public void onRetry() {
                                        // Retry re-runs the full check and permission request, so
                                        // repeated denials can loop through this dialog any number
                                        // of times.
                                        dialPhone(phone);
                                    }
                                });
                    }
                })
                .request();
    }
}
