/*
 * Renders one video comment in a multi-type list. Each row's layout is inflated, its views are
 * found through the annotated holder fields, and it is filled from the item's map: avatar,
 * nickname, content and date. Tapping the row's action icon posts the whole comment item on the
 * default RxBus, so the reaction to that tap belongs to whatever subscribes there.
 */
package com.lannorio.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.lannorio.R;
import com.lannorio.bean.video.CommentsBean;
import com.jakewharton.rxbinding2.view.RxView;
import com.sunfusheng.glideimageview.GlideImageView;
import com.threshold.rxbus2.RxBus;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;
import me.grantland.widget.AutofitTextView;

/**
 * @desscription 视频评论item
 */
public class VideoComentsBinder extends ItemViewBinder<CommentsBean.DataBean, VideoComentsBinder.ViewHolder> {

    @NonNull
    @Override
    protected VideoComentsBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.item_coments_list_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoComentsBinder.ViewHolder holder, @NonNull CommentsBean.DataBean item) {
        holder.imgUserlogoItem.loadCircleImage(item.getMap().getHeadimg(), R.mipmap.ic_launcher);
        holder.tvUsername.setText(item.getMap().getNickname());
        holder.tvComentsContent.setText(item.getMap().getContent());
        // StringUtils.isEmpty is true for both null and "", and either case becomes "". The date
        // view is therefore always overwritten, so a recycled row never shows the previous
        // comment's date.
        holder.tvComentsDate.setText(StringUtils.isEmpty(item.getMap().getCreateDate()) ? "" :
                item.getMap().getCreateDate());
        // throttleFirst lets the first click through and drops any further clicks for one second,
        // so a double tap posts the item only once.
        RxView.clicks(holder.imgComentAction).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {
            RxBus.getDefault().post(item);
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_userlogo_item)
        GlideImageView imgUserlogoItem;
        @BindView(R.id.tv_username)
        AutofitTextView tvUsername;
        @BindView(R.id.img_coment_action)
        ImageView imgComentAction;
        @BindView(R.id.tv_coments_content)
        AutofitTextView tvComentsContent;
        @BindView(R.id.tv_coments_date)
        AutofitTextView tvComentsDate;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView by id; it must run before onBindViewHolder
            // touches any of them.
            ButterKnife.bind(this, itemView);
        }
    }
}
