// Replacement for the image preview library (com.ycjiang:ImagePreview), not served in a usable form: the preview screen: the images from the extras, one page each, with a dot indicator; a tap closes it.
package com.previewlibrary;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends FragmentActivity {

    static final String KEY_IMAGE_PATHS = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_TYPE = "type";

    private List<IThumbViewInfo> imgUrls;
    private final List<ImageView> dots = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgUrls = getIntent().getParcelableArrayListExtra(KEY_IMAGE_PATHS);
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(KEY_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout indicator = new LinearLayout(this);
        indicator.setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (8 * density + 0.5f);
        boolean showDots = getIntent().getSerializableExtra(KEY_TYPE) == GPreviewBuilder.IndicatorType.Dot && imgUrls.size() > 1;
        for (int i = 0; showDots && i < imgUrls.size(); i++) {
            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
            dots.add(dot);
        }
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        indicatorParams.bottomMargin = size * 3;
        root.addView(indicator, indicatorParams);
        setContentView(root);

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return BasePhotoFragment.getInstance(imgUrls.get(i));
            }

            @Override
            public int getCount() {
                return imgUrls.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                selectDot(page);
            }
        });
        // The first page appears at once, without the library's enter animation that grows the
        // image from its thumbnail's getBounds rect.
        viewPager.setCurrentItem(position, false);
        selectDot(position);
    }

    private void selectDot(int page) {
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == page ? Color.WHITE : 0x88888888);
            dots.get(i).setImageDrawable(drawable);
        }
    }

    @Override
    protected void onDestroy() {
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
        super.onDestroy();
    }
}
