/*
 * Shows an article in one expandable text row of the video detail list. onCreateViewHolder
 * inflates the description layout and lets ButterKnife fill the holder, then onBindViewHolder
 * passes the article's content to updateUI and its title to setExpandBtnText.
 */
package com.lannorio.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannorio.R;
import com.lannorio.bean.video.VideoDetailBean;
import com.lannorio.widgets.ExpandableTextView;

import me.drakeet.multitype.ItemViewBinder;

public class ExpandalbleItemViewBinder extends ItemViewBinder<VideoDetailBean.DataBean.ArticleBean, ExpandalbleItemViewBinder.ViewHolder> {

    private boolean isOpen=false;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_videodetail_description_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoDetailBean.DataBean.ArticleBean articleBean) {
        holder.cb_qstn_dtl_header_desc_tv.updateUI(articleBean.getContent());
        holder.cb_qstn_dtl_header_desc_tv.setExpandBtnText(articleBean.getTitle());
    }

    /**
     * Static, so a holder keeps no reference to the binder that created it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_qstn_dtl_header_desc_tv)
        ExpandableTextView cb_qstn_dtl_header_desc_tv;

        ViewHolder( @NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
