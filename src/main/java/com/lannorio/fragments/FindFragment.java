/*
 * Builds the Find screen. Creating the view fires three independent POST requests: a banner
 * carousel, a horizontal category strip and a paged video list. Each fills its own widget only
 * when the answer has code 0 and non-null data. Pull-to-refresh reloads page 1. Load-more raises
 * currentPage before its request and lowers it again on failure, so the field always points at the
 * last page actually shown. Tapping a banner opens the detail activity with an id taken from that
 * banner's article string, and the two header icons open the download and search screens.
 */
package com.lannorio.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lannorio.R;
import com.lannorio.activity.MyDownloadActivity;
import com.lannorio.activity.SearchVideoActivity;
import com.lannorio.activity.VideoDetailActivity;
import com.lannorio.adapter.FindFragVideoBinder;
import com.lannorio.adapter.FindItemBinder;
import com.lannorio.base.BaseKnifeFragment;
import com.lannorio.bean.find.FindBannerData;
import com.lannorio.bean.find.FindItemResultData;
import com.lannorio.bean.find.FindResultData;
import com.lannorio.bean.video.FirstFragListBean;
import com.lannorio.http.JsonAndStringCallBack;
import com.lannorio.utils.CarouselView;
import com.lannorio.utils.Toastor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class FindFragment extends BaseKnifeFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.item_recycler_view)
    RecyclerView mItemRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.kanner)
    CarouselView kanner;  //轮播

    /**
     * No arguments are needed; the bundle is empty.
     */
    public static FindFragment newInstance() {
        Bundle bundle = new Bundle();
        FindFragment fragment = new FindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        //网络请求配置Banner
        getImageData();
        //分类列表数据，网络请求
        adapter1 = buildMultiAdapter1(FindItemResultData.DataBean.CateGories.class, new FindItemBinder());
        // The category strip scrolls sideways, unlike the vertical video list below it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mItemRecyclerView.setLayoutManager(linearLayoutManager);
        // adapter1 starts empty and is filled when getItemDetail's answer arrives.
        mItemRecyclerView.setAdapter(adapter1);
        getItemDetail();

        //下面的视频recycleView
        adapter = buildMultiAdapter(FindResultData.DataBean.RowsBean.class, new FindFragVideoBinder());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(getLinearLayoutManager());
        // The first page is fetched as REFRESH, so its rows replace the list rather than being
        // appended.
        getFindVideo(REFRESH);

        // Listeners are attached only after the adapter exists, because both callbacks write into
        // it.
        setRefreshLayoutListener();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_find;
    }



    @OnClick({R.id.find_download_iv, R.id.find_search_iv})
    public void onClick(View v) {
        // Dispatches by the clicked view's id; both ids are bound through the @OnClick annotation
        // above.
        switch (v.getId()) {
            case R.id.find_download_iv:
                ActivityUtils.startActivity(getActivity(), MyDownloadActivity.class);
                break;
            case R.id.find_search_iv:
                ActivityUtils.startActivity(getActivity(), SearchVideoActivity.class);
                break;
            default:
                break;
        }
    }

    private void setRefreshLayoutListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging so the request fetches the first page of 20 rows again.
                currentPage = 1;
                size = 20;
                getFindVideo(REFRESH);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page moves forward before the request. For example, with page 1 shown,
                // pulling up requests page 2; if that fails, the error path puts currentPage back
                // to 1.
                currentPage++;
                getFindVideo(LOADMORE);
            }
        });

    }


    //大标题下面的分类列表：网络请求
    private void getItemDetail() {
        // Takes no parameters and returns the full category list for the horizontal strip.
        OkGo.<FindItemResultData>post("http://203.0.113.48/video/api/findCategroy")
                .execute(new JsonAndStringCallBack<FindItemResultData>(getContext()) {
                    @Override
                    public void onError(Response<FindItemResultData> response) {
                        super.onError(response);
                        Toastor.showToast(getContext(), "连接服务器失败，检查网络");
                        LogUtils.d("boooooooo:","连接服务器失败，检查网络");
                    }

                    @Override
                    public void onSuccess(Response<FindItemResultData> response) {
                        super.onSuccess(response);
                        // Only a body with code 0 and non-null data counts as success; any other
                        // answer leaves the strip unchanged.
                        if (response.isSuccessful() && response.body() != null
                                && response.body().getCode() == 0 && response.body().getData() != null) {
                            // Replaces the whole strip instead of appending to it.
                            adapter1.setItems(response.body().getData().getCategories());
                            adapter1.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * 网络请求视频列表
     *
     * @param status REFRESH 刷新，LOADMORE 加载更多
     */
    private void getFindVideo(int status) {
        // The token comes from the cache entry USER_TOKEN and is sent with the current page and
        // size.
        CacheUtils culs = CacheUtils.getInstance();
        PostRequest<FindResultData> postRequest = OkGo.<FindResultData>post("http://203.0.113.48/video/api/find")
                .params("token", culs.getString("USER_TOKEN"))
                .params("page", currentPage)
                .params("size", size);
        postRequest.execute(new JsonAndStringCallBack<FindResultData>(getContext()) {
            @Override
            public void onError(Response<FindResultData> response) {
                super.onError(response);
                // The view was already destroyed and its bound fields cleared, so there is nothing
                // to update.
                if (refreshLayout == null) return;
                Toastor.showToast(getContext(), "连接服务器失败，检查网络");
                LogUtils.d("boooooooo:","连接服务器失败，检查网络");
                // Stops whichever spinner is running. Load-more also undoes its page increment, so
                // the next pull retries the same page.
                if (status == REFRESH) { refreshLayout.finishRefresh(); } else { refreshLayout.finishLoadMore(); currentPage--; }
            }

            @Override
            public void onSuccess(Response<FindResultData> response) {
                super.onSuccess(response);
                if (refreshLayout == null) return; // the screen was left before the answer came
                // A non-success answer still stops the spinner and, for load-more, rolls the page
                // back, just like the error path.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getCode() == 0 && response.body().getData() != null) {
                    FindResultData.DataBean dataBean = response.body().getData();
                    // A refresh shows only this page's rows and drops anything loaded earlier.
                    if (status == REFRESH) {
                        refreshLayout.finishRefresh();
                        if (dataBean != null) {
                            adapter.setItems(dataBean.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                        // Null rows leave the list untouched. Empty rows show the "no more" toast
                        // and then append nothing, while currentPage stays advanced.
                        if (dataBean == null || dataBean.getRows() == null) return;
                        if (dataBean.getRows().isEmpty()) {
                            ToastUtils.showLong("没有更多了~");
                        }
                        List<FindResultData.DataBean.RowsBean> moreList = dataBean.getRows();
                        // New rows are added after the existing items. For example, 20 rows on
                        // screen plus a page 2 of 20 rows gives 40.
                        List<FindResultData.DataBean.RowsBean> preList = (List<FindResultData.DataBean.RowsBean>) adapter.getItems();
                        preList.addAll(moreList);
                        adapter.setItems(preList);
                        adapter.notifyDataSetChanged();
                    }
                } else if (status == REFRESH) { refreshLayout.finishRefresh(); } else { refreshLayout.finishLoadMore(); currentPage--; }
            }
        });
    }

    //轮播：网络请求配置Banner
    private void getImageData() {
        OkGo.<FindBannerData>post("http://203.0.113.48/video/api/banner")
                .execute(new JsonAndStringCallBack<FindBannerData>(getContext()) {
                    @Override
                    public void onError(Response<FindBannerData> response) {
                        super.onError(response);
                        Toastor.showToast(getContext(), "连接服务器失败，检查网络");
                        LogUtils.d("boooooooo:","连接服务器失败，检查网络");
                    }

                    @Override
                    public void onSuccess(Response<FindBannerData> response) {
                        super.onSuccess(response);
                        if (kanner == null) return; // the screen was left before the answer came
                        LogUtils.d("boooooooo:",response);
                        if (response.isSuccessful() && response.body() != null
                                && response.body().getCode() == 0 && response.body().getData() != null) {

                            // images and articles are parallel arrays: index i holds banner i's
                            // picture URL and its article value.
                            int imgTotal = response.body().getData().getBanner().size();
                            String[] images = new String[imgTotal];
                            String[] articles = new String[imgTotal];
                            for (int i = 0;i < response.body().getData().getBanner().size();i++){
                                images[i] = response.body().getData().getBanner().get(i).getImg();
                                articles[i] = response.body().getData().getBanner().get(i).getArticle();
                            }
                            // Both arrays go to showBanner so that click positions can map back to
                            // articles.
                            showBanner(images, articles);
                        }
                    }
                });
    }

    private void showBanner(final String[] images, final String[] articles) {
        // The carousel shows the pictures in the same order as the articles array.
        kanner.setImagesUrl(images);
        kanner.setKannerItemOnClickLister(new CarouselView.KannerItemOnClickLister() {
            @Override
            public void OnKannerItemClickListener(int position) {

                LogUtils.d("boooooooo:position = ",position);
                FirstFragListBean.DataBean.RowsBean rowsBean = new FirstFragListBean.DataBean.RowsBean();
                // The carousel position minus one indexes articles, so position 1 maps to
                // articles[0]. The string is parsed as an int and set as the only field of an
                // otherwise empty row bean.
                rowsBean.setId(Integer.parseInt(articles[position-1]));
                LogUtils.d("boooooooo:rowsBean.getId() = ",rowsBean.getId());
                Bundle b = new Bundle();
                // The detail activity receives the bean as a Serializable under the key "ROW".
                b.putSerializable("ROW", rowsBean);
                ActivityUtils.startActivity(b, getActivity(), VideoDetailActivity.class);
            }
        });
    }


}
