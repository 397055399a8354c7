package com.company.common.ui.activity;

import com.previewlibrary.GPreviewActivity;

/**
 * The app's full-screen picture preview (GPreviewBuilder.from(activity).to(this class)): the
 * preview library's pager of zoomable images, loaded through CommonZoomMediaLoader.
 */
public class ZoomPreviewPictureActivity extends GPreviewActivity {
}
