/*
 * Loads one page of articles for the category chosen in the hosting activity and shows them as a
 * divided vertical list. onAttach copies the category id from the activity into a field, and the
 * fragment lifecycle runs it before initViews, so the request built in getFindVideo already
 * carries the id. The adapter, layout manager and divider are attached only inside the success
 * callback, so the RecyclerView has no adapter until a good answer arrives. A failed request only
 * shows a toast and writes a log line.
 */
package com.lannorio.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lannorio.R;
import com.lannorio.activity.ShowRoomActivity;
import com.lannorio.adapter.ShowRoomBinder;
import com.lannorio.base.BaseKnifeFragment;
import com.lannorio.bean.find.ShowRoomResultData;
import com.lannorio.http.JsonAndStringCallBack;
import com.lannorio.utils.MyDividerItemDecoration;
import com.lannorio.utils.Toastor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * 展室界面的fragment
 */
public class ShowRoomFragment extends BaseKnifeFragment {

    /**
     * Argument key under which newInstance stores the title in the fragment's Bundle.
     */
    private static final String TITLE = "title";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Stays at its default 0 when the host is not a ShowRoomActivity, and 0 is then sent as the
     * category.
     */
    private int categoryId;


    /**
     * The title goes into the arguments Bundle rather than a constructor, so Android restores it
     * with the fragment when it is recreated.
     */
    public static ShowRoomFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        ShowRoomFragment fragment = new ShowRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        getFindVideo();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_show_room;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShowRoomActivity) {
            ShowRoomActivity parentActivity = (ShowRoomActivity) context;
            categoryId = parentActivity.getCategoryId();
        }
    }

    /**
     * 按分类获取展室的文章列表（第一页，每页20条）
     */
    private void getFindVideo() {
        CacheUtils culs = CacheUtils.getInstance();
        // Logs only whether a token is cached; the request below does not send one.
        LogUtils.d("devlog:@@@@@@@!!culs.getString(Global.USER_TOKEN) != null ", culs.getString("USER_TOKEN") != null);
        LogUtils.d("devlog:@@@@!!!categoryId = ", categoryId);
        PostRequest<ShowRoomResultData> show = OkGo.<ShowRoomResultData>post("http://203.0.113.10/video/api/findArticleByCategoryId")//
                .params("categoryId", categoryId)
                .params("page", 1)
                .params("size", 20);
        show.execute(new JsonAndStringCallBack<ShowRoomResultData>(getContext()) {
            @Override
            public void onError(Response<ShowRoomResultData> response) {
                super.onError(response);
                Toastor.showToast(ShowRoomFragment.this.getContext(), "连接服务器失败，检查网络");
                LogUtils.d("devlog:", "连接服务器失败，检查网络");
            }

            @Override
            public void onSuccess(Response<ShowRoomResultData> response) {
                super.onSuccess(response);
                if (mRecyclerView == null) return; // the screen was left before the answer came
                LogUtils.d("devlog:", response);
                // Three checks must all pass before the list is shown: HTTP success, a body, and
                // code 0 with non-null data. Any other answer leaves the list empty with no
                // message.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        LogUtils.d("devlog:response.body().getCode()==", response.body().getCode());
                        LogUtils.d("devlog:response.body().getData()==" + response.body().getData());
                        if (response.body().getCode() == 0 && response.body().getData() != null) {
                            // These objects are created once per successful answer; getFindVideo
                            // runs only from initViews, so the divider is added once.
                            adapter = buildMultiAdapter(ShowRoomResultData.DataBean.RowsBean.class,//
                                    new ShowRoomBinder());
                            LogUtils.d("devlog:111111111111111");
                            mRecyclerView.setAdapter(adapter);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(ShowRoomFragment.this.getContext()));
                            mRecyclerView.addItemDecoration(new MyDividerItemDecoration(ShowRoomFragment.this.getContext(), DividerItemDecoration.VERTICAL));
                            // The rows replace whatever the adapter held, and notifyDataSetChanged
                            // redraws every row.
                            adapter.setItems(response.body().getData().getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }
}
