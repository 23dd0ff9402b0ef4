/*
 * Binds one find-list video row to the item_find layout: onBindViewHolder fills the cover, length,
 * title, play count and date, stores the row and its collection flag on the holder, and makes
 * cover taps open VideoDetailActivity. The holder's operation icon opens a bottom menu whose
 * entries call showShare, gotoCollect or gotoDownload. These act on the rowsBean, isCollect and id
 * fields written during the last bind, so a recycled holder always works on its current row.
 * gotoCollect flips the collection flag only after the server answers with code 0, and
 * gotoDownload queues an OkDownload task keyed by the video URL.
 */
package com.lannorio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lannorio.R;
import com.lannorio.activity.CommonBaseMainActivity;
import com.lannorio.activity.MyDownloadActivity;
import com.lannorio.activity.VideoDetailActivity;
import com.lannorio.bean.find.FindResultData;
import com.lannorio.bean.video.CommentsResultBean;
import com.lannorio.bean.video.FirstFragListBean;
import com.lannorio.bean.video.VideoBean;
import com.lannorio.bean.video.VideoDownloadBean;
import com.lannorio.http.JsonAndStringCallBack;
import com.lannorio.utils.Global;
import com.lannorio.utils.StringUtil;
import com.lannorio.utils.dialogs.BottomDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkDownload;
import com.sunfusheng.glideimageview.GlideImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import me.drakeet.multitype.ItemViewBinder;

/**
 * Description:发现模块中，视频item
 * */
public class FindFragVideoBinder extends ItemViewBinder<FindResultData.DataBean.RowsBean, FindFragVideoBinder.ViewHolder> {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds item views to the parent itself; passing
        // parent still lets the layout's root params resolve against it.
        final View view = inflater.inflate(R.layout.item_find, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final FindResultData.DataBean.RowsBean item) {

        // The item view's context is the hosting activity, which the click handler below casts to
        // CommonBaseMainActivity.
        final Context ctx = holder.itemView.getContext();
        // A null or empty img is normalised before loading, and R.drawable.movie is the
        // placeholder resource given to the image view.
        holder.imageIv.loadImage(StringUtil.isEmpty(item.getImg()) ? "" : item.getImg(), R.drawable.movie);
        holder.lengthTv.setText(item.getLength());
        holder.contentTv.setText(item.getTitle());
        // Appending to a string literal turns the count into text, because TextView.setText with
        // an int argument treats it as a string resource id.
        holder.playNumberTv.setText(item.getPalynum() + "");
        holder.createTimeTv.setText(item.getCreateDate());
        // The holder keeps the same object as the adapter's item, so the flag update in
        // gotoCollect also changes the list data and survives a rebind.
        holder.rowsBean = item;
        holder.isCollect = item.getIsCollection();
        holder.id = item.getId();

        // The detail screen gets a separate FirstFragListBean row under the "ROW" key, and only
        // its id, title and collection flag are filled. It must be Serializable for
        // putSerializable to accept it.
        final FirstFragListBean.DataBean.RowsBean rowsBean = new FirstFragListBean.DataBean.RowsBean();
        rowsBean.setId(item.getId());
        rowsBean.setTitle(item.getTitle());
        rowsBean.setIsCollection(item.getIsCollection());
        // throttleFirst lets only the first tap in any one-second window through, so quick
        // repeated taps on the cover start VideoDetailActivity once.
        RxView.clicks(holder.imageIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ROW", rowsBean);
                // Casting ctx requires the list to be hosted in a CommonBaseMainActivity; any
                // other host throws ClassCastException on the first cover tap.
                ActivityUtils.startActivity(bundle, (CommonBaseMainActivity) ctx, VideoDetailActivity.class);
            }
        });

    }

    /**
     * 返回bitmap
     *
     * @param url 传进来图片网址*/
    private Bitmap returnBitMap(String url) {
        // Opens a blocking HTTP connection and decodes the whole response body into a Bitmap. It
        // returns null when an IOException is caught or the stream cannot be decoded, and under
        // Android rules it may only run off the main thread.
        URL myFileUrl = null;
        Bitmap bitmap = null;

        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Holds the row's views, filled in by the generated binding, plus the per-row state that the
     * menu actions read: the row bean, isCollect (1 means collected) and the row id.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        VideoBean rowsBean;
        private int isCollect;
        private int id;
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
        @BindView(R.id.operation_iv)
        ImageView operationIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /** For a row of the same kind in another list: its menu carries out these same actions. */
        ViewHolder(View itemView, VideoBean row) {
            // This constructor skips ButterKnife.bind, so every view field stays null and only the
            // methods that use rowsBean, isCollect and id can be used on such a holder.
            super(itemView);
            rowsBean = row;
            isCollect = row.getIsCollection();
            id = row.getId();
        }

        BottomDialog moreDialog;
        BottomDialog shareDialog;
        ImageView dialogImg;

        @OnClick(R.id.operation_iv)
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.operation_iv:
                    // The view is the operation icon, whose context must be a FragmentActivity to
                    // provide the fragment manager for the bottom sheet.
                    moreDialog = BottomDialog.create(((FragmentActivity) view.getContext()).getSupportFragmentManager());
                    moreDialog.setLayoutRes(R.layout.dialog_more_layout)
                            .setCancelOutside(true)
                            .setDimAmount(0.2f)
                            .setTag("BottomDialog")
                            .show();

                    moreDialog.setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {

                            TextView shareTv = (TextView) v.findViewById(R.id.share_tv);

                            // 收藏
                            TextView collectTv = (TextView) v.findViewById(R.id.collect_tv);
                            Drawable topDrawable;
                            // The label and icon come from isCollect at the moment the menu opens.
                            // For example, 1 shows the cancel-collect entry, and any other value
                            // shows collect.
                            if (isCollect == 1) {
                                topDrawable = view.getContext().getResources().getDrawable(R.drawable.user_more_cancelcollect);
                                collectTv.setText("取消收藏");
                            } else {
                                topDrawable = view.getContext().getResources().getDrawable(R.drawable.home_more_collect);
                                collectTv.setText("收藏");
                            }
                            //必须设置image默认大小才能显示.
                            collectTv.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
                            dialogImg = (ImageView) v.findViewById(R.id.image_iv);

                            shareTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This uses the outer view (the operation icon), not the
                                    // dialog's v, because showShare needs the activity context to
                                    // open its own bottom sheet.
                                    showShare(view);
                                    moreDialog.dismiss();
                                }
                            });
                            // 收藏
                            collectTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The menu closes before the request is sent. The result is
                                    // reported later by a toast from gotoCollect's callback.
                                    moreDialog.dismiss();
                                    gotoCollect(view);
                                }
                            });

                            TextView downLoadTv = (TextView) v.findViewById(R.id.download_tv);
                            downLoadTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    gotoDownload(view);
                                    moreDialog.dismiss();
                                }
                            });

                            Button cancelBtn = (Button) v.findViewById(R.id.cancel_btn);
                            cancelBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    moreDialog.dismiss();
                                }
                            });
                        }
                    });
                    break;
            }

        }

        /**
         * 下载视频*/
        public void gotoDownload(final View view) {
            // The VideoDownloadBean copies the row's metadata so it can be stored with the task as
            // extra1 and read back by the downloads screen.
            VideoDownloadBean videoDownloadBean = new VideoDownloadBean();
            videoDownloadBean.setId(rowsBean.getId());
            videoDownloadBean.setCategoryId(rowsBean.getCategoryId());
            videoDownloadBean.setAdditionnum(rowsBean.getAdditionnum());
            videoDownloadBean.setCollectionnum(rowsBean.getCollectionnum());
            videoDownloadBean.setCommentnum(rowsBean.getCommentnum());
            videoDownloadBean.setImg(rowsBean.getImg());
            videoDownloadBean.setContent(rowsBean.getContent());
            videoDownloadBean.setLength(rowsBean.getLength());
            videoDownloadBean.setCreateDate(rowsBean.getCreateDate());
            videoDownloadBean.setPalynum(rowsBean.getPalynum());
            videoDownloadBean.setUrl(rowsBean.getUrl());
            videoDownloadBean.setTitle(rowsBean.getTitle());
            videoDownloadBean.setUpdateDate(rowsBean.getUpdateDate());
            videoDownloadBean.setCommentnum(rowsBean.getCommentnum());
            videoDownloadBean.setThumbsnum(rowsBean.getThumbsnum());
            String downloadUrl = rowsBean.getUrl();

            // The video URL is both the GET target and the task tag that OkDownload uses to
            // identify this download.
            GetRequest<File> request = OkGo.get(downloadUrl);
            // save() records the task in OkDownload's database before start() begins the transfer.
            OkDownload.request(downloadUrl, request).extra1(videoDownloadBean).save().start();


            // Rebuilds task objects for every download that the database still lists as in
            // progress.
            OkDownload.restore(DownloadManager.getInstance().getDownloading());

            // 提示是否成功
            final MaterialDialog dialog = new MaterialDialog.Builder((FragmentActivity) view.getContext())
                    .customView(R.layout.dialog_downloa_layout, false)
                    .canceledOnTouchOutside(false)
                    .build();
            TextView noticeTv = (TextView) dialog.getCustomView().findViewById(R.id.tv_down_title);
            // The notice is set unconditionally once the task has been queued; the dialog does not
            // reflect whether the transfer itself succeeds.
            noticeTv.setText("该文件已成功添加到下载队列中");
            dialog.getCustomView().findViewById(R.id.stv_suggestion_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here view is the dialog button, so its context is cast to FragmentActivity
                    // to launch MyDownloadActivity before the dialog closes.
                    ActivityUtils.startActivity((FragmentActivity) view.getContext(), MyDownloadActivity.class);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * 添加收藏视频*/
        public void gotoCollect(final View view) {

            // The request type follows the current flag. For example, with isCollect 1 the post
            // sends type "2", and a code-0 reply sets isCollect to 0.
            boolean isCollectioned = isCollect == 1 ? true : false;
            CacheUtils culs = CacheUtils.getInstance();

            // The token is read from the CacheUtils key "USER_TOKEN", and the row id is sent as
            // aid.
            PostRequest<CommentsResultBean> collectRequest = OkGo.
                    <CommentsResultBean>post("http://203.0.113.10/video/api/collection")
                    .params("token", culs.getString("USER_TOKEN"))
                    .params("aid", id)
                    .params("type", isCollectioned ? "2" : "1");// 1收藏，2取消收藏
            collectRequest.execute(new JsonAndStringCallBack<CommentsResultBean>((FragmentActivity) view.getContext()) {
                @Override
                public void onError(Response<CommentsResultBean> response) {
                    super.onError(response);
                }

                @Override
                public void onSuccess(Response<CommentsResultBean> response) {
                    // The server message is shown as a toast whatever the code; local state
                    // changes only for code 0.
                    super.onSuccess(response);
                    ToastUtils.showLong(response.body().getMessage());
                    if (response.body().getCode() == 0) { // 请求成功
                        if (isCollect == 1) {
                            isCollect = 0;
                        } else {
                            isCollect = 1;
                        }
                        // Writing to rowsBean also updates the adapter item it refers to, so the
                        // next bind and the next menu show the new state.
                        rowsBean.setIsCollection(isCollect);
                    }

                }
            });
        }

        public void showShare(final View view) {
            // A fresh bottom sheet is created on each call and kept in shareDialog so the button
            // handlers below can dismiss it.
            shareDialog = BottomDialog.create(((FragmentActivity) view.getContext()).getSupportFragmentManager());
            shareDialog.setLayoutRes(R.layout.dialog_share_layout)
                    .setCancelOutside(true)
                    .setDimAmount(0.2f)
                    .setTag("BottomDialog")
                    .show();

            shareDialog.setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    Button cancelBtn = (Button) v.findViewById(R.id.stv_suggestion_submit);
                    TextView weixinTv = (TextView) v.findViewById(R.id.tv_weixin);
                    TextView pengyouquanTv = (TextView) v.findViewById(R.id.tv_pengyouquan);
                    TextView weiboTv = (TextView) v.findViewById(R.id.tv_weibo);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                        }
                    });
                    weixinTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // weixinTv and pengyouquanTv differ only in the int passed to
                            // Global.wxShare (0 or 1). Both pass the row's id, title and content.
                            Global.wxShare((FragmentActivity) view.getContext(), 0, rowsBean.getId(), rowsBean.getTitle(), rowsBean.getContent());
                            shareDialog.dismiss();
                        }
                    });
                    pengyouquanTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Global.wxShare((FragmentActivity) view.getContext(), 1, rowsBean.getId(), rowsBean.getTitle(), rowsBean.getContent());
                            shareDialog.dismiss();
                        }
                    });
                    weiboTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The weiboTv entry uses Global.wbShare with the same id, title and
                            // content, and like the other entries it then closes the share sheet.
                            Global.wbShare((FragmentActivity) view.getContext(), rowsBean.getId(), rowsBean.getTitle(), rowsBean.getContent());
                            shareDialog.dismiss();
                        }
                    });
                }
            });
        }
    }

}
