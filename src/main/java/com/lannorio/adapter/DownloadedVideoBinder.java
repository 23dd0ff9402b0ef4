/*
 * Shows rows for OkDownload download tasks in a MultiType list and attaches per-row actions. Each
 * bind reads the VideoDownloadBean stored in the task's progress.extra1, fills the row from it,
 * and registers a listener that reloads the downloading or finished task list and refreshes the
 * adapter. Tapping the thumbnail opens VideoDetailActivity with a RowsBean copied from that bean.
 * The point icon opens a bottom menu for share, collect, delete and cancel. Collect and delete are
 * reported through the optional OnActionsListener, so the owning screen handles the list and
 * server side.
 */
package com.lannorio.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lannorio.R;
import com.lannorio.activity.VideoDetailActivity;
import com.lannorio.bean.video.FirstFragListBean;
import com.lannorio.bean.video.VideoDownloadBean;
import com.lannorio.utils.Global;
import com.lannorio.utils.dialogs.BottomDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.sunfusheng.glideimageview.GlideImageView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;
import me.grantland.widget.AutofitTextView;

public class DownloadedVideoBinder extends ItemViewBinder<DownloadTask, DownloadedVideoBinder.ViewHolder> {
    /**
     * Selects the behaviour for a finished list or an in-progress list. onBindViewHolder calls
     * equals on it, so it must be non-null. In the listener, "TYPE_ING" and "TYPE_FINISH" choose
     * which list is restored, and any other value restores neither.
     */
    private String type = null;
    private Context ctx = null;

    public DownloadedVideoBinder(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    protected DownloadedVideoBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_downloaded_list_layout, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final DownloadTask task) {
        // Overwritten on every bind; the click handler starts the detail screen from it.
        ctx = holder.itemView.getContext();
        // The task's progress tag also serves as the tag of the listener registered on the next
        // line.
        String url = task.progress.tag;
        holder.setTask(task);
        task.register(new DownloadedVideoBinder.ListDownloadListener(url, holder));
        Progress progress = task.progress;
        // extra1 carries the video's metadata. When it is null, only the task and the listener are
        // set, so a recycled row keeps the texts and image from its previous item.
        final VideoDownloadBean vdb = (VideoDownloadBean) progress.extra1;
        if (vdb != null) {
            // Only "TYPE_FINISH" gets the downloaded icon. Every other type shows the downloading
            // icon.
            if (type.equals("TYPE_FINISH"))
                holder.imgDownloanAction.setImageResource(R.drawable.home_download_view);
            else
                holder.imgDownloanAction.setImageResource(R.drawable.downloading);

            holder.imgVideoalbumItem.loadImage(vdb.getImg(), R.drawable.movie);
            holder.tvVideoTime.setText(vdb.getLength());
            holder.tvVideoTitle.setText(vdb.getTitle());
            holder.tvPeopleVisitnumbre.setText(String.valueOf(vdb.getPalynum()));
            holder.tvVideoDate.setText(vdb.getCreateDate());
            // throttleFirst lets through the first tap and drops the others for one second. For
            // example, taps at 0 s, 0.4 s and 1.2 s open the detail screen at 0 s and at 1.2 s.
            // ctx is cast to Activity, so the list must live in an Activity context.
            RxView.clicks(holder.imgVideoalbumItem).throttleFirst(1, TimeUnit.SECONDS).subscribe(n -> {
                Bundle b = new Bundle();
                b.putSerializable("ROW", buildRowsBean(vdb));
                ActivityUtils.startActivity(b, ((Activity) ctx), VideoDetailActivity.class);
            });
        }

    }

    /**
     * Copies the downloaded video's fields into the RowsBean type that VideoDetailActivity reads
     * from the "ROW" extra. isCollection is always set to 0 here, whatever the stored bean says.
     */
    private FirstFragListBean.DataBean.RowsBean buildRowsBean(VideoDownloadBean vdb) {
        FirstFragListBean.DataBean.RowsBean rowsBean = new FirstFragListBean.DataBean.RowsBean();
        rowsBean.setAdditionnum(vdb.getAdditionnum());
        rowsBean.setCategoryId(vdb.getCategoryId());
        rowsBean.setCollectionnum(vdb.getCollectionnum());
        rowsBean.setContent(vdb.getContent());
        rowsBean.setCreateDate(vdb.getCreateDate());
        rowsBean.setLength(vdb.getLength());
        rowsBean.setCommentnum(vdb.getCommentnum());
        rowsBean.setImg(vdb.getImg());
        rowsBean.setUrl(vdb.getUrl());
        rowsBean.setTitle(vdb.getTitle());
        rowsBean.setThumbsnum(vdb.getThumbsnum());
        rowsBean.setPalynum(vdb.getPalynum());
        rowsBean.setUpdateDate(vdb.getUpdateDate());
        rowsBean.setIsCollection(0);
        rowsBean.setId(vdb.getId());
        return rowsBean;
    }

    /**
     * Holds the row views bound by ButterKnife, along with the task currently shown. Both the menu
     * and the share dialog read their video data from this task.
     */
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
        @BindView(R.id.tv_people_visitnumbre)
        AutofitTextView tvPeopleVisitnumbre;
        @BindView(R.id.tv_video_date)
        AutofitTextView tvVideoDate;
        /**
         * Replaced on every bind through setTask. The dialog handlers read task.progress.extra1
         * when they run, not when they are created.
         */
        DownloadTask task;
        /**
         * Kept as fields so that the anonymous click handlers inside the dialogs can dismiss the
         * dialog that contains them.
         */
        BottomDialog bottomDialog = null;
        BottomDialog shareDialog = null;

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /** For a row of another list that shows this task: its menu carries out these same actions. */
        ViewHolder(View itemView, DownloadTask task) {
            super(itemView);
            this.task = task;
        }

        /**
         * Both ids route here, but only img_point has a case. A tap on the action icon falls
         * through to default and does nothing.
         */
        @OnClick({R.id.img_downloan_action, R.id.img_point})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_point:
                    // Captured when the menu opens and passed to the collect and delete callbacks.
                    // It is not re-read when those buttons are pressed later.
                    int position = getAdapterPosition();
                    final VideoDownloadBean videoDownloadBean = (VideoDownloadBean) task.progress.extra1;
                    if (videoDownloadBean != null) {
                        // The context is cast to FragmentActivity, which must hold, to obtain the
                        // fragment manager the bottom dialog is shown with.
                        bottomDialog = BottomDialog.create(((FragmentActivity) view.getContext()).getSupportFragmentManager())
                                .setViewListener(new BottomDialog.ViewListener() {
                                    @Override
                                    public void bindView(View v) {
                                        // Share closes this menu first and then opens the separate
                                        // share dialog.
                                        TextView tvShare = (TextView) v.findViewById(R.id.share_tv);
                                        tvShare.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                bottomDialog.dismiss();
                                                showShare(view);
                                            }
                                        });
                                        final TextView btn_collect = (TextView) v.findViewById(R.id.collect_tv);
                                        btn_collect.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Drawable top = null;
                                                // The label and icon follow the bean's current
                                                // isCollection value: 1 shows the cancel-collect
                                                // state, and any other value shows collect. The bean
                                                // itself is not changed here; the listener gets the
                                                // button so that it can update it.
                                                if (videoDownloadBean.getIsCollection() == 1) {
                                                    top = view.getContext().getResources().getDrawable(R.drawable.user_more_cancelcollect);
                                                    btn_collect.setText("取消收藏");
                                                } else {
                                                    top = view.getContext().getResources().getDrawable(R.drawable.home_more_collect);
                                                    btn_collect.setText("收藏");
                                                }
                                                btn_collect.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                                // The menu closes only when a listener is set.
                                                // Without one, the button text changes and the
                                                // dialog stays open.
                                                if (onActionsListener != null) {
                                                    onActionsListener.onCollect(position, videoDownloadBean, btn_collect);
                                                    bottomDialog.dismiss();
                                                }
                                            }
                                        });
                                        final TextView btn_delete = (TextView) v.findViewById(R.id.delete_tv);
                                        btn_delete.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Runs before and regardless of the listener, so the
                                                // task is removed even when no one is told about it.
                                                // The true argument also asks OkDownload to delete
                                                // the downloaded file.
                                                task.remove(true);
                                                if (onActionsListener != null) {
                                                    onActionsListener.onDelete(position,videoDownloadBean);
                                                    bottomDialog.dismiss();
                                                }

                                            }
                                        });
                                        View btn_cancel = v.findViewById(R.id.cancel_btn);
                                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                bottomDialog.dismiss();
                                            }
                                        });
                                    }
                                });
                        // The view listener was set before show, so bindView can wire up the
                        // buttons once the dialog layout is inflated.
                        bottomDialog.setLayoutRes(R.layout.dialog_me_first);//dialog布局文件id
                        bottomDialog.setTag("BottomDialog");
                        bottomDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Opens a second bottom dialog: WeChat friends, moments and Weibo share the row's video.
         */
        public void showShare(View view) {
            shareDialog = BottomDialog.create(((FragmentActivity) view.getContext()).getSupportFragmentManager());
            shareDialog.setLayoutRes(R.layout.dialog_share_layout)
                    .setCancelOutside(true)
                    .setDimAmount(0.2f)
                    .setTag("BottomDialog22222")
                    .show();
            shareDialog.setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    // Despite its id, this button only closes the share dialog.
                    final Button cancelBtn = (Button) v.findViewById(R.id.stv_suggestion_submit);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                        }
                    });
                    // Read from the holder's current task when the share dialog binds. Each share
                    // target then uses this bean's id, title and content.
                    final VideoDownloadBean vdb = (VideoDownloadBean) task.progress.extra1;
                    final Activity activity = (Activity) view.getContext();
                    v.findViewById(R.id.tv_weixin).setOnClickListener(w -> {
                        // The two WeChat entries differ only in the second argument passed to
                        // wxShare.
                        Global.wxShare(activity, 0, vdb.getId(), vdb.getTitle(), vdb.getContent());
                        shareDialog.dismiss();
                    });
                    v.findViewById(R.id.tv_pengyouquan).setOnClickListener(w -> {
                        Global.wxShare(activity, 1, vdb.getId(), vdb.getTitle(), vdb.getContent());
                        shareDialog.dismiss();
                    });
                    v.findViewById(R.id.tv_weibo).setOnClickListener(w -> {
                        Global.wbShare(activity, vdb.getId(), vdb.getTitle(), vdb.getContent());
                        shareDialog.dismiss();
                    });
                }
            });
        }

    }

    /**
     * One listener is created for each bind, holding the row it was bound for. Its progress and
     * finish callbacks reload the task list that matches the binder's type.
     */
    private class ListDownloadListener extends DownloadListener {
        private DownloadedVideoBinder.ViewHolder holder;

        ListDownloadListener(Object tag, DownloadedVideoBinder.ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Every progress callback restores the chosen list from DownloadManager and then
            // redraws the whole adapter that this binder belongs to.
            if ("TYPE_ING".equals(type)) {
                OkDownload.restore(DownloadManager.getInstance().getDownloading());
            } else if ("TYPE_FINISH".equals(type)) {
                OkDownload.restore(DownloadManager.getInstance().getFinished());
            }
            getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onError(Progress progress) {
            // Errors are only logged. The row gets no error state, and no list is reloaded.
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // On finish, the listener shows a toast and restores the list, but it does not notify
            // the adapter here.
            ToastUtils.showLong("下载完成");
            if ("TYPE_ING".equals(type)) {
                OkDownload.restore(DownloadManager.getInstance().getDownloading());
            } else if ("TYPE_FINISH".equals(type)) {
                OkDownload.restore(DownloadManager.getInstance().getFinished());
            }

        }

        @Override
        public void onRemove(Progress progress) {

        }
    }


    /**
     * Optional. When it is null, delete still removes the task and collect still updates the
     * button, but neither closes the menu.
     */
    private OnActionsListener onActionsListener;

    public OnActionsListener getOnActionsListener() {
        return onActionsListener;
    }

    public void setOnActionsListener(OnActionsListener onActionsListener) {
        this.onActionsListener = onActionsListener;
    }

    /**
     * Callbacks for the row menu. Each receives the adapter position captured when the menu opened
     * and the bean taken from task.progress.extra1.
     */
    public interface OnActionsListener {
        void onCollect(int position,VideoDownloadBean videoDownloadBean,View view);

        void onDelete(int position,VideoDownloadBean videoDownloadBean);

        void onShare(int position,VideoDownloadBean videoDownloadBean);

    }

}
