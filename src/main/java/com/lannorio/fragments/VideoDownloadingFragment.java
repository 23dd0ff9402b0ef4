/*
 * Lists downloads still in progress from the local download store. Refresh and load-more are
 * disabled, so the list is rebuilt only at startup, when the binder reports that a download has
 * finished, and after a row delete through the shared row actions from VideoDownloadedFragment.
 */
package com.lannorio.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lannorio.R;
import com.lannorio.adapter.DownloadingVideoBinder;
import com.lannorio.base.BaseKnifeFragment;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoDownloadingFragment extends BaseKnifeFragment{


    @BindView(R.id.frag_recyview_main)
    RecyclerView fragRecyviewMain;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public void initViews(View view) {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        String type = getArguments().getString("type");
        // The "type" argument is passed directly to the binder.
        DownloadingVideoBinder downloadingVideoBinder = new DownloadingVideoBinder(type) ;
        downloadingVideoBinder.setOnVideoDownloadListener(new DownloadingVideoBinder.OnVideoDownloadListener() {
            @Override
            public void onDownloadFinied() {
                // Rebuilds the list from the store once a download ends, so the list matches the
                // store.
                refresh();
            }
        });
        downloadingVideoBinder.setOnActionsListener(new VideoDownloadedFragment.RowActions(getActivity(), this::refresh));
        adapter = buildMultiAdapter(//
                DownloadTask.class,//
                downloadingVideoBinder);
        fragRecyviewMain.setLayoutManager(getLinearLayoutManager());
        fragRecyviewMain.setAdapter(adapter);

        refresh();
    }


    public void refresh() {
        // Clearing before the restore keeps repeated calls from duplicating rows.
        items.clear();
        items.addAll(OkDownload.restore(DownloadManager.getInstance().getDownloading()));
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_downloadlist_layout;
    }


}
