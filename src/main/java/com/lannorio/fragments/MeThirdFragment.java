/*
 * Shows a paged list of the current user's rows from the server in a RecyclerView, with the same
 * refresh and paging flow as the other "Me" list. initViews attaches a MeThirdBinder-backed
 * adapter, issues a first refresh request, then installs the listeners. The listeners adjust the
 * shared currentPage and size before calling getFindVideo. Its callback replaces rows on refresh,
 * appends them on load-more, and ends the SmartRefreshLayout animation for that mode.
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
import com.lannorio.adapter.MeThirdBinder;
import com.lannorio.base.BaseKnifeFragment;
import com.lannorio.bean.login.MeThirdResultData;
import com.lannorio.http.JsonAndStringCallBack;
import com.lannorio.utils.Toastor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MeThirdFragment extends BaseKnifeFragment{
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private static final String TITLE = "title";
    /**
     * The title travels in the arguments Bundle, which Android keeps across fragment recreation.
     */
    public static MeThirdFragment newInstance(String title){
        Bundle bundle = new Bundle();
        bundle.putString(TITLE,title);
        MeThirdFragment fragment = new MeThirdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        // Only RowsBean items are bound, through MeThirdBinder. The adapter has to exist before
        // getFindVideo, whose callback fills it.
        adapter = buildMultiAdapter(MeThirdResultData.DataBean.RowsBean.class,new MeThirdBinder());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(getLinearLayoutManager());
        // The first request uses REFRESH, so its rows replace the list and end the refresh
        // animation.
        getFindVideo(REFRESH);
        setRefreshLayoutListener();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_me_third;
    }
    private void setRefreshLayoutListener(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 and size 20 means a pull always restarts the list from the
                // top.
                currentPage = 1;
                size =20;
                getFindVideo(REFRESH);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented first, so the request asks for the next page. Failure paths in the
                // callback decrement it again, so page 4 failing leaves currentPage at 3 and the
                // next attempt repeats page 4.
                currentPage++;
                getFindVideo(LOADMORE);
            }
        });
    }
    /**
     * The token is read from the cache for every request. page and size come from the fields
     * changed by the listeners above.
     */
    private void getFindVideo(final int status){
        CacheUtils culs = CacheUtils.getInstance();
        OkGo.<MeThirdResultData>post("http://203.0.113.1/video/api/myCollections")
                .params("token", culs.getString("USER_TOKEN"))
                .params("page",currentPage)
                .params("size",size)
                .execute(new JsonAndStringCallBack<MeThirdResultData>(getContext()) {
                    @Override
                    public void onError(Response<MeThirdResultData> response) {
                        super.onError(response);
                        if (refreshLayout == null) return;
                        Toastor.showToast(MeThirdFragment.this.getContext(),"连接服务器失败，检查网络");
                        // Undoing the increment here keeps currentPage equal to the last page that
                        // actually loaded.
                        if (status==REFRESH) { refreshLayout.finishRefresh(); } else { refreshLayout.finishLoadMore(); currentPage--; }
                    }
                    @Override
                    public void onSuccess(Response<MeThirdResultData> response) {
                        super.onSuccess(response);
                        if (refreshLayout == null) return; // the screen was left before the answer came
                        if (response.isSuccessful()) {
                            // A body code of 0 is the success signal; for any other code the else
                            // branch below ends the animation and rolls back load-more paging.
                            if (response.body()!=null && response.body().getCode() == 0){
                                if (response.body().getData() != null) {
                                    MeThirdResultData.DataBean dataBean = response.body().getData();
                                    if (status==REFRESH) {
                                        refreshLayout.finishRefresh();
                                        if (dataBean != null) {
                                            adapter.setItems(response.body().getData().getRows());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        refreshLayout.finishLoadMore();
                                        if (dataBean != null && dataBean.getRows() != null) {
                                            // An empty page ends load-more normally; the toast
                                            // tells the user the list has no further rows.
                                            if (dataBean.getRows().isEmpty()){
                                                ToastUtils.showLong("没有更多了~");
                                            }
                                            List<MeThirdResultData.DataBean.RowsBean> moreList = dataBean.getRows();
                                            // The current item list is appended to in place, set
                                            // back on the adapter, and fully redrawn by
                                            // notifyDataSetChanged.
                                            List<MeThirdResultData.DataBean.RowsBean> preList = (List<MeThirdResultData.DataBean.RowsBean>) adapter.getItems();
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
