/*
 * Renders a row of a video detail list from a RowsBean: cover image, duration, content text, play
 * count and date. Tapping the row opens VideoDetailActivity and passes a FirstFragListBean row
 * that carries only the id and title. The dot icon reports its current adapter position and item
 * to a listener set through setOnActionsListener; the download icon is routed to the same click
 * handler.
 */
package com.lannorio.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.lannorio.R;
import com.lannorio.activity.VideoDetailActivity;
import com.lannorio.bean.video.FirstFragListBean;
import com.lannorio.bean.video.VideoDetailMoreBean;
import com.jakewharton.rxbinding2.view.RxView;
import com.sunfusheng.glideimageview.GlideImageView;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;
import me.grantland.widget.AutofitTextView;

public class VideoDetailListBinder extends ItemViewBinder<VideoDetailMoreBean.DataBean.RowsBean, VideoDetailListBinder.ViewHolder> {

    /**
     * May be null; in that case dot taps do nothing.
     */
    private OnActionsListener onActionsListener;

    @NonNull
    @Override
    protected VideoDetailListBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_videodetail_list_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoDetailListBinder.ViewHolder holder, @NonNull VideoDetailMoreBean.DataBean.RowsBean rowsBean) {
        //   获取上下文
        Context ctx = holder.itemView.getContext();
        holder.imgVideoalbumItem.loadImage(rowsBean.getImg(), R.mipmap.ic_launcher);
        holder.tvVideoTime.setText(rowsBean.getLength());
        holder.tvVideoTitle.setText(rowsBean.getContent());
        // String.valueOf is required here: setText with an int would treat the play count as a
        // string resource id.
        holder.tvPeopleVisitnumbre.setText(String.valueOf(rowsBean.getPalynum()));
        holder.tvVideoDate.setText(rowsBean.getCreateDate());
        // The row is built at bind time so the click closure captures this item's id and title;
        // its other fields keep their defaults.
        FirstFragListBean.DataBean.RowsBean row = new FirstFragListBean.DataBean.RowsBean();
        row.setId(rowsBean.getId());
        row.setTitle(rowsBean.getTitle());
        // throttleFirst drops any further taps for one second after the first, so a quick double
        // tap opens the detail screen only once.
        RxView.clicks(holder.itemView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {
            Bundle b = new Bundle();
            b.putSerializable("ROW", row);
            // The bundle is passed as the new activity's extras, and the row is stored under the
            // key "ROW".
            ActivityUtils.startActivity(b, (VideoDetailActivity) ctx, VideoDetailActivity.class);
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_videoalbum_item)
        GlideImageView imgVideoalbumItem;
        @BindView(R.id.img_downloan_action)
        ImageView imgDownloanAction;
        @BindView(R.id.tv_video_time)
        AutofitTextView tvVideoTime;
        @BindView(R.id.tv_video_title)
        AutofitTextView tvVideoTitle;
        @BindView(R.id.img_point)
        ImageView imgPoint;
        @BindView(R.id.progress_download)
        ProgressBar progressDownload;
        @BindView(R.id.tv_people_visitnumbre)
        AutofitTextView tvPeopleVisitnumbre;
        @BindView(R.id.tv_video_date)
        AutofitTextView tvVideoDate;
        @BindView(R.id.tv_has_download)
        AutofitTextView tvHasDownloadSize;
        @BindView(R.id.tv_speed_download)
        AutofitTextView tvSpeedDownloadSize;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Both icons route to this handler, and the switch chooses the branch by the clicked
         * view's id.
         */
        @OnClick({R.id.img_downloan_action, R.id.img_point})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_downloan_action:

                    break;
                case R.id.img_point:
                    //   小圆点
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) break;
                    // The cast holds because this holder is only created for RowsBean items. The
                    // position is read again at tap time, so it reflects any moves since the row
                    // was bound.
                    VideoDetailMoreBean.DataBean.RowsBean rowsBean = (VideoDetailMoreBean.DataBean.RowsBean)
                            getAdapter().getItems().get(getAdapterPosition());
                    if (onActionsListener != null) {
                        onActionsListener.onReport(getAdapterPosition(), rowsBean);
                    }
                    break;
            }
        }
    }

    public OnActionsListener getOnActionsListener() {
        return onActionsListener;
    }

    /**
     * onClick reads this field at tap time, so setting or replacing the listener also affects rows
     * that are already shown.
     */
    public void setOnActionsListener(OnActionsListener onActionsListener) {
        this.onActionsListener = onActionsListener;
    }

    /**
     * Called from the dot icon's handler with the row's current adapter position and the item at
     * that position.
     */
    public interface OnActionsListener {

        void onReport(int position, VideoDetailMoreBean.DataBean.RowsBean rowsBean);

    }
}
