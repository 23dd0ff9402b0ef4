/*
 * Lists finished downloads from the local download store and lets each row toggle its collected
 * state on the server. The list is rebuilt from DownloadManager's finished records at startup,
 * after a row delete, and on pull-down; load-more is turned off. RowActions is public and static
 * so that VideoDownloadingFragment can reuse the same row actions with its own reload callback.
 */
package com.lannorio.fragments;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lannorio.R;
import com.lannorio.adapter.DownloadedVideoBinder;
import com.lannorio.base.BaseKnifeFragment;
import com.lannorio.bean.login.LoginResultData;
import com.lannorio.bean.video.CommentsResultBean;
import com.lannorio.bean.video.VideoDownloadBean;
import com.lannorio.http.JsonAndStringCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class VideoDownloadedFragment extends BaseKnifeFragment {


    @BindView(R.id.frag_recyview_main)
    RecyclerView fragRecyviewMain;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public void initViews(View view) {

        // Only pull-to-refresh is offered, because the whole finished list is loaded at once.
        refreshLayout.setEnableLoadMore(false);

        setRefreshLayoutListener();

        DownloadedVideoBinder downloadedVideoBinder = new DownloadedVideoBinder("TYPE_FINISH");
        // refresh is passed as the reload callback, so a row delete rebuilds this list from the
        // store.
        downloadedVideoBinder.setOnActionsListener(new RowActions(getActivity(), this::refresh));
        adapter = buildMultiAdapter(//
                DownloadTask.class,//
                downloadedVideoBinder);
        fragRecyviewMain.setLayoutManager(getLinearLayoutManager());
        fragRecyviewMain.setAdapter(adapter);

        getArguments().getString("type");
        refresh();
    }

    /**
     * The download rows' menu actions, also on the Me tab and the downloading tab: collect or
     * uncollect on the server, and reload the list after a delete.
     */
    public static class RowActions implements DownloadedVideoBinder.OnActionsListener {
        /**
         * Passed to the request callback in collection as its context.
         */
        private final Activity activity;
        private final Runnable reload;

        public RowActions(Activity activity, Runnable reload) {
            this.activity = activity;
            this.reload = reload;
        }

        /**
         * Sharing does nothing here.
         */
        @Override
        public void onShare(int position, VideoDownloadBean videoDownloadBean) {
        }

        @Override
        public void onCollect(int position, VideoDownloadBean videoDownloadBean, View clickedView) {
            collection(activity, videoDownloadBean);
        }

        @Override
        public void onDelete(int position, VideoDownloadBean videoDownloadBean) {
            // No delete happens in this method; it only reloads the list through the callback
            // given at construction.
            reload.run();
        }
    }

    /**
     * The direction comes from the local flag: a flag of 1 sends type "2" and any other value
     * sends "1". On code 0 the flag flips, so a flag of 1 becomes 0 and the next tap sends "1".
     * The token is null when no user is cached.
     */
    private static void collection(Activity activity, final VideoDownloadBean videoDownloadBean) {
        // 已收藏则取消收藏
        boolean iscollectioned = videoDownloadBean.getIsCollection() == 1 ? true : false;
        HttpParams params = new HttpParams();

        LoginResultData.User user =(LoginResultData.User) CacheUtils.getInstance().getSerializable("USER_BEAN");

        params.put("token", user == null ? null : user.getToken());
        params.put("aid", videoDownloadBean.getId());
        // 1 收藏 2 取消收藏
        params.put("type",iscollectioned?"2":"1");
        PostRequest<CommentsResultBean> post = OkGo.<CommentsResultBean>post("http://203.0.113.10/video/api/collection").params(params);
        post.execute(new JsonAndStringCallBack<CommentsResultBean>(activity) {
            @Override
            public void onError(Response<CommentsResultBean> response) {
                super.onError(response);
            }
            @Override
            public void onSuccess(Response<CommentsResultBean> response) {
                super.onSuccess(response);
                // The message is shown for any code, but only code 0 changes the flag; the row is
                // not redrawn here.
                ToastUtils.showLong(response.body().getMessage());
                if (response.body().getCode() == 0) {
                    videoDownloadBean.setIsCollection(iscollectioned ? 0 : 1);
                }
            }
        });
    }

    /**
     * 当前下载了item 调用此方法刷新数据
     */
    public void refresh() {
        // Replaces the items with a fresh restore of the finished records, so repeated calls do
        // not duplicate rows.
        items.clear();
        items.addAll(OkDownload.restore(DownloadManager.getInstance().getFinished()));
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void setRefreshLayoutListener() {
        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * 下拉刷新时重新加载已完成的下载
     */
    private void getData() {
        // The spinner is stopped at once because the reload below is local and runs within this
        // call, with no request.
        refreshLayout.finishRefresh();
        items.clear();
        items.addAll(OkDownload.restore(DownloadManager.getInstance().getFinished()));
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_downloadlist_layout;
    }


}
