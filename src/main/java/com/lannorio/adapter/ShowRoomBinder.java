/*
 * Shows each show-room video row with cover, length, title, play count and creation date. A cover
 * tap opens VideoDetailActivity with a bean holding only id and title. A tap on the operation icon
 * hands the bound row to a FindFragVideoBinder.ViewHolder built over the same item view and runs
 * that holder's onClick. The row is stored on the holder at bind time for that click.
 */
package com.lannorio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.lannorio.R;
import com.lannorio.activity.VideoDetailActivity;
import com.lannorio.bean.find.ShowRoomResultData;
import com.lannorio.bean.video.FirstFragListBean;
import com.lannorio.utils.MyImageView;
import com.lannorio.utils.StringUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds show-room video rows, telling
 * {@link me.drakeet.multitype.MultiTypeAdapter} how to build views for a given row.
 */
public class ShowRoomBinder extends ItemViewBinder<ShowRoomResultData.DataBean.RowsBean, ShowRoomBinder.ViewHolder> {

  @NonNull @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // attachToRoot is false because RecyclerView adds the item view to the list itself.
    return new ViewHolder(inflater.inflate(R.layout.item_show_room, parent, false));
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ShowRoomResultData.DataBean.RowsBean item) {
    Context ctx = holder.itemView.getContext();
    holder.imageIv.loadImage(StringUtil.isEmpty(item.getImg()) ? "" : item.getImg(), R.drawable.movie);
    holder.lengthTv.setText((item.getLength()));
    holder.contentTv.setText(item.getTitle());
    holder.playNumberTv.setText(item.getPalynum()+"");
    holder.createTimeTv.setText(item.getCreateDate());
    // Stored so that the operation icon's click, which can come long after binding, acts on the
    // row currently shown.
    holder.row = item;
    FirstFragListBean.DataBean.RowsBean rowsBean=new FirstFragListBean.DataBean.RowsBean();
    rowsBean.setId(item.getId());
    rowsBean.setTitle(item.getTitle());
    // Taps after the first are dropped for one second. The detail screen gets a bean with only id
    // and title, under "ROW".
    RxView.clicks(holder.imageIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
      Bundle b = new Bundle();
      b.putSerializable("ROW",rowsBean);
      // The cast requires the item view's context to be an Activity.
      ActivityUtils.startActivity(b,(Activity)ctx, VideoDetailActivity.class);
    });
  }

  /**
   * Blocking download: opens an HttpURLConnection to url and decodes the body with BitmapFactory.
   * IOExceptions are printed and null is returned, as also happens when decodeStream cannot decode
   * the data. As a network call it has to run off the main thread.
   */
  private Bitmap returnBitMap(String url) {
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

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_iv)
    MyImageView imageIv;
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
    ShowRoomResultData.DataBean.RowsBean row;
    public ViewHolder(View itemView) {
      super(itemView);
      // ButterKnife fills the @BindView fields and wires R.id.operation_iv clicks to onClick.
      ButterKnife.bind(this, itemView);
    }
    @OnClick({R.id.operation_iv})
    public void onClick(View view) {
      // The same menu (dialog_more_layout) as a find row's, acting on this row
      new FindFragVideoBinder().new ViewHolder(itemView, row).onClick(view);
    }
  }
}
