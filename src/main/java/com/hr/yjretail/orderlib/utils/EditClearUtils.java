/*
 * Keeps one EditText and, through setClearView, ties an icon's visibility to whether the field
 * holds text. The icon is set once right away and again after every change, and tapping it empties
 * the field, which hides the icon through that same watcher. setClearView returns the helper for
 * chaining.
 */
package com.hr.yjretail.orderlib.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Ties a clear icon to an input: the icon shows while the input has text and empties it on click.
 */
public class EditClearUtils {
    private EditText editText;

    public EditClearUtils(EditText editText) {
        this.editText = editText;
    }

    public EditClearUtils setClearView(final ImageView clearView) {
        // Sets the starting state, because the watcher only fires on later changes; text already
        // in the field shows the icon at once.
        clearView.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(null);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        return this;
    }
}
