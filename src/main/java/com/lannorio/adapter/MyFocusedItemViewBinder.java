/*
 * Shows each MyFocusedBean.DataBean as a row in R.layout.item_focus_sub. The row's only content is
 * the item's name, and ButterKnife fills the title field when a holder is created.
 */
package com.lannorio.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannorio.R;
import com.lannorio.bean.MyFocusedBean;

import me.drakeet.multitype.ItemViewBinder;

public class MyFocusedItemViewBinder
        extends ItemViewBinder<MyFocusedBean.DataBean, MyFocusedItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new ViewHolder(inflater.inflate(R.layout.item_focus_sub, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MyFocusedBean.DataBean category) {
        // Only getName is shown; the rest of the bean is not used here.
        holder.tvSubcategoryTitle.setText(category.getName());
    }

    /**
     * Static, since it needs nothing from the binder instance.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_subcategory_title)
        TextView tvSubcategoryTitle;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
