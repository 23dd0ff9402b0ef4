/*
 * Shows a paged list of the current user's rows from the server in a RecyclerView, with
 * pull-to-refresh and load-more. initViews attaches a multi-type adapter, requests the first page,
 * then installs the refresh listeners. Those listeners change the page counters from
 * BaseKnifeFragment and call getFindVideo. The asynchronous callback either replaces the list
 * (refresh) or appends to it (load more), and ends the matching SmartRefreshLayout animation.
 */
package com.lannorio.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lannorio.R;
import com.lannorio.adapter.MeSecondBinder;
import com.lannorio.base.BaseKnifeFragment;
import com.lannorio.bean.login.MeSecondResultData;
import com.lannorio.http.JsonAndStringCallBack;
import com.lannorio.utils.Toastor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MeSecondFragment extends BaseKnifeFragment{
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private static final String TITLE = "title";
    /**
     * Keeps the title in the arguments Bundle rather than in a field, so Android can hand it back
     * when it recreates the fragment.
     */
    public static MeSecondFragment newInstance(String title){
        Bundle bundle = new Bundle();
        bundle.putString(TITLE,title);
        MeSecondFragment fragment = new MeSecondFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        // The adapter must be attached before the first request, because the callback writes rows
        // straight into it.
        adapter = buildMultiAdapter(MeSecondResultData.DataBean.RowsBean.class,new MeSecondBinder());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(getLinearLayoutManager());
        // The first load runs as a refresh, so its rows replace the adapter's contents and the
        // callback calls finishRefresh.
        getFindVideo(REFRESH);
        setRefreshLayoutListener();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_me_second;
    }
    private void setRefreshLayoutListener(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull goes back to page 1 with 20 rows, so the next load-more asks for page 2.
                currentPage = 1;
                size =20;
                getFindVideo(REFRESH);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page moves forward before the request. On a network error or a nonzero
                // server code the callback steps it back. For example, a failed page 3 leaves
                // currentPage at 2, and the next pull asks for page 3 again.
                currentPage++;
                getFindVideo(LOADMORE);
            }
        });
    }
    /**
     * status is REFRESH or LOADMORE. It decides which animation is ended and whether rows replace
     * or extend the list. The token is read from the cache on each call.
     */
    private void getFindVideo(final int status){
        CacheUtils culs = CacheUtils.getInstance();
        OkGo.<MeSecondResultData>post("http://203.0.113.1/video/api/myThumbs")
                .params("token", culs.getString("USER_TOKEN"))
                .params("page",currentPage)
                .params("size",size)
                .execute(new JsonAndStringCallBack<MeSecondResultData>(getContext()) {
                    @Override
                    public void onError(Response<MeSecondResultData> response) {
                        super.onError(response);
                        if (refreshLayout == null) return;
                        Toastor.showToast(MeSecondFragment.this.getContext(),"连接服务器失败，检查网络");
                        if (status==REFRESH) { refreshLayout.finishRefresh(); } else { refreshLayout.finishLoadMore(); currentPage--; }
                    }
                    @Override
                    public void onSuccess(Response<MeSecondResultData> response) {
                        super.onSuccess(response);
                        if (refreshLayout == null) return; // the screen was left before the answer came
                        if (response.isSuccessful()) {
                            // Only a body code of 0 counts as success; any other code ends the
                            // animation and undoes a load-more page step.
                            if (response.body()!=null && response.body().getCode() == 0){
                                if (response.body().getData() != null) {
                                    MeSecondResultData.DataBean dataBean = response.body().getData();
                                    if (status==REFRESH) {
                                        refreshLayout.finishRefresh();
                                        if (dataBean != null) {
                                            adapter.setItems(response.body().getData().getRows());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        refreshLayout.finishLoadMore();
                                        if (dataBean != null && dataBean.getRows() != null) {
                                            // An empty page ends load-more like any other and
                                            // appends nothing; the toast only tells the user there
                                            // is nothing more.
                                            if (dataBean.getRows().isEmpty()){
                                                ToastUtils.showLong("没有更多了~");
                                            }
                                            List<MeSecondResultData.DataBean.RowsBean> moreList = dataBean.getRows();
                                            // The adapter's own list is extended in place and set
                                            // back. notifyDataSetChanged then redraws every row,
                                            // not just the new ones.
                                            List<MeSecondResultData.DataBean.RowsBean> preList = (List<MeSecondResultData.DataBean.RowsBean>) adapter.getItems();
                                            preList.addAll(moreList);
                                            adapter.setItems(preList);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } else if (status==REFRESH) { refreshLayout.finishRefresh(); } else { refreshLayout.finishLoadMore(); currentPage--; }
                        }
                    }
                });
    }
}
