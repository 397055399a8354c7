// Replacement for PictureSelector 2 (com.github.LuckSiege.PictureSelector:PictureSelector), not served in a usable form: picks images through the system picker (ACTION_GET_CONTENT) and reads its result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * {@code create(activity).openGallery(type)} gives the settings chain; {@code forResult(code)}
 * starts the system content picker for images with that request code. The picker has no
 * gallery screen of its own, so crop, compress, camera and preview settings are ignored.
 * {@link #obtainMultipleResult} reads the picked uris from the result intent and keeps at most
 * the last request's maxSelectNum of them.
 */
public final class PictureSelector {
    private final WeakReference<Activity> activity;
    static PictureSelectionModel lastModel;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored and the picker always asks for images, unlike PictureSelector, where
     * ofVideo or ofAll open a gallery of videos or of all media.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    Activity getActivity() {
        return activity.get();
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        int max = lastModel != null && lastModel.maxSelectNum > 0 ? lastModel.maxSelectNum : Integer.MAX_VALUE;
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            boolean isFile = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null;
            result.add(new LocalMedia(isFile ? uri.getPath() : uri.toString()));
        }
        return result;
    }
}
