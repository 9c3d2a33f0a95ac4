/*
 * Supplies a pager with one full-size, centre-cropped image per banner. Each image is built fresh
 * when its page is created and removed when the pager destroys that page. The page object is the
 * ImageView itself, which is why isViewFromObject compares the two by identity.
 */
package com.melvirel.recycle.main.home.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.net.bean.Banner;
import com.nhdata.common.utils.UniversalImageLoader;

import java.util.List;

/**
 * One page per banner, showing the banner's picture. The banner carries no link, so a page
 * does nothing when tapped.
 */
public class BannerAdapter extends PagerAdapter {

    Activity mContext;
    List<Banner> mData;

    public BannerAdapter(Activity context, List<Banner> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        UniversalImageLoader.loadImage(imageView, mData.get(position).getBannerImage(), R.drawable.logo);
        // PagerAdapter leaves adding the page view to the adapter, so without this call the page
        // would not show.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that instantiateItem returned, so pages do not pile up in the
        // container.
        container.removeView((View) object);
    }
}
