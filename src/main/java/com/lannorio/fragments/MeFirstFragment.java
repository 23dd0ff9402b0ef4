/*
 * Lists finished downloads as rows read back from OkDownload's database. Each row's actions are
 * handled by VideoDownloadedFragment.RowActions, which calls refresh so a deleted row disappears.
 */
package com.lannorio.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lannorio.R;
import com.lannorio.adapter.DownloadedVideoBinder;
import com.lannorio.base.BaseKnifeFragment;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.util.List;

public class MeFirstFragment extends BaseKnifeFragment {


    private static final String TITLE = "title";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Stores the title in the arguments under "title".
     */
    public static MeFirstFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        MeFirstFragment fragment = new MeFirstFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initViews(View view) {

        DownloadedVideoBinder binder = new DownloadedVideoBinder("TYPE_FINISH");
        // refresh is passed as the callback that RowActions runs after changing a row.
        binder.setOnActionsListener(new VideoDownloadedFragment.RowActions(getActivity(), this::refresh));
        adapter = buildMultiAdapter(DownloadTask.class,binder);

        mRecyclerView.setLayoutManager(getLinearLayoutManager());
        mRecyclerView.setAdapter(adapter);

        String type = getArguments().getString("type");

        refresh();
    }

    /** Loads the finished downloads, again after a row is deleted. */
    private void refresh() {
        // Clearing first keeps repeated refreshes from listing the same task twice.
        items.clear();

        // Turns each finished record in the download database into a DownloadTask for the binder.
        List<DownloadTask> finished = OkDownload.restore(DownloadManager.getInstance().getFinished());
        items.addAll(finished);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_me_first;
    }

}
