/*
 * Attaches a hidden developer entry to a view: a throttled click opens a dialog with a password
 * field, and only a matching password starts DevelopActivity.
 */
package com.hr.yjretail.store.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.hr.lib.utils.ClickUtils;
import com.hr.lib.views.BaseActivity;
import com.hr.lib.widget.ExtendEditText;
import com.hr.lib.widget.YiJiaActionButton;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.view.DevelopActivity;

public class StoreClickUtil {

    /**
     * 绑定开发者入口：点击后弹出密码框，密码正确则进入开发者页面
     */
    public static void bindDevelopEntry(View view, BaseActivity activity) {
        ClickUtils.throttleClick(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and input view are built on every click, so nothing typed survives
                // between openings.
                YiJiaActionButton dialog = new YiJiaActionButton(activity);
                View v_inputPwd = LayoutInflater.from(activity).inflate(R.layout.dialog_develop_password, null, false);
                ExtendEditText et_inputPwd = v_inputPwd.findViewById(R.id.et_input_dialog_develop_password);
                dialog.setTitle("")
                        .setContentView(v_inputPwd)
                        .setPositiveButton("", false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Input is trimmed first, so whitespace alone counts as empty and
                                // only produces the message.
                                String pwd = et_inputPwd.getText().toString().trim();
                                if (TextUtils.isEmpty(pwd)) {
                                    activity.showMessage("");
                                    return;
                                }

                                // On a match the developer page starts and the dialog is
                                // dismissed. Otherwise a message is shown and the field is cleared
                                // without calling dismiss.
                                if (TextUtils.equals(pwd, "")) {
                                    ActivityUtils.startActivity(new Intent(activity, DevelopActivity.class));
                                    dialog.dismiss();
                                } else {
                                    activity.showMessage("");
                                    et_inputPwd.setText("");
                                }

                            }
                        }).show();
            }
        });
    }

}
