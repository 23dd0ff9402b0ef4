/*
 * Fills rows of the find detail list from result rows and opens the video detail screen when a
 * row's image is tapped. onBindViewHolder sets the image and four texts, then builds a
 * FirstFragListBean row from the item's id and title. That row is passed as the "ROW" extra to
 * VideoDetailActivity, with taps throttled to one per second.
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
import com.lannorio.R;
import com.lannorio.activity.VideoDetailActivity;
import com.lannorio.bean.find.FindDetailResultData;
import com.lannorio.bean.video.FirstFragListBean;
import com.lannorio.utils.StringUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.sunfusheng.glideimageview.GlideImageView;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class FindDetailBinder extends ItemViewBinder<FindDetailResultData.DataBean.RowsBean, FindDetailBinder.ViewHolder> {

    @NonNull
    @Override
    protected FindDetailBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FindDetailBinder.ViewHolder(inflater.inflate(R.layout.item_find_detail, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FindDetailBinder.ViewHolder holder, @NonNull FindDetailResultData.DataBean.RowsBean item) {
        final Context ctx = holder.itemView.getContext();

        // A null or empty image address is passed on as an empty string.
        holder.imageIv.loadImage(StringUtil.isEmpty(item.getImg())?"":item.getImg(), R.drawable.movie);
        holder.lengthTv.setText(item.getLength());
        holder.contentTv.setText(item.getTitle());
        // Appending "" turns the play count into a String before it reaches setText.
        holder.playNumberTv.setText(item.getPalynum()+"");
        holder.createTimeTv.setText(item.getCreateDate());

        // Only the id and title are copied, so the detail screen receives a row with no other
        // field set here.
        FirstFragListBean.DataBean.RowsBean rowsBean = new FirstFragListBean.DataBean.RowsBean();
        rowsBean.setId(item.getId());
        rowsBean.setTitle(item.getTitle());

        RxView.clicks(holder.imageIv).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Bundle b=new Bundle();
                    b.putSerializable("ROW", rowsBean);
                    // The row's context is cast to Activity, so the list must be hosted directly
                    // by an activity.
                    ActivityUtils.startActivity(b, ((Activity) ctx), VideoDetailActivity.class);
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_iv)
        GlideImageView imageIv;
        @BindView(R.id.length_tv)
        TextView lengthTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.play_number_tv)
        TextView playNumberTv;
        @BindView(R.id.create_time_tv)
        TextView createTimeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
