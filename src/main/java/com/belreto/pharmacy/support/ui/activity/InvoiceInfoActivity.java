/*
 * Collects the user's invoice choices and returns them to the caller as a SaveOrderForPayRequest
 * in the "result_data" extra with RESULT_OK. The need group shows or hides the tax and recipient
 * areas. The type group shows or hides the company fields. Confirm validates only the fields that
 * apply to the chosen options, in a fixed order, and stops at the first failure with a toast and
 * focus on that field. The screen starts on "no invoice" because initViews checks it once the
 * listeners are set.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.RegexUtils;
import com.company.common.utils.CommonStatusBarUtil;
import com.company.common.utils.EmptyUtils;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;
import com.belreto.pharmacy.support.mvp.contract.InvoiceInfoContract;
import com.belreto.pharmacy.support.network.bean.request.SaveOrderForPayRequest;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyButton;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyEditText;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyToolbar;
import com.belreto.pharmacy.support.utils.arouter.PharmacyARouter;

public class InvoiceInfoActivity extends PharmacyActivity<InvoiceInfoContract.Presenter> implements InvoiceInfoContract.View {
    private PharmacyToolbar toolbar;
    private RadioGroup invoiceNeedGroup;
    private LinearLayout taxArea;
    private RadioGroup invoiceTypeGroup;
    private RadioButton personRadio;
    private RadioButton companyRadio;
    private PharmacyEditText companyNameEdit;
    private PharmacyEditText identificationEdit;
    private LinearLayout companyInfoArea;
    private PharmacyEditText phoneEdit;
    private PharmacyEditText emailEdit;
    private PharmacyButton confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_invoice_info);
        initViews();
    }

    private void initViews() {
        CommonStatusBarUtil.setWhiteStatusBar(this);
        toolbar = findViewById(R.id.toolbar_invoice_info);
        invoiceNeedGroup = findViewById(R.id.rg_invoice_info_need);
        taxArea = findViewById(R.id.ll_activity_invoice_info_tx_area);
        invoiceTypeGroup = findViewById(R.id.rg_invoice_info);
        personRadio = findViewById(R.id.rb_invoice_info_person);
        companyRadio = findViewById(R.id.rb_invoice_info_company);
        companyInfoArea = findViewById(R.id.ll_activity_invoice_info_sprxx_area);
        companyNameEdit = findViewById(R.id.et_invoice_info_company);
        identificationEdit = findViewById(R.id.et_invoice_info_code);
        phoneEdit = findViewById(R.id.et_invoice_info_phone);
        emailEdit = findViewById(R.id.et_invoice_info_email);
        confirmButton = findViewById(R.id.btn_invoice_info_confirm);
        // The toolbar's right action opens the invoice notice page in the web view.
        toolbar.setRightClickListener(InvoiceInfoActivity::openInvoiceNotice);
        invoiceNeedGroup.setOnCheckedChangeListener(this::onInvoiceNeedChanged);
        invoiceTypeGroup.setOnCheckedChangeListener(this::onInvoiceTypeChanged);
        // Called after the listener is set, so onInvoiceNeedChanged runs once and hides both areas
        // at start.
        invoiceNeedGroup.check(R.id.rb_invoice_info_need_not);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private static void openInvoiceNotice(View v) {
        PharmacyARouter.getInstance()
                .openWebPage("https://activity.shop.example/invoiceNotice/");
    }

    private void onInvoiceNeedChanged(RadioGroup group, int checkId) {
        if (checkId == R.id.rb_invoice_info_need) {
            taxArea.setVisibility(View.VISIBLE);
            companyInfoArea.setVisibility(View.VISIBLE);
            // Choosing "need" always resets the type to person. When this changes the selection,
            // it fires onInvoiceTypeChanged, which hides the company fields.
            invoiceTypeGroup.check(R.id.rb_invoice_info_person);
        } else {
            taxArea.setVisibility(View.GONE);
            companyInfoArea.setVisibility(View.GONE);
        }
    }

    private void onInvoiceTypeChanged(RadioGroup group, int checkId) {
        if (checkId == R.id.rb_invoice_info_person) {
            companyNameEdit.setVisibility(View.GONE);
            identificationEdit.setVisibility(View.GONE);
        } else {
            companyNameEdit.setVisibility(View.VISIBLE);
            identificationEdit.setVisibility(View.VISIBLE);
        }
    }

    private void onConfirmClicked(View v) {
        submitInvoiceInfo();
    }

    /**
     * With "no invoice", is_invoice is null and the request is returned with no other fields set.
     * Otherwise invoice_type is 1, and make_type is 1 for a person or 2 for a company. A company
     * must give a name and a tax id. Then the phone must be non-empty and pass isMobileSimple, and
     * the email must be non-empty and pass isEmail. The checks run in that order, so the first
     * invalid field is the one that gets focus.
     */
    private void submitInvoiceInfo() {
        SaveOrderForPayRequest request = new SaveOrderForPayRequest();
        if (invoiceNeedGroup.getCheckedRadioButtonId() == R.id.rb_invoice_info_need_not) {
            request.is_invoice = null;
        } else {
            request.is_invoice = "";
            request.invoice_type = 1;
            if (invoiceTypeGroup.getCheckedRadioButtonId() == R.id.rb_invoice_info_person) {
                request.make_type = 1;
            } else {
                request.make_type = 2;
                // Values are trimmed before the empty checks, so input made only of spaces counts
                // as missing.
                request.enterprise_name = companyNameEdit.getTextString().trim();
                request.identification_number = identificationEdit.getTextString().trim();
                if (EmptyUtils.isEmpty(request.enterprise_name)) {
                    showToast("");
                    companyNameEdit.requestFocus();
                    return;
                }
                if (EmptyUtils.isEmpty(request.identification_number)) {
                    showToast("请填纳税人识别号");
                    identificationEdit.requestFocus();
                    return;
                }
            }
            request.contract_tel = phoneEdit.getTextString().trim();
            request.email = emailEdit.getTextString().trim();
            if (EmptyUtils.isEmpty(request.contract_tel)) {
                showToast("请填写收票人手机号");
                phoneEdit.requestFocus();
                return;
            }
            if (!RegexUtils.isMobileSimple(request.contract_tel)) {
                showToast("收票人手机不合法");
                phoneEdit.requestFocus();
                return;
            }
            if (EmptyUtils.isEmpty(request.email)) {
                showToast("请填写收票人邮件");
                emailEdit.requestFocus();
                return;
            }
            if (!RegexUtils.isEmail(request.email)) {
                showToast("收票人邮件格式无效");
                emailEdit.requestFocus();
                return;
            }
        }
        // The request goes back to the caller through the result Intent, and the screen closes
        // only after every check has passed.
        Intent intent = new Intent();
        intent.putExtra("result_data", request);
        setResult(RESULT_OK, intent);
        finish();
    }
}
