/*
 * Fills rows of a download list from okserver DownloadTask objects and keeps each row in step with
 * its task. onBindViewHolder tags the holder with the task's tag, registers a
 * ListDownloadListener, fills the image and texts from the VideoDownloadBean in extra1, and calls
 * refresh to show sizes, state icon and progress. Later progress callbacks reach refresh through
 * the listener when the tags still match. A tap on the action icon goes through onClick to start,
 * which starts or pauses the task and refreshes again, while the point icon opens an internal
 * DownloadedVideoBinder's menu.
 */
package com.lannorio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lannorio.R;
import com.lannorio.activity.MyDownloadActivity;
import com.lannorio.activity.VideoDetailActivity;
import com.lannorio.bean.video.VideoDownloadBean;
import com.lannorio.utils.FormatUtils;
import com.lannorio.widgets.NumberProgressBar;
import com.lannorio.widgets.ProgressView;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.sunfusheng.glideimageview.GlideImageView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;
import me.grantland.widget.AutofitTextView;

/**
 * Binds one DownloadTask to a row of the download list. The type given to the constructor picks
 * the action icon set at bind time, before the task's state icon replaces it.
 */
public class DownloadingVideoBinder extends ItemViewBinder<DownloadTask, DownloadingVideoBinder.ViewHolder> {
    public interface OnVideoDownloadListener {
        void onDownloadFinied();
    }

    private OnVideoDownloadListener onVideoDownloadListener;
    /** Opens a row's menu; its collect and delete go to the listener given to setOnActionsListener. */
    private final DownloadedVideoBinder menu = new DownloadedVideoBinder("TYPE_ING");
    /**
     * Compared with "TYPE_FINISH" on each bind whose task has a bean, so it must not be null then.
     */
    private String type = null;
    /**
     * Overwritten by every bind and read later by the detail-tap handler, so a tap uses the
     * context of the most recently bound row, which must be a MyDownloadActivity for the cast
     * there.
     */
    private Context ctx = null;

    public DownloadingVideoBinder(String type) {
        this.type = type;
    }

    @Override
    protected DownloadingVideoBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new DownloadingVideoBinder.ViewHolder(inflater.inflate(R.layout.item_downloading_list_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull DownloadingVideoBinder.ViewHolder holder, @NonNull DownloadTask item) {
        ctx = holder.itemView.getContext();
        // The same string goes to the listener and to the holder, so onProgress can tell whether
        // the holder still shows this task; a task tagged "abc" gives "TYPE_ING_abc".
        String tag = "TYPE_ING_" + item.progress.tag;
        // A new listener is registered on every bind, and each one keeps the holder it was made
        // with.
        item.register(new DownloadingVideoBinder.ListDownloadListener(tag, holder));
        Progress progress = item.progress;
        holder.setTag(tag);
        // start and the point-icon menu act on the task stored here.
        holder.setTask(item);
        VideoDownloadBean vdb = (VideoDownloadBean) progress.extra1;
        // Without a VideoDownloadBean in extra1, the row's image, texts and detail tap are left
        // as they were; its task, sizes, bar and state icon are still this task's.
        if (vdb != null) {
            if (type.equals("TYPE_FINISH")) {
                holder.imgDownloanAction.setImageResource(R.drawable.home_download_view);
            } else {
                holder.imgDownloanAction.setImageResource(R.drawable.downloading);
            }
            holder.imgVideoalbumItem.loadImage(vdb.getImg(), R.drawable.movie);
            holder.tvVideoTime.setText(vdb.getLength());
            holder.tvVideoTitle.setText(vdb.getTitle());
            RxView.clicks(holder.imgVideoalbumItem)//1秒 只能点击一次
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        // The status is read when the tap happens, not at bind time, so a row
                        // bound while loading opens the detail screen once its task has finished.
                        if (item.progress.status == Progress.FINISH) {
                            ActivityUtils.startActivity(((MyDownloadActivity) ctx), VideoDetailActivity.class);
                        } else {
                            ToastUtils.showLong("视频下载中，请稍后...");
                        }
                    });
        }
        holder.refresh(progress, false);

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
        NumberProgressBar progressDownload;
        @BindView(R.id.tv_has_download)
        AutofitTextView tvHasDownloadSize;
        @BindView(R.id.tv_speed_download)
        AutofitTextView tvSpeedDownloadSize;
        ProgressView mProgressview;
        private String tag;

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        private DownloadTask task;

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void refresh(Progress progress) {
            refresh(progress, true);
        }

        /** A bind passes false: it can run while the list lays out, so it must not make the listener reload the list. */
        void refresh(Progress progress, boolean finishReloads) {
            // Both sizes go through FormatUtils, and the text takes the form current/total.
            String currentSize = FormatUtils.formatFileSize(progress.currentSize);
            String totalSize = FormatUtils.formatFileSize(progress.totalSize);
            tvHasDownloadSize.setText(currentSize + "/" + totalSize);
            // WAITING and the inactive states share the pause icon. Only LOADING updates the speed
            // text, so in any other state it keeps its last value.
            switch (progress.status) {
                case Progress.PAUSE:
                case Progress.NONE:
                case Progress.ERROR:
                case Progress.WAITING:
                    imgDownloanAction.setImageResource(R.drawable.pause);
                    break;
                case Progress.LOADING:
                    imgDownloanAction.setImageResource(R.drawable.downloading);
                    String speed = FormatUtils.formatFileSize(progress.speed);
                    tvSpeedDownloadSize.setText(String.format("%s/s", speed));
                    break;
                case Progress.FINISH:
                    imgDownloanAction.setImageResource(R.drawable.home_download_view);
                    // Fires on every refresh but a bind's that sees FINISH, not only on the change
                    // into that state. A null listener is skipped.
                    if (finishReloads && onVideoDownloadListener != null) {
                        onVideoDownloadListener.onDownloadFinied();
                    }
                    break;
            }
            // The bar runs from 0 to 10000: a fraction of 0.4567 gives 4567, and the int cast
            // truncates, so 0.99999 gives 9999.
            progressDownload.setMax(10000);
            progressDownload.setProgress((int) (progress.fraction * 10000));
        }

        @OnClick({R.id.img_downloan_action, R.id.img_point})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_downloan_action:
                    start();
                    break;
                case R.id.img_point:
                    // The downloaded rows' menu (dialog_me_first) for this row's task
                    menu.new ViewHolder(itemView, task).onClick(view);
                    break;
            }
        }

        /**
         * Toggles by status: a paused, new or failed task starts, a loading one pauses, and a
         * waiting or finished one is left alone. The refresh that follows is not a bind's, so
         * tapping a finished row also calls onVideoDownloadListener.
         */
        public void start() {
            Progress progress = task.progress;
            switch (progress.status) {
                case Progress.PAUSE:
                case Progress.NONE:
                case Progress.ERROR:
                    task.start();
                    break;
                case Progress.LOADING:
                    task.pause();
                    break;
                case Progress.FINISH:
                    break;
                case Progress.WAITING:
                    break;
            }
            refresh(progress);
        }
    }

    private class ListDownloadListener extends DownloadListener {
        /**
         * Captured at bind time. Once the holder is reused for another task its tag no longer
         * matches, and onProgress stops refreshing it.
         */
        private DownloadingVideoBinder.ViewHolder holder;

        ListDownloadListener(Object tag, DownloadingVideoBinder.ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }


        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // 只在holder当前绑定的仍是该任务时刷新，避免item复用导致的错乱
            if (tag.equals(holder.getTag())) {
                holder.refresh(progress);
            }

            // Runs on every progress callback whether or not the tag matched. The rebinds this
            // causes call refresh with false, which keeps them from calling the finish listener.
            DownloadingVideoBinder.this.getAdapter().notifyDataSetChanged();

        }

        @Override
        public void onError(Progress progress) {
            // Only the stack trace is printed; this callback does not refresh the row.
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Only a toast is shown; this callback does not refresh the row.
            ToastUtils.showLong("下载完成");
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    public void setOnActionsListener(DownloadedVideoBinder.OnActionsListener onActionsListener) {
        menu.setOnActionsListener(onActionsListener);
    }

    public OnVideoDownloadListener getOnVideoDownloadListener() {
        return onVideoDownloadListener;
    }

    /**
     * Called from refresh whenever a row's task is FINISH, except when the row is bound. Pass null to stop those calls.
     */
    public void setOnVideoDownloadListener(OnVideoDownloadListener onVideoDownloadListener) {
        this.onVideoDownloadListener = onVideoDownloadListener;
    }
}
