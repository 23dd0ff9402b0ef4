/*
 * Shows one of the user's published videos with cover, length, title, play count and creation
 * date, and opens VideoDetailActivity when the cover is tapped. The detail screen takes a
 * FirstFragListBean row, so the bind step builds one from the item's id and title. The operation
 * icon, wired through the matching ViewBinding class, opens a bottom dialog on dialog_me_first
 * whose bindView adds no listeners.
 */
package com.lannorio.adapter;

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
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.lannorio.R;
import com.lannorio.activity.CommonBaseMainActivity;
import com.lannorio.activity.VideoDetailActivity;
import com.lannorio.bean.login.MeFirstResultData;
import com.lannorio.bean.video.FirstFragListBean;
import com.lannorio.utils.StringUtil;
import com.lannorio.utils.dialogs.BottomDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.sunfusheng.glideimageview.GlideImageView;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 我的发布Binder
 */
public class MeFirstBinder extends ItemViewBinder<MeFirstResultData.DataBean.RowsBean, MeFirstBinder.ViewHolder> {

    @NonNull
    @Override
    protected MeFirstBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new MeFirstBinder.ViewHolder(inflater.inflate(R.layout.item_find_first, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull MeFirstBinder.ViewHolder holder, @NonNull MeFirstResultData.DataBean.RowsBean item) {
        final Context ctx = holder.itemView.getContext();
        // An address that StringUtil.isEmpty rejects becomes an empty string before loading, with
        // R.drawable.movie as the placeholder.
        String imageUrl = StringUtil.isEmpty(item.getImg()) ? "" : item.getImg();
        holder.imageIv.loadImage(imageUrl,R.drawable.movie);
        holder.lengthTv.setText(item.getLength());
        holder.contentTv.setText(item.getTitle());
        // Concatenating with an empty string turns the play count into its text form, so 37 is
        // shown as 37.
        holder.playNumberTv.setText("" + item.getPalynum());
        holder.createTimeTv.setText(item.getCreateDate());

        // Only the id and title are copied into the new row; its other fields keep their defaults.
        // VideoDetailActivity therefore receives a partial row under the key ROW.
        final FirstFragListBean.DataBean.RowsBean rowsBean = new FirstFragListBean.DataBean.RowsBean();
        rowsBean.setId(item.getId());
        rowsBean.setTitle(item.getTitle());
        // throttleFirst lets the first tap through and drops others for one second, so a burst of
        // taps opens the detail screen once. The context cast requires the list to sit in a
        // CommonBaseMainActivity.
        RxView.clicks(holder.imageIv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ROW", rowsBean);
                    ActivityUtils.startActivity(bundle, (CommonBaseMainActivity) ctx, VideoDetailActivity.class);
                });
    }

    /**
     * ButterKnife.bind fills these fields. The operation icon has no field here and is reached
     * only through onClick.
     */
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

        @OnClick({R.id.operation_iv})
        public void onClick(View view) {
            // A new dialog is built and shown on each tap, with cancel-outside enabled and a 0.2
            // dim amount. The empty bindView wires no controls in dialog_me_first.
            BottomDialog.create(((CommonBaseMainActivity) view.getContext()).getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {


                        }
                    }).setLayoutRes(R.layout.dialog_me_first)
                    .setCancelOutside(true)
                    .setDimAmount(0.2f)
                    .setTag("BottomDialog").show();
        }
    }
}
