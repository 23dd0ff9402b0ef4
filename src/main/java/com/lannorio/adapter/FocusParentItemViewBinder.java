/*
 * Shows a category header row with its name and a divider line. The divider is hidden for the item
 * at adapter position 1 and shown for every other position.
 */
package com.lannorio.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannorio.R;
import com.lannorio.bean.FocusBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页分类ViewBinder
 */

public class FocusParentItemViewBinder extends ItemViewBinder<FocusBean.DataBean.ListBean, FocusParentItemViewBinder.ViewHolder> {


    @NonNull
    @Override
    protected FocusParentItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FocusParentItemViewBinder.ViewHolder(inflater.inflate(R.layout.item_focus_parent, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FocusParentItemViewBinder.ViewHolder holder, @NonNull FocusBean.DataBean.ListBean category) {
        holder.title.setText(category.getName());
        // Both branches set visibility because a recycled holder may still carry GONE from an
        // earlier bind at position 1.
        if (holder.getAdapterPosition() == 1) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final TextView title;
        View dividerLine;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder rather than on each bind.
            title = (TextView) itemView.findViewById(R.id.title);
            dividerLine = itemView.findViewById(R.id.divider_line);
        }
    }

}
