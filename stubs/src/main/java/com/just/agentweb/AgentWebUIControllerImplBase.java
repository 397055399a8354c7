// Replacement for AgentWeb 4 (com.just.agentweb:agentweb), not served in a usable form: the default page UI: messages as toasts, choice prompts as a list dialog.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

public class AgentWebUIControllerImplBase {

    protected static final String TAG = AgentWebUIControllerImplBase.class.getSimpleName();

    private Activity activity;

    public AgentWebUIControllerImplBase() {
    }

    final void bindActivity(Activity activity) {
        this.activity = activity;
    }

    /** Shows message as a toast; from names the part of AgentWeb that reports it. */
    public void onShowMessage(String message, String from) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets the user pick one of data; callback gets a Message whose what is the index picked, or -1
     * when the list is dismissed.
     */
    public void onSelectItemsPrompt(WebView view, String message, String[] data, final Handler.Callback callback) {
        if (activity == null || activity.isFinishing()) {
            callback.handleMessage(obtain(-1));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(message)
                .setItems(data, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.handleMessage(obtain(which));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.handleMessage(obtain(-1));
                    }
                })
                .show();
    }

    private static Message obtain(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }
}
