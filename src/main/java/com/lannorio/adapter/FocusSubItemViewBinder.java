/*
 * Shows one selectable sub item with a title, a logo and an optional status image, and turns taps
 * on the whole row into add or remove callbacks. onBindViewHolder takes what it displays from the
 * SubListBean. The holder acts as its own click listener: on a tap it reads the bean from the
 * adapter again and asks the binder's OnItemClickListener to add or remove it, depending on the
 * bean's type.
 */
package com.lannorio.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannorio.R;
import com.lannorio.activity.FocusActivity;
import com.lannorio.bean.SubListBean;
import com.sunfusheng.glideimageview.GlideImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页分类ViewBinder
 */

public class FocusSubItemViewBinder extends ItemViewBinder<SubListBean, FocusSubItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected FocusSubItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FocusSubItemViewBinder.ViewHolder(inflater.inflate(R.layout.item_focus_sub, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FocusSubItemViewBinder.ViewHolder holder, @NonNull SubListBean category) {
        holder.tvSubcategoryTitle.setText(category.getName());
        // R.drawable.movie serves as the logo's placeholder.
        holder.imgLgo.loadImage(category.getImage(),R.drawable.movie);
        // INVISIBLE rather than GONE keeps the status image's space, so titles line up whether or
        // not it shows. Both branches set visibility because holders are recycled, and the action
        // drawable is set as the view's background.
        if (!category.isShowActionDrawable()) {
            holder.imgviewSubcategoryStatus.setVisibility(View.INVISIBLE);
        } else {
            holder.imgviewSubcategoryStatus.setVisibility(View.VISIBLE);
            holder.imgviewSubcategoryStatus.setBackground(category.getActionDrawable());
        }
    }

    /**
     * The holder registers itself as the item view's click listener in its constructor, so any tap
     * on the row reaches onClick.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.imgview_subcategory_status)
        ImageView imgviewSubcategoryStatus;
        @BindView(R.id.tv_subcategory_title)
        TextView tvSubcategoryTitle;
        @BindView(R.id.lgo)
        GlideImageView imgLgo;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // While no listener is set, or the item has no position (a tap right after a remove),
            // taps on a sub item are ignored.
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The item is read from the adapter at tap time rather than captured at bind time.
                // Items that are not a SubListBean, and beans that are not clickable, are ignored.
                Object object = getAdapter().getItems().get(getAdapterPosition());
                if (object instanceof SubListBean) {
                    final SubListBean subcategoryItem = (SubListBean) object;
                    if (subcategoryItem.isClickable()) {
                        // A followed item (TYPE_FOCUESED) is removed by the tap. Every other type value adds it.
                        if (subcategoryItem.getType() == FocusActivity.TYPE_FOCUESED) {
                            onItemClickListener.onRemove(view, getAdapterPosition(), subcategoryItem);
                        } else {
                            onItemClickListener.onAdd(view, getAdapterPosition(), subcategoryItem);

                        }
                    }
                }
            }
        }
    }

    /**
     * 点击事件回调
     */
    public interface OnItemClickListener {
        /**
         * Both callbacks receive the tapped view, the current adapter position and the bean. The
         * binder only chooses which callback runs; it never changes the list itself.
         */
        void onAdd(View view, int position, SubListBean bean);

        void onRemove(View view, int position, SubListBean bean);
    }

    /**
     * Shared by every holder of this binder. While it is null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
