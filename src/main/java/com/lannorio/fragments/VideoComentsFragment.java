/*
 * Shows one article's comments page by page and lets the user post a new comment. initViews reads
 * the article from the "type" argument and the cached user, then loads the first page.
 * Pull-to-refresh resets to page 1 and load-more advances currentPage; getData then replaces or
 * appends rows according to its status argument. The inherited params map is shared: editComment
 * writes aid, content, token and pid, and getData writes page, size and aid, so keys set for one
 * request are still present when the other is sent. After a post returns, the list is reloaded
 * from page 1.
 */
package com.lannorio.fragments;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lannorio.R;
import com.lannorio.adapter.VideoComentsBinder;
import com.lannorio.base.BaseKnifeFragment;
import com.lannorio.bean.login.LoginResultData;
import com.lannorio.bean.video.CommentsBean;
import com.lannorio.bean.video.CommentsResultBean;
import com.lannorio.bean.video.VideoDetailBean;
import com.lannorio.http.JsonAndStringCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 视频评论列表界面，可以发表评论。
 */
public class VideoComentsFragment extends BaseKnifeFragment {


    @BindView(R.id.frag_recyview_main)
    RecyclerView fragRecyviewMain;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Article id, sent as "aid"; it is -1 only until initViews reads it from the argument.
     */
    private int aid = -1;

    /**
     * Read from the cache in initViews; when no user is cached it stays null and the token is sent
     * as null.
     */
    private LoginResultData.User user = null;
    @BindView(R.id.et_address)
    EditText editText;
    @BindView(R.id.imgbtn_comments)
    ImageView imgBtnComments;
    private VideoDetailBean.DataBean.ArticleBean articleBean = null;

    /**
     * Only the comment button is bound, so the switch has a single case.
     */
    @OnClick({R.id.imgbtn_comments})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_comments:
                // 发表评论.
                editComment();
                break;
        }
    }

    /**
     * Runs after every edit of the field and clears the stored "content" entry. editComment writes
     * the real text back just before posting, so the cleared value only reaches list requests sent
     * in between.
     */
    @OnTextChanged(value = R.id.et_address,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etComentsChanged(Editable editable) {
        params.put("content", "");
    }

    private void editComment() {
        // Rejects only empty text; text made of spaces passes this check and is posted as an empty
        // string after trim.
        if (StringUtils.isEmpty(editText.getText())) {
            ToastUtils.showLong("评论内容不能为空!");
        } else {
            params.put("aid", aid);
            params.put("content", editText.getText().toString().trim());
            params.put("token", user == null ? null : user.getToken());
            params.put("pid", 0);
            PostRequest<CommentsResultBean> post = OkGo.<CommentsResultBean>post("http://203.0.113.10/video/api/editComment")
                    .params(params);
            post.execute(new JsonAndStringCallBack<CommentsResultBean>(getActivity()) {

                @Override
                public void onError(Response<CommentsResultBean> response) {
                    super.onError(response);
                }

                @Override
                public void onSuccess(Response<CommentsResultBean> response) {
                    super.onSuccess(response);
                    // The server message is shown whatever the code, and the list is reloaded even
                    // when the post was refused.
                    ToastUtils.showLong(response.body().getMessage());
                    // 发表后刷新评论列表
                    currentPage = 1;
                    getData(REFRESH);
                    if (response.body().getCode() != 0) {
                    }
                }
            });

        }
    }

    @Override
    public void initViews(View view) {
        user = (LoginResultData.User) CacheUtils.getInstance().getSerializable("USER_BEAN");
        // The arguments must hold an ArticleBean under "type"; aid is taken from its id.
        articleBean = (VideoDetailBean.DataBean.ArticleBean) getArguments().getSerializable("type");
        aid = articleBean.getId();

        adapter = buildMultiAdapter(//
                CommentsBean.DataBean.class,//
                new VideoComentsBinder());
        fragRecyviewMain.setLayoutManager(getLinearLayoutManager());
        fragRecyviewMain.setAdapter(adapter);

        setRefreshLayoutListener();
        // 初始化加载第一页数据
        size = 2;
        getData(REFRESH);
    }

    private void setRefreshLayoutListener() {
        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting currentPage and size back before REFRESH makes a pull-down ask for the
                // same first page as the initial load.
                currentPage = 1;
                size = 2;
                getData(REFRESH);
            }
        });
        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. If it fails, onError steps it back, so
                // the same page is requested again: for example, page 3 fails, currentPage returns
                // to 2, and the next load-more asks for 3 again.
                currentPage++;
                getData(LOADMORE);
            }
        });
    }

    /**
     * 获取评论列表（/video/api/showComment）
     * status 为 1 时刷新，为 2 时加载更多
     */
    private void getData(final int status) {

        // These values are written into the shared params map on every call, replacing those from
        // the previous request.
        params.put("page", currentPage);
        params.put("size", size);
        params.put("aid", aid);
        PostRequest<CommentsBean> post = OkGo.<CommentsBean>post("http://203.0.113.10/video/api/showComment")
                .params(params);
        post.execute(new JsonAndStringCallBack<CommentsBean>(getActivity()) {

            @Override
            public void onError(Response<CommentsBean> response) {
                super.onError(response);
                // Once the screen has been left the bound views are gone, so a late answer must
                // not touch the layout.
                if (refreshLayout == null) return;
                if (status==REFRESH) { refreshLayout.finishRefresh(); } else { refreshLayout.finishLoadMore(); currentPage--; }
            }

            @Override
            public void onSuccess(Response<CommentsBean> response) {
                super.onSuccess(response);
                if (refreshLayout == null) return; // the screen was left before the answer came
                // A body with a non-zero code is handled as a failure: onError ends the spinner
                // and, for load-more, steps the page back.
                if (response.body() != null && response.body().getCode() != 0) {
                    onError(response);
                    return;
                }
                CommentsBean dataBean = response.body();
                if (status==REFRESH){
                    refreshLayout.finishRefresh();
                    if (dataBean != null) {
                        // A refresh replaces all rows with the returned page, even when that page
                        // is empty.
                        adapter.setItems(dataBean.getData());
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    refreshLayout.finishLoadMore();
                    if (dataBean != null && dataBean.getData() != null) {
                        // An empty page still ends the load and shows the toast; the list is then
                        // set again unchanged.
                        if (response.body().getData().isEmpty()){
                            ToastUtils.showLong("没有更多了~");
                        }
                        List<CommentsBean.DataBean> moreList = dataBean.getData();
                        // Appends to the adapter's current list in place. The cast holds because
                        // only CommentsBean.DataBean rows are put into it.
                        List<CommentsBean.DataBean> preList =(List<CommentsBean.DataBean>) adapter.getItems();
                        preList.addAll(moreList);
                        adapter.setItems(preList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_videocoments_layout;
    }
}
