/*
 * Shows one video row per MeThirdResultData row: cover, length, title, play count and creation
 * date. A tap on the cover opens VideoDetailActivity with a bean holding only the row's id and
 * title. A tap on the operation icon opens a bottom sheet whose share, collect and download
 * entries act on the holder's mdata. Download queues an OkDownload task and confirms in a dialog.
 * Collect posts to the collection endpoint and flips isCollection on code 0. Share opens a second
 * sheet. Every context used is cast to CommonBaseMainActivity, so the list must be hosted in one.
 */
package com.lannorio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.lannorio.bean.login.MeThirdResultData;
import com.lannorio.bean.video.CommentsResultBean;
import com.lannorio.bean.video.FirstFragListBean;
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
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class MeThirdBinder extends ItemViewBinder<MeThirdResultData.DataBean.RowsBean, MeThirdBinder.ViewHolder> {

    /**
     * Overwritten on each bind, so it holds whichever row was bound last; the menu actions read
     * the holder's own mdata instead.
     */
    MeThirdResultData.DataBean.RowsBean mdata;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the list itself.
        return new ViewHolder(inflater.inflate(R.layout.item_find_third, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeThirdResultData.DataBean.RowsBean item) {
        mdata=item;
        // The holder keeps its own row reference so that its menu acts on the row shown in that
        // holder, not on the binder-wide field.
        holder.mdata=item;
        Context ctx = holder.itemView.getContext();
        // When StringUtil.isEmpty reports the image empty, "" is passed instead of the raw value,
        // with R.drawable.movie given as the placeholder resource.
        holder.imageIv.loadImage(StringUtil.isEmpty(item.getImg()) ? "" : item.getImg(), R.drawable.movie);
        holder.lengthTv.setText(item.getLength());
        holder.contentTv.setText(item.getTitle());
        // Appending "" forces the CharSequence overload of setText; a bare int would be looked up
        // as a string resource id.
        holder.playNumberTv.setText(item.getPalynum()+"");
        holder.createTimeTv.setText(item.getCreateDate());
        // The detail screen gets a fresh bean carrying only id and title, stored in the Bundle
        // under "ROW".
        FirstFragListBean.DataBean.RowsBean rowsBean=new FirstFragListBean.DataBean.RowsBean();
        rowsBean.setId(item.getId());
        rowsBean.setTitle(item.getTitle());
        // throttleFirst lets the first tap through and drops others for one second. Taps at 0 ms,
        // 400 ms and 1200 ms open the detail screen only at 0 ms and 1200 ms.
        RxView.clicks(holder.imageIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Bundle b = new Bundle();
            b.putSerializable("ROW",rowsBean);
            // ctx comes from the item view, so the cast holds only when the list sits inside a
            // CommonBaseMainActivity.
            ActivityUtils.startActivity(b,(CommonBaseMainActivity)ctx, VideoDetailActivity.class);
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder{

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

        /**
         * Held in fields so the entry listeners, created later in bindView, can dismiss the sheet
         * they belong to.
         */
        BottomDialog mainDialog;
        BottomDialog shareDialog;

        // Row bound to this holder; the menu actions below act on it
        MeThirdResultData.DataBean.RowsBean mdata;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.operation_iv)
        public void onClick(View view) {
            // The sheet is built on the host activity's support FragmentManager, reached through
            // the clicked icon's context; its entries are wired in bindView below.
            mainDialog = BottomDialog.create(((CommonBaseMainActivity)view.getContext()).getSupportFragmentManager());
            mainDialog
                    .setLayoutRes(R.layout.dialog_more_layout)
                    .setCancelOutside(true)
                    .setDimAmount(0.2f)
                    .setTag("BottomDialog")
                    .show();

            mainDialog.setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    TextView tv_share = (TextView) v.findViewById(R.id.share_tv);
                    TextView tv_collect = (TextView) v.findViewById(R.id.collect_tv);
                    TextView tv_download = (TextView) v.findViewById(R.id.download_tv);
                    // The collect entry always gets this fixed label and top icon, whatever the
                    // row's isCollection value.
                    Drawable drawable= view.getContext().getResources().getDrawable(R.drawable.user_more_cancelcollect);
                    tv_collect.setText("取消收藏");
                    tv_collect.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
                    tv_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // view is the tapped operation icon in the row, not a view inside the
                            // sheet. The share, collect and download calls therefore take their
                            // activity context from the list, not from the sheet being dismissed.
                            showShare(view);
                            mainDialog.dismiss();
                        }
                    });
                    tv_collect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mainDialog.dismiss();
                            gotoCollect(view);
                        }
                    });
                    tv_download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoDownload(view);
                            mainDialog.dismiss();
                        }
                    });
                    Button btn_cancel = (Button) v.findViewById(R.id.cancel_btn);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mainDialog.dismiss();
                        }
                    });
                }
            });
        }

        /**
         * Copies the row's fields into a VideoDownloadBean that rides on the task as extra1. The
         * video URL serves both as the request target and as the task tag; the task is then saved
         * and started.
         */
        public void gotoDownload(View view){
            VideoDownloadBean vdb = new VideoDownloadBean();
            vdb.setId(mdata.getId());
            vdb.setCategoryId(mdata.getCategoryId());
            vdb.setAdditionnum(mdata.getAdditionnum());
            vdb.setCollectionnum(mdata.getCollectionnum());
            vdb.setCommentnum(mdata.getCommentnum());
            vdb.setImg(mdata.getImg());
            vdb.setContent(mdata.getContent());
            vdb.setLength(mdata.getLength());
            vdb.setCreateDate(mdata.getCreateDate());
            vdb.setPalynum(mdata.getPalynum());
            vdb.setUrl(mdata.getUrl());
            vdb.setTitle(mdata.getTitle());
            vdb.setUpdateDate(mdata.getUpdateDate());
            vdb.setCommentnum(mdata.getCommentnum());
            vdb.setThumbsnum(mdata.getThumbsnum());
            String downloadUrl = mdata.getUrl();
            GetRequest<File> request = OkGo.<File>get(downloadUrl);
            OkDownload.request(downloadUrl, request)
                    .extra1(vdb)
                    .save()
                    .start();
            // After the new task starts, every task that DownloadManager lists as downloading is
            // restored into OkDownload.
            OkDownload.restore(DownloadManager.getInstance().getDownloading());

            // Confirmation dialog that outside taps don't close. Its button opens
            // MyDownloadActivity and then dismisses it.
            final MaterialDialog dialog = new MaterialDialog.Builder((CommonBaseMainActivity)view.getContext())
                    .customView(R.layout.dialog_downloa_layout, false)
                    .canceledOnTouchOutside(false)
                    .build();
            TextView tv_down_title =  (TextView)dialog.getCustomView().findViewById(R.id.tv_down_title);
            tv_down_title.setText("该文件已成功添加到下载队列中");
            dialog.getCustomView().findViewById(R.id.stv_suggestion_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.startActivity((CommonBaseMainActivity)view.getContext(), MyDownloadActivity.class);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        public void gotoCollect(View view){
            //收藏，取消收藏接口
//        取消(0)/收藏(1)收藏 ，type默认是1，取消要传2
            final MeThirdResultData.DataBean.RowsBean row = mdata;
            // Fixed at true, so type is always sent as "2".
            boolean isCollectioned = true;
            CacheUtils culs = CacheUtils.getInstance();
            // The token comes from the CacheUtils entry "USER_TOKEN", and aid is the row id.
            PostRequest<CommentsResultBean> requestCollect = OkGo.<CommentsResultBean>post("http://203.0.113.10/video/api/collection")
                    .params("token", culs.getString("USER_TOKEN"))
                    .params("aid", mdata.getId())
                    .params("type", isCollectioned ? "2" : "1");

            // The callback is given the host activity, taken from the icon's context.
            requestCollect.execute(new JsonAndStringCallBack<CommentsResultBean>((CommonBaseMainActivity)view.getContext()) {
                @Override
                public void onError(Response<CommentsResultBean> response) {
                    super.onError(response);
                }

                @Override
                public void onSuccess(Response<CommentsResultBean> response) {
                    super.onSuccess(response);
                    // The server message is toasted on every success reply, whatever its code.
                    ToastUtils.showLong(response.body().getMessage());
                    // Only code 0 changes local state: an isCollection of 1 becomes 0, and any
                    // other value becomes 1. The row is not re-rendered here.
                    if(response.body().getCode()==0){
                        if(row.getIsCollection()==1) {
                            row.setIsCollection(0);
                        }
                        else{
                            row.setIsCollection(1);
                        }
                    }
                }
            });
        }


        /**
         * Opens a second bottom sheet after the menu. Each of its entries shares the holder's
         * mdata and then closes the sheet.
         */
        public void showShare(View view) {
            shareDialog = BottomDialog.create(((CommonBaseMainActivity)view.getContext()).getSupportFragmentManager());
            shareDialog
                    .setLayoutRes(R.layout.dialog_share_layout)
                    .setCancelOutside(true)
                    .setDimAmount(0.2f)
                    .setTag("BottomDialog")
                    .show();

            shareDialog.setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    Button btn_cancel = (Button) v.findViewById(R.id.stv_suggestion_submit);
                    TextView tv_weixin = (TextView) v.findViewById(R.id.tv_weixin);
                    TextView tv_pengyouquan = (TextView) v.findViewById(R.id.tv_pengyouquan);
                    TextView tv_weibo = (TextView) v.findViewById(R.id.tv_weibo);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                        }
                    });
                    tv_weixin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The second argument, 0 here and 1 in the next entry, is all that
                            // separates the two Global.wxShare entries.
                            Global.wxShare((CommonBaseMainActivity)view.getContext(),0,mdata.getId(),mdata.getTitle(),mdata.getContent());
                            shareDialog.dismiss();
                        }
                    });
                    tv_pengyouquan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Global.wxShare((CommonBaseMainActivity)view.getContext(),1,mdata.getId(),mdata.getTitle(),mdata.getContent());
                            shareDialog.dismiss();
                        }
                    });
                    tv_weibo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Global.wbShare((CommonBaseMainActivity)view.getContext(), mdata.getId(),mdata.getTitle(),mdata.getContent());
                            shareDialog.dismiss();
                        }
                    });
                }
            });
        }
    }
}
