// Stand-in for the GlideImageView library (com.sunfusheng.glideimageview): an ImageView that
// loads a URL with Glide, showing the placeholder until (or instead of) the image.
package com.sunfusheng.glideimageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageView extends AppCompatImageView {

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url, int placeholderRes) {
        load(url, new RequestOptions().placeholder(placeholderRes));
    }

    public void loadCircleImage(String url, int placeholderRes) {
        load(url, new RequestOptions().placeholder(placeholderRes).circleCrop());
    }

    private void load(String url, RequestOptions options) {
        Glide.with(getContext()).load(url).apply(options).into(this);
    }
}
