/*
 * Wraps one image URL as a thumbnail entry for the preview library and implements Parcelable so it
 * can be passed in an Intent or Bundle. writeToParcel writes only the URL string, and the
 * protected Parcel constructor reads it back. Any field added later must be written and read in
 * the same order in both places, or unparceling reads the wrong values.
 */
package com.company.common.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * Preview item carrying only an image URL; getBounds and getVideoUrl always return null.
 */
public class ZoomPreviewPictureImg implements IThumbViewInfo {
  private String imageUrl;

  public ZoomPreviewPictureImg(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  @Override public String getUrl() {
    return imageUrl;
  }

  @Override public Rect getBounds() {
    return null;
  }

  @Nullable @Override public String getVideoUrl() {
    return null;
  }

  /**
   * No file descriptors are written to the parcel, so the content flags are 0.
   */
  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.imageUrl);
  }

  protected ZoomPreviewPictureImg(Parcel in) {
    this.imageUrl = in.readString();
  }

  /**
   * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
   */
  public static final Parcelable.Creator<ZoomPreviewPictureImg> CREATOR =
      new Parcelable.Creator<ZoomPreviewPictureImg>() {
        @Override public ZoomPreviewPictureImg createFromParcel(Parcel source) {
          return new ZoomPreviewPictureImg(source);
        }

        @Override public ZoomPreviewPictureImg[] newArray(int size) {
          return new ZoomPreviewPictureImg[size];
        }
      };
}
