/*
 * Backs the return-application screen: it loads the selectable return reasons, uploads one picked
 * file to get its server path, and submits the order id, uploaded paths and reason. Each request
 * shows loading from its start to its finish and shows the server message on error. Results flow
 * back to the view through showReasons, showFilePath and finishView.
 */
package com.hr.yjretail.orderlib.contract;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hr.lib.bean.FileBean;
import com.hr.lib.contract.BaseContract;
import com.hr.lib.utils.ResUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.KeyValue;
import com.hr.yjretail.orderlib.http.HttpUtils;
import com.hr.yjretail.orderlib.http.HttpWithoutNullViewCallback;
import com.hr.yjretail.orderlib.http.ListResponse;
import com.hr.yjretail.orderlib.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface OrderReturnApplyContract {
    interface View extends BaseContract.View {
        void showReasons(List<KeyValue> list);
        void showFilePath(String filePath);
    }

    class Presenter extends BaseContract.Presenter<View> {
        @Override
        public void onViewAttached() {
            super.onViewAttached();
        }

        public void loadReasons() {
            HttpUtils.getReturnReasons(new HttpWithoutNullViewCallback<ListResponse<KeyValue>>(this.view) {
                @Override
                public void onSuccess2(ListResponse<KeyValue> t) {
                    handleReasons(t);
                }

                @Override
                public void onStart2() {
                    Presenter.this.view.showLoading();
                }

                public void handleReasons(ListResponse<KeyValue> data) {
                    // A null response or null records list leaves the view unchanged, and no
                    // empty-state message is shown.
                    if (data != null && data.records != null) {
                        Presenter.this.view.showReasons(data.records);
                    }
                }

                @Override
                public void onError2(int errorCode, int subCode, String data) {
                    showMessage(data);
                }

                @Override
                public void onFinish2() {
                    Presenter.this.view.hideLoading();
                }
            });
        }

        public void uploadFile(File file) {
            List<FileBean> files = new ArrayList<>();
            // Sent as a single part named "file"; each call uploads one file, so several pictures
            // need several calls.
            files.add(new FileBean("file", file));
            HttpUtils.uploadFiles(files, new HttpWithoutNullViewCallback<String>(this.view) {
                @Override
                public void onSuccess2(String t) {
                    handleUploadResult(t);
                }

                @Override
                public void onStart2() {
                    Presenter.this.view.showLoading();
                }

                public void handleUploadResult(String data) {
                    // The early return keeps the generic error from showing after a path was read.
                    // An empty body or one that fails to parse falls through to the unknown-error
                    // message.
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(data);
                            String filePath = jsonObject.getString("file_path");
                            Presenter.this.view.showFilePath(filePath);
                            return;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    showMessage(ResUtils.getString(R.string.error_unknow));
                }

                @Override
                public void onError2(int errorCode, int subCode, String data) {
                    showMessage(data);
                }

                @Override
                public void onFinish2() {
                    Presenter.this.view.hideLoading();
                }
            });
        }

        public void submitReturn(String orderId, List<String> fileUrls, String reason) {
            HttpUtils.applyReturn(orderId, fileUrls, reason, new HttpWithoutNullViewCallback<String>(this.view) {
                @Override
                public void onSuccess2(String t) {
                    onSubmitSuccess(t);
                }

                @Override
                public void onStart2() {
                    Presenter.this.view.showLoading();
                }

                public void onSubmitSuccess(String data) {
                    ToastUtils.showSuccessToastResource(activity, R.string.return_resone_success);
                    // RESULT_OK tells the caller that started this screen for a result that a
                    // return was filed, before the screen closes. The order list starts it with
                    // request code 1.
                    activity.setResult(Activity.RESULT_OK);
                    Presenter.this.view.finishView();
                }

                @Override
                public void onError2(int errorCode, int subCode, String data) {
                    showMessage(data);
                }

                @Override
                public void onFinish2() {
                    Presenter.this.view.hideLoading();
                }
            });
        }
    }

}
