/*
 * Shows the current article as the first row, followed by other videos from the same category that
 * are paged in from the server. initViews reads the article from the "type" argument, registers
 * the row binder and loads the first page. Pull-to-refresh restarts at page 1 with 20 rows, and
 * load-more moves currentPage forward and appends. A refresh rebuilds the inherited items list as
 * the article plus the returned rows, while load-more appends to the adapter's current list. A
 * row's report action is handed to the hosting VideoDetailActivity.
 */
package com.lannorio.fragments;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lannorio.R;
import com.lannorio.activity.VideoDetailActivity;
import com.lannorio.adapter.ExpandalbleItemViewBinder;
import com.lannorio.adapter.VideoDetailListBinder;
import com.lannorio.base.BaseKnifeFragment;
import com.lannorio.bean.video.VideoDetailBean;
import com.lannorio.bean.video.VideoDetailMoreBean;
import com.lannorio.http.JsonAndStringCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.drakeet.multitype.MultiTypeAsserts;

/**
 * 视频简介及同分类的更多视频列表界面。
 */
public class VideoDetailListFragment extends BaseKnifeFragment {


    @BindView(R.id.frag_recyview_main)
    RecyclerView fragRecyviewMain;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private VideoDetailBean.DataBean.ArticleBean articleBean = null;


    @Override
    public void initViews(View view) {
        // Must be present: it supplies both the category id sent with every request and the first
        // row of the list.
        articleBean = (VideoDetailBean.DataBean.ArticleBean) getArguments().getSerializable("type");

        adapter = buildMultiAdapter(//
                VideoDetailBean.DataBean.ArticleBean.class,//
                new ExpandalbleItemViewBinder());

        VideoDetailListBinder videoDetailListBinder = new VideoDetailListBinder();

        // The report action casts the host to VideoDetailActivity, so any other host throws
        // ClassCastException when a row is reported.
        videoDetailListBinder.setOnActionsListener(new VideoDetailListBinder.OnActionsListener() {
            @Override
            public void onReport(int position, VideoDetailMoreBean.DataBean.RowsBean rowsBean) {
                // 举报
                ((VideoDetailActivity) getActivity()).dialogReport();
            }
        });

        adapter = buildMultiAdapter(//
                VideoDetailMoreBean.DataBean.RowsBean.class,//
                videoDetailListBinder);
        fragRecyviewMain.setLayoutManager(getLinearLayoutManager());
        fragRecyviewMain.setAdapter(adapter);

        // The first request runs before the listeners are set and uses whatever page and size the
        // base class currently holds.
        getData(REFRESH);
        setRefreshLayoutListener();
    }


    private void setRefreshLayoutListener() {
        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down resets paging to page 1 with 20 rows and rebuilds the list through
                // updateUI.
                currentPage = 1;
                size = 20;
                getData(REFRESH);
            }
        });
        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; onError steps it back so the next load-more asks
                // for the same page again.
                currentPage++;
                getData(LOADMORE);
            }
        });
    }

    /**
     * 获取同分类的更多视频（/video/api/getMore）
     * status 为 1 时刷新，为 2 时加载更多
     */
    private void getData(final int status) {

        // The category is read from the article on every call and written, with page and size,
        // into the shared params map.
        params.put("categoryId", articleBean.getCategoryId());
        params.put("page", currentPage);
        params.put("size", size);
        PostRequest<VideoDetailMoreBean> post = OkGo.<VideoDetailMoreBean>post("http://203.0.113.10/video/api/getMore")
                .params(params);
        post.execute(new JsonAndStringCallBack<VideoDetailMoreBean>(getActivity()) {

            @Override
            public void onError(Response<VideoDetailMoreBean> response) {
                super.onError(response);
                if (refreshLayout == null) return;
                if (status==REFRESH) { refreshLayout.finishRefresh(); } else { refreshLayout.finishLoadMore(); currentPage--; }
            }

            @Override
            public void onSuccess(Response<VideoDetailMoreBean> response) {
                super.onSuccess(response);
                if (refreshLayout == null) return; // the screen was left before the answer came
                // A non-zero code goes through onError, which ends the spinner and, for load-more,
                // rolls the page back.
                if (response.body() != null && response.body().getCode() != 0) {
                    onError(response);
                    return;
                }
                VideoDetailMoreBean dataBean = response.body();

                if (status==REFRESH){
                    refreshLayout.finishRefresh();
                    if (dataBean != null) {
                        // Refresh goes through updateUI so the article stays in the first row.
                        updateUI(response.body().getData());
                    }
                }else {
                    refreshLayout.finishLoadMore();
                    if (dataBean != null && dataBean.getData().getRows() != null) {
                        if (dataBean.getData().getRows().isEmpty()){
                            ToastUtils.showLong("没有更多了~");
                        }
                        List<VideoDetailMoreBean.DataBean.RowsBean> moreList = dataBean.getData().getRows();
                        // The adapter's list is extended in place; it holds the article followed
                        // by rows, and the new rows go after them.
                        List<VideoDetailMoreBean.DataBean.RowsBean> preList =(List<VideoDetailMoreBean.DataBean.RowsBean>) adapter.getItems();
                        preList.addAll(moreList);
                        adapter.setItems(preList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void updateUI(VideoDetailMoreBean.DataBean data) {
        // Clearing first makes a refresh replace the old rows instead of adding to them; for
        // example, the article plus 20 rows gives 21 items.
        items.clear();
        items.add(articleBean);
        items.addAll(data.getRows());
        adapter.setItems(items);
        // Throws if any item's class has no binder on the adapter, so both the article class and
        // the row class must be registered.
        MultiTypeAsserts.assertAllRegistered(adapter, items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_videodetail_introducelist_layout;
    }
}
