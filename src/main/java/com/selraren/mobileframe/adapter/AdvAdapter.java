/*
 * Pager adapter that shows one image page per AdvInfo entry, loading each image from its URL
 * through AQuery and reporting taps by position to an optional listener. Each page's view is also
 * its key object, which isViewFromObject compares and destroyItem removes from the container.
 */
package com.selraren.mobileframe.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.selraren.mobileframe.R;
import com.selraren.mobileframe.model.AdvInfo;

import java.util.List;

/**
 * 广告适配器
 */
public class AdvAdapter extends PagerAdapter {
  private Context context;
  private List<AdvInfo> advList;
  private AQuery aQuery;
  private OnAdvItemClickListener listener;

  public void setOnItemClickListener(OnAdvItemClickListener listener) {
    this.listener = listener;
  }

  public AdvAdapter(List<AdvInfo> advList, Context context) {
    this.advList = advList;
    this.context = context;
    this.aQuery = new AQuery(this.context);
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so the pager shows no pages.
    return advList == null ? 0 : advList.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    // With a null parent, the item root's layout params are not applied.
    View view = LayoutInflater.from(context).inflate(R.layout.adv_item_layout, null);
    ImageView ivImg = (ImageView) view.findViewById(R.id.ivImg_adv_item_layout);

    aQuery.id(ivImg).image(getItem(position).getImgUrl(), true, true, 0, 0);
    container.addView(view);
    // position is captured per page, so a tap reports the index that page was built for; the
    // listener is read at tap time, so setting it later still takes effect.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onItemClick(position);
        }
      }
    });
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  /**
   * Has no bounds check: position must lie within 0 to getCount() - 1.
   */
  public AdvInfo getItem(int position) {
    return advList.get(position);
  }

  public interface OnAdvItemClickListener {
    void onItemClick(int position);
  }
}
