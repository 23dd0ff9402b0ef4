/*
 * Renders each category item as a row with an image and a name, and opens ShowRoomActivity with
 * that category when the row is tapped. The holder's views are bound by ButterKnife when the
 * holder is created. Each bind loads the image, sets the text and subscribes a throttled click
 * stream to the row.
 */
package com.lannorio.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.lannorio.R;
import com.lannorio.activity.ShowRoomActivity;
import com.lannorio.bean.find.FindItemResultData;
import com.sunfusheng.glideimageview.GlideImageView;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 发现页横向分类条的一项：图片和名称，点击进入该分类的展室
 */
public class FindItemBinder extends ItemViewBinder<FindItemResultData.DataBean.CateGories, FindItemBinder.ViewHolder> {

    @NonNull
    @Override
    protected FindItemBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        return new FindItemBinder.ViewHolder(inflater.inflate(R.layout.item_find_category, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FindItemBinder.ViewHolder holder, @NonNull final FindItemResultData.DataBean.CateGories item) {
        // The context comes from the row view, and the click handler casts it to Activity, so the
        // list must sit in an Activity context.
        final Context ctx = holder.itemView.getContext();
        holder.categoryIv.loadImage(item.getImage(), R.drawable.ic_preview_image);
        holder.categoryTv.setText(item.getName());

        // ShowRoomActivity 用 getSerializableExtra("ROW") 取回分类
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // throttleFirst(1, SECONDS) passes the first tap and ignores further taps for
                    // one second, so a double tap opens one screen.
                    Bundle b = new Bundle();
                    // putSerializable accepts the item because the category type is Serializable.
                    b.putSerializable("ROW", item);
                    ActivityUtils.startActivity(b, (Activity) ctx, ShowRoomActivity.class);
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_iv)
        GlideImageView categoryIv;
        @BindView(R.id.category_tv)
        TextView categoryTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
