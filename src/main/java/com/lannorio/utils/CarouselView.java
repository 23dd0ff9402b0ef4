package com.lannorio.utils;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The find screen's banner: a ViewPager of images that loops. For n images it holds n + 2 pages,
 * a copy of the last image first and a copy of the first image last; reaching a copy jumps to
 * the real page. The real images are pages 1..n, which is the 1-based position a click reports.
 */
public class CarouselView extends FrameLayout {

    private final ViewPager mPager;
    private KannerItemOnClickLister mListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int n = mPager.getAdapter().getCount() - 2;
                if (state != ViewPager.SCROLL_STATE_IDLE || n < 1) {
                    return;
                }
                if (mPager.getCurrentItem() == 0) {
                    mPager.setCurrentItem(n, false);
                } else if (mPager.getCurrentItem() == n + 1) {
                    mPager.setCurrentItem(1, false);
                }
            }
        });
    }

    /**
     * Replaces the banner's images and shows the first one.
     */
    public void setImagesUrl(String[] urls) {
        final List<ImageView> pages = new ArrayList<>();
        int n = urls.length;
        for (int i = 0; n > 0 && i < n + 2; i++) {
            // The 1-based image this page shows; pages 0 and n + 1 are the wrapped copies.
            final int position = i == 0 ? n : (i == n + 1 ? 1 : i);
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(urls[position - 1]).into(iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnKannerItemClickListener(position);
                    }
                }
            });
            pages.add(iv);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (n > 0) {
            mPager.setCurrentItem(1, false);
        }
    }

    public void setKannerItemOnClickLister(KannerItemOnClickLister listener) {
        mListener = listener;
    }

    public interface KannerItemOnClickLister {
        /** position is 1-based: the first image is 1. */
        void OnKannerItemClickListener(int position);
    }
}
