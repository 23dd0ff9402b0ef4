/*
 * Shows the server's paged video list in a RecyclerView with pull-to-refresh and load-more, and
 * lets each row be collected or queued for download. getData reads the cached user, sends userId,
 * page and size through the shared params map, then either replaces the list (REFRESH) or appends
 * to it (LOADMORE). currentPage is shared state: refresh resets it to 1, load-more raises it
 * before the request and lowers it again on error or code 999. collection reads its token from the
 * user that getData last loaded, and initViews calls getData before any row can be clicked. A
 * reply code of 999 from either request opens LoginActivity.
 */
package com.lannorio.fragments;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lannorio.R;
import com.lannorio.activity.CommonBaseMainActivity;
import com.lannorio.activity.FocusActivity;
import com.lannorio.activity.LoginActivity;
import com.lannorio.activity.MyDownloadActivity;
import com.lannorio.adapter.FirstFragVideoBinder;
import com.lannorio.base.BaseKnifeFragment;
import com.lannorio.bean.login.LoginResultData;
import com.lannorio.bean.video.CommentsResultBean;
import com.lannorio.bean.video.FirstFragListBean;
import com.lannorio.bean.video.VideoDownloadBean;
import com.lannorio.http.JsonAndStringCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.List;

public class FirstFragment extends BaseKnifeFragment {

    /**
     * Cache key under which the logged-in user object is stored serialized.
     */
    public static final String USER_BEAN = "USER_BEAN";

    @BindView(R.id.frag_recyview_main)
    RecyclerView fragRecyviewMain;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Set by each getData call, to the cached user or to an empty User when nothing is cached;
     * collection reads its token from here.
     */
    private LoginResultData.User user = null;

    @Override
    public void initViews(View view) {

        FirstFragVideoBinder fragVideoBinder = new FirstFragVideoBinder();

        // Collect and download clicks go to the private methods below; share does nothing.
        fragVideoBinder.setOnActionsListener(new FirstFragVideoBinder.OnActionsListener() {
            @Override
            public void onShare(int position, FirstFragListBean.DataBean.RowsBean vModel) {

            }

            @Override
            public void onCollect(int position, FirstFragListBean.DataBean.RowsBean rowsBean, View v) {
                FirstFragment.this.collection(position, rowsBean, v);
            }

            @Override
            public void onDownload(int position, FirstFragListBean.DataBean.RowsBean rowsBean) {
                FirstFragment.this.download(position, rowsBean);
            }
        });

        // Rows of type RowsBean are drawn by the binder; adapter is the inherited field that
        // getData and collection update later.
        adapter = buildMultiAdapter(FirstFragListBean.DataBean.RowsBean.class, fragVideoBinder);

        fragRecyviewMain.setLayoutManager(getLinearLayoutManager());
        fragRecyviewMain.setAdapter(adapter);

        // The first load uses REFRESH, so page 1 replaces whatever the adapter holds.
        getData(REFRESH);
        setRefreshLayoutListener();
    }

    /**
     * Copies the row's fields into a VideoDownloadBean attached as extra1 of the task, so the
     * downloads screen can show title, image and counts without the list row.
     */
    private void download(int position, FirstFragListBean.DataBean.RowsBean bean) {

        VideoDownloadBean vdb = new VideoDownloadBean();
        vdb.setId( bean.getId());
        vdb.setCategoryId(bean.getCategoryId());
        vdb.setAdditionnum(bean.getAdditionnum());
        vdb.setCollectionnum(bean.getCollectionnum());
        vdb.setCommentnum(bean.getCommentnum());
        vdb.setImg(bean.getImg());
        vdb.setContent(bean.getContent());
        vdb.setLength(bean.getLength());
        vdb.setCreateDate(bean.getCreateDate());
        vdb.setPalynum(bean.getPalynum());
        vdb.setUrl(bean.getUrl());
        vdb.setTitle(bean.getTitle());
        vdb.setUpdateDate(bean.getUpdateDate());

        vdb.setCommentnum(bean.getCommentnum());
        vdb.setThumbsnum(bean.getThumbsnum());

        String downloadUrl = bean.getUrl();
        // The video URL serves both as the request and as the task's tag.
        GetRequest<File> request = OkGo.get(downloadUrl);

        // save() writes the task to the download database before start() begins transferring.
        OkDownload.request(downloadUrl, request)
                .extra1(vdb)
                .save()
                .start();

        // Builds OkDownload tasks from the records the download database still lists as
        // unfinished; the returned list is not used here.
        OkDownload.restore(DownloadManager.getInstance().getDownloading());

        // Touching outside does not close the dialog; the button below both opens the downloads
        // screen and dismisses it.
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.dialog_downloa_layout, false)
                .canceledOnTouchOutside(false)
                .build();

        TextView tv = dialog.getCustomView().findViewById(R.id.tv_down_title);
        tv.setText("该文件已成功添加到下载队列中");

        dialog.getCustomView().findViewById(R.id.stv_suggestion_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the dialog's context to be a CommonBaseMainActivity.
                ActivityUtils.startActivity((CommonBaseMainActivity) v.getContext(), MyDownloadActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 收藏点击事件触发方法
     * @param position ：列表position
     * @param rowsBean ：当前rowBean
     */

    private void collection(final int position, FirstFragListBean.DataBean.RowsBean rowsBean, View v) {


        // Only 1 counts as collected; any other value is treated as not collected.
        final boolean isCollectioned = rowsBean.getIsCollection() == 1 ? true : false;

        params.put("token", user.getToken());
        params.put("aid", rowsBean.getId());
        // The request type is the opposite of the current state: a collected row (1) sends "2" to
        // remove it, any other row sends "1" to add it.
        params.put("type", isCollectioned ? "2" : "1");


        OkGo.<CommentsResultBean>post("http://203.0.113.10/video/api/collection")
                .params(params)
                .execute(new JsonAndStringCallBack<CommentsResultBean>(getActivity()) {
                    @Override
                    public void onError(Response<CommentsResultBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<CommentsResultBean> response) {
                        super.onSuccess(response);

                        ToastUtils.showLong(response.body().getMessage());

                        // 999 opens login; 0 flips the local flag and redraws only that row; any
                        // other code just shows the server message.
                        if (response.body().getCode() == 999) {
                            ActivityUtils.startActivity(FirstFragment.this.getActivity(), LoginActivity.class);
                        } else if (response.body().getCode() == 0) {
                            if (isCollectioned) {
                                rowsBean.setIsCollection(0);
                            } else {
                                rowsBean.setIsCollection(1);
                            }

                            adapter.notifyItemChanged(position);
                        }
                    }
                });
    }

    /**
     * Refresh starts over at page 1 with size 20; load-more asks for the next page and relies on
     * getData to undo the increment if the request fails.
     */
    private void setRefreshLayoutListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                size = 20 ;
                getData(REFRESH);


            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                currentPage ++ ;
                getData(LOADMORE);

            }
        });

    }
    /**
     * flag is REFRESH or LOADMORE and decides whether the result replaces or extends the list and
     * which spinner is stopped.
     */
    private void getData(final int flag ) {
        // Re-read on every call, so a login that happened after the screen opened is picked up on
        // the next refresh.
        user = (LoginResultData.User) CacheUtils.getInstance().getSerializable(USER_BEAN);
        if (user == null) {
            user = new LoginResultData.User();
        }

        CacheUtils culs = CacheUtils.getInstance();

        params.put("userId", user.getId());
        params.put("page", this.currentPage);
        params.put("size", this.size);

        LogUtils.d("getData --user.getId() " , user.getId());
        LogUtils.d("getData --culs.getString(Global.USER_ID) " , culs.getString("USER_ID"));

        OkGo.<FirstFragListBean>post("http://203.0.113.10/video/api/index")
                .params(params)
                .execute(new JsonAndStringCallBack<FirstFragListBean>(getActivity()) {
                    @Override
                    public void onError(Response<FirstFragListBean> response) {
                        super.onError(response);
                        // refreshLayout is null once the views are unbound, so a late reply does
                        // nothing.
                        if (refreshLayout == null) return;
                        LogUtils.d("getData --onError ");
                        // A failed load-more restores the page number: if page 3 fails,
                        // currentPage goes back to 2 and the next attempt asks for 3 again.
                        if (flag == REFRESH) { refreshLayout.finishRefresh(); } else { refreshLayout.finishLoadMore(); currentPage--; }
                    }

                    @Override
                    public void onSuccess(Response<FirstFragListBean> response) {
                        super.onSuccess(response);
                        if (refreshLayout == null) return; // the screen was left before the answer came

                        LogUtils.d("getData -- response.body().getCode() =  " , response.body().getCode());

                        // Session rejected: opens login, stops the spinner and rolls back a
                        // load-more page exactly as the error path does.
                        if (response.body() != null && response.body().getCode() == 999){
                            LogUtils.d("getData -- 999999999999999999  ");
                            ActivityUtils.startActivity(FirstFragment.this.getActivity(), LoginActivity.class);
                            if (flag == REFRESH) { refreshLayout.finishRefresh(); } else { refreshLayout.finishLoadMore(); currentPage--; }
                        }else {

                            FirstFragListBean.DataBean dataBean = response.body().getData();
                            // On refresh the new rows replace the list; if data is null the old
                            // rows stay on screen.
                            if (flag == REFRESH){
                                FirstFragment.this.refreshLayout.finishRefresh();

                                if (dataBean != null) {
                                    FirstFragment.this.adapter.setItems(dataBean.getRows());
                                    FirstFragment.this.adapter.notifyDataSetChanged();
                                }
                            }else {

                                FirstFragment.this.refreshLayout.finishLoadMore();

                                if (dataBean != null && dataBean.getRows() != null) {
                                    // An empty page shows the "no more" toast; appending it then
                                    // leaves the list unchanged.
                                    if (response.body().getData().getRows().isEmpty() == true){
                                        ToastUtils.showLong("没有更多了~");
                                    }

                                    List<FirstFragListBean.DataBean.RowsBean> moreList = dataBean.getRows();
                                    // New rows are appended to the adapter's own list in place, so
                                    // earlier pages stay and the cast needs the items to be
                                    // RowsBean.
                                    List<FirstFragListBean.DataBean.RowsBean> preList = (List<FirstFragListBean.DataBean.RowsBean>) adapter.getItems();

                                    preList.addAll(moreList);
                                    FirstFragment.this.adapter.setItems(preList);
                                    FirstFragment.this.adapter.notifyDataSetChanged();
                                }

                            }

                        }
                    }
                });
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_first_layout;
    }

    /**
     * Left icon opens the downloads screen, right icon opens FocusActivity.
     */
    @OnClick({R.id.img_action_left, R.id.img_action_right})
    public void toolbarClick(View v) {
        switch (v.getId()) {
            case R.id.img_action_left:
                ActivityUtils.startActivity(getActivity(), MyDownloadActivity.class);
                break;
            case R.id.img_action_right:
                ActivityUtils.startActivity(getActivity(), FocusActivity.class);
                break;
        }
    }

}
