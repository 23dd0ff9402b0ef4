/*
 * Shows one video row of a list. onBindViewHolder fills the cover, duration and title from a
 * RowsBean and opens VideoDetailActivity when the cover is tapped. The info icon opens a bottom
 * menu built in ViewHolder.onClick. The menu's share entry closes the menu and opens a second
 * bottom dialog through showShare. The collect and download entries hand the row and its position
 * to the OnActionsListener set on the binder. That listener is one field of the outer binder,
 * shared by every holder it creates; while it is null, those two entries do nothing and leave the
 * menu open.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.lannorio.R;
import com.lannorio.activity.CommonBaseMainActivity;
import com.lannorio.activity.VideoDetailActivity;
import com.lannorio.bean.video.FirstFragListBean;
import com.lannorio.utils.Global;
import com.lannorio.utils.StringUtil;
import com.lannorio.utils.dialogs.BottomDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.sunfusheng.glideimageview.GlideImageView;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;
import me.grantland.widget.AutofitTextView;

/**
 * 首页第一个频道列表Binder
 */
public class FirstFragVideoBinder extends ItemViewBinder<FirstFragListBean.DataBean.RowsBean, FirstFragVideoBinder.ViewHolder> {


    /**
     * Receives collect and download taps from the bottom menu. It may stay null.
     */
    private OnActionsListener onActionsListener;

    @NonNull
    @Override
    protected FirstFragVideoBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FirstFragVideoBinder.ViewHolder(
                inflater.inflate(R.layout.item_fragfirstlist_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FirstFragVideoBinder.ViewHolder holder, @NonNull FirstFragListBean.DataBean.RowsBean rowsBean) {
        final Context ctx = holder.itemView.getContext();
        // An address that StringUtil.isEmpty rejects becomes an empty string, so loadImage always
        // gets a string, with R.drawable.movie supplied as its placeholder.
        String imageUrl = StringUtil.isEmpty(rowsBean.getImg()) ? "" : rowsBean.getImg();
        holder.imgVideoItem.loadImage(imageUrl,R.drawable.movie);
        // The length is shown in its raw String.valueOf form with no time formatting, so a length
        // of 125 shows as 125.
        holder.tvVideoDuration.setText(String.valueOf(rowsBean.getLength()));
        holder.tvVideoName.setText(rowsBean.getTitle());

        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap starts the detail screen once. The row travels in the bundle under the key
        // ROW. The context is cast to CommonBaseMainActivity, so the list must sit in such an
        // activity.
        RxView.clicks(holder.imgVideoItem)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ROW", rowsBean);
                    ActivityUtils.startActivity(bundle, (CommonBaseMainActivity) ctx, VideoDetailActivity.class);

                });

    }

    /**
     * Holds the row's views, filled by ButterKnife.bind, and the two dialogs this row may show.
     * Keeping the dialogs in fields lets the listeners created inside onClick and showShare
     * dismiss the dialog they belong to.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_video_item)
        GlideImageView imgVideoItem;
        @BindView(R.id.tv_video_name)
        TextView tvVideoName;
        @BindView(R.id.tv_video_duration)
        AutofitTextView tvVideoDuration;
        @BindView(R.id.img_dialog_info)
        ImageView imgDialogInfo;

        BottomDialog bottomDialog = null;
        BottomDialog shareDialog = null;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @OnClick({R.id.img_dialog_info})
        public void onClick(View view) {
            // The position is read once and captured by the menu listeners, so collect and
            // download report the position the row had when the menu opened. NO_POSITION means the
            // row has no adapter position, for example right after it was removed, and the tap is
            // ignored.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // Items come from the adapter this binder is registered with and are cast to RowsBean,
            // so that adapter must hold this type at the position.
            final FirstFragListBean.DataBean.RowsBean rowsBean = (FirstFragListBean.DataBean.RowsBean) getAdapter().getItems().get(getAdapterPosition());
            // The view listener gives each entry of the menu layout its click handler when
            // BottomDialog calls bindView with the dialog's view.
            bottomDialog = BottomDialog.create(((CommonBaseMainActivity) view.getContext()).getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            TextView tvShare = v.findViewById(R.id.share_tv);
                            tvShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialog.dismiss();
                                    showShare(view, rowsBean);
                                }
                            });

                            final TextView btn_collect = v.findViewById(R.id.collect_tv);
                            Drawable drawable = null;
                            // A value of 1 selects the cancel-collect icon and label; any other
                            // value selects the collect icon and label.
                            if (rowsBean.getIsCollection() == 1) {
                                drawable = view.getContext().getResources().getDrawable(R.drawable.user_more_cancelcollect);
                                btn_collect.setText("取消收藏");
                            } else {
                                drawable = view.getContext().getResources().getDrawable(R.drawable.home_more_collect);
                                btn_collect.setText("收藏");
                            }
                            // The icon goes in the top slot, above the label.
                            btn_collect.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                            btn_collect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The collect entry itself is passed along so the listener can
                                    // change it. The menu closes only when a listener exists.
                                    if (onActionsListener != null) {
                                        onActionsListener.onCollect(position, rowsBean, btn_collect);
                                        bottomDialog.dismiss();
                                    }
                                }
                            });

                            TextView btn_download = v.findViewById(R.id.download_tv);
                            btn_download.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (onActionsListener != null) {
                                        onActionsListener.onDownload(position, rowsBean);
                                        bottomDialog.dismiss();
                                    }
                                }
                            });

                            // Cancel only closes the menu.
                            v.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialog.dismiss();
                                }
                            });
                        }
                    });
            // By now bottomDialog holds the created dialog, which the menu listeners above read
            // when they are tapped.
            bottomDialog.setLayoutRes(R.layout.dialog_more_layout);
            bottomDialog.setTag("BottomDialog");
            bottomDialog.show();
        }

        /**
         * 弹出分享对话框
         */
        public void showShare(View view, FirstFragListBean.DataBean.RowsBean rowsBean) {
            // Opens the share dialog over the item's activity with cancel-outside enabled and a
            // 0.2 dim amount. Each share entry sends the row's id, title and content and then
            // closes the dialog.
            shareDialog = BottomDialog.create(((CommonBaseMainActivity) view.getContext()).getSupportFragmentManager());
            shareDialog.setLayoutRes(R.layout.dialog_share_layout)
                    .setCancelOutside(true)
                    .setDimAmount(0.2f)
                    .setTag("BottomDialog22222").show();
            shareDialog.setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    Button cancelBtn = v.findViewById(R.id.stv_suggestion_submit);
                    TextView weixinTv = v.findViewById(R.id.tv_weixin);
                    TextView pengyouquanTv = v.findViewById(R.id.tv_pengyouquan);
                    TextView weiboTv = v.findViewById(R.id.tv_weibo);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                        }
                    });
                    weixinTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This entry and the next both call Global.wxShare and differ only in
                            // the second argument: 0 here, 1 there.
                            Global.wxShare((CommonBaseMainActivity) view.getContext(), 0, rowsBean.getId(), rowsBean.getTitle(), rowsBean.getContent());
                            shareDialog.dismiss();
                        }
                    });
                    pengyouquanTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Global.wxShare((CommonBaseMainActivity) view.getContext(), 1, rowsBean.getId(), rowsBean.getTitle(), rowsBean.getContent());
                            shareDialog.dismiss();
                        }
                    });
                    weiboTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This entry uses Global.wbShare, which takes no such extra argument.
                            Global.wbShare((CommonBaseMainActivity) view.getContext(), rowsBean.getId(), rowsBean.getTitle(), rowsBean.getContent());
                            shareDialog.dismiss();
                        }
                    });

                }
            });
        }
    }

    /**
     * 监听程序，用于监听各种事件。
     */
    public interface OnActionsListener {
        void onShare(int position, FirstFragListBean.DataBean.RowsBean rowsBean);

        void onDownload(int position, FirstFragListBean.DataBean.RowsBean rowsBean);

        /**
         * btn_collect is the menu's collect entry, passed so the implementer can act on it. The
         * menu is dismissed right after this call returns.
         */
        void onCollect(int position, FirstFragListBean.DataBean.RowsBean rowsBean, View btn_collect);
    }

    public OnActionsListener getOnActionsListener() {
        return onActionsListener;
    }

    /**
     * Applies to every holder of this binder, since holders read the field at the moment a menu
     * entry is tapped.
     */
    public void setOnActionsListener(OnActionsListener onActionsListener) {
        this.onActionsListener = onActionsListener;
    }
}
