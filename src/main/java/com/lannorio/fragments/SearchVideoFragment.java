/*
 * Runs a filtered video search. A query typed in the host activity's search box and three spinner
 * filters (time span, sort order, category) become the parameters of a paged request, and the
 * returned rows fill a RecyclerView. onAttach takes the search box and spinners from the host
 * activity. initViews fills the spinners and wires the search action; the spinner listeners store
 * the chosen positions in mDay, mOrder and mCategoryId. Submitting a search builds a fresh
 * adapter, records the query, fetches page 1 and installs the refresh and load-more listeners.
 * Each fetch reads the current spinner positions, so filter changes take effect on the next
 * refresh or page.
 */
package com.lannorio.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lannorio.R;
import com.lannorio.activity.SearchVideoActivity;
import com.lannorio.adapter.FindDetailBinder;
import com.lannorio.base.BaseKnifeFragment;
import com.lannorio.bean.find.FindDetailResultData;
import com.lannorio.http.JsonAndStringCallBack;
import com.lannorio.utils.MyDividerItemDecoration;
import com.lannorio.utils.Toastor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoFragment extends BaseKnifeFragment {
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    /**
     * These four views are not bound by ButterKnife. They live in the host activity's layout and
     * are looked up in onAttach, so they stay null unless the host is a SearchVideoActivity.
     */
    EditText mSearchEt;
    Spinner mSpinner1;
    Spinner mSpinner2;
    Spinner mSpinner3;
    /**
     * Reassigned by each initSpinner method. Each spinner keeps the adapter it was given, so after
     * initViews this field refers only to the category adapter.
     */
    private ArrayAdapter<String> arr_adapter;
    private static final String TITLE = "title";
    private List<String> data_list;
    /**
     * A label's index in its array is the value sent to the server. Index 0 in each array is the
     * "all" choice, which leaves that filter out of the request.
     */
    private String[] days = {"   全部   ", "一天内","一周内", "一年内"};
    private String[] orders = {"    全部    ", "观看最多", "点赞最多", "评论最多"};
    private String[] types = {"    全部    ", "    展览    ", "    品牌    ", "    环境    ", "    秀美    ", "    创意    ", "    儿童    ", "    教育    ", "    视频    "};
    /**
     * Holds the query as it was when the search action fired. Refresh and load-more reuse it, so
     * text edited but not submitted does not change later pages.
     */
    private String title;
    /**
     * These hold spinner positions, with 0 meaning no filter. Each drop-down highlights the entry
     * whose position equals its field.
     */
    private int mDay = 0;
    private int mOrder = 0;
    private int mCategoryId = 0;
    ArrayList<String> sortedFN = new ArrayList<>();
    public static SearchVideoFragment newInstance(String title){
        Bundle bundle = new Bundle();
        bundle.putString(TITLE,title);
        SearchVideoFragment fragment = new SearchVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initViews uses mSearchEt and the spinners without null checks. The fragment therefore
        // needs a SearchVideoActivity host whose layout contains these ids.
        if(context instanceof SearchVideoActivity){
            SearchVideoActivity searchVideoActivity = (SearchVideoActivity)context;
            mSearchEt = searchVideoActivity.findViewById(R.id.search_et);
            mSpinner1 = searchVideoActivity.findViewById(R.id.spinner1);
            mSpinner2 = searchVideoActivity.findViewById(R.id.spinner2);
            mSpinner3 = searchVideoActivity.findViewById(R.id.spinner3);
        }
    }
    @Override
    public void initViews(View view) {
        for (int i=0;i<days.length;i++){
            sortedFN.add(days[i]);
        }
        // Each spinner gets its adapter and starting selection before its selection listener is
        // attached.
        initSpinnerFirst();
        initSpinnerFirstChange();
        initSpinnerSecond();
        initSpinnerSecondChange();
        initSpinnerThird();
        initSpinnerThirdChange();
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or on an Enter key event. event is null
                // for plain IME actions, so it is checked before reading the key code.
                if(actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A new adapter per search drops the previous results as soon as the search is
                    // submitted, before the new request returns.
                    adapter = buildMultiAdapter(FindDetailResultData.DataBean.RowsBean.class,new FindDetailBinder());
                    mRecyclerView.setAdapter(adapter);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    // The count check stops repeated searches from stacking one more divider each
                    // time.
                    if (mRecyclerView.getItemDecorationCount() == 0)
                        mRecyclerView.addItemDecoration(new MyDividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL));
                    title = mSearchEt.getText().toString();
                    // A search restarts at page 1. size is reset to 20 only by the refresh
                    // listener.
                    currentPage = 1;
                    getFindVideo(REFRESH);
                    // The listeners are installed only once a search has set title, so pull and
                    // load-more always have a query to repeat.
                    setRefreshLayoutListener();
                    // Returning true consumes the action; any other action or key returns false
                    // and keeps its default handling.
                    return true;
                }
                return false;
            }
        });
    }
    private void setRefreshLayoutListener(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Same paging rules as a new search: a pull restarts at page 1 with 20 rows, using
                // the current title and filters.
                currentPage = 1;
                size =20;
                getFindVideo(REFRESH);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; the callback steps it back on a network error or a
                // nonzero server code.
                currentPage++;
                getFindVideo(LOADMORE);
            }
        });
    }
    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_find_detail;
    }
    private void initSpinnerFirst(){
        data_list = new ArrayList<>();
        data_list.add(days[0]);
        data_list.add(days[1]);
        data_list.add(days[2]);
        data_list.add(days[3]);
        arr_adapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_item,android.R.id.text1,data_list){
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                // The entry matching the stored position is drawn darker than the rest, so the
                // open list marks the current choice. The listener in initSpinnerFirstChange keeps
                // mDay up to date.
                if(position == mDay){
                    tv.setTextColor(Color.parseColor("#000000"));
                }else {
                    tv.setTextColor(Color.parseColor("#666666"));
                }
                return view;
            }
        };
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner1.setAdapter(arr_adapter);
        // Selecting position 0 matches mDay's starting value, so the highlight and the parameter
        // agree before the user picks anything.
        mSpinner1.setSelection(0,true);
    }

    private void initSpinnerFirstChange(){
        mSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only stores the position; no request is made until the next search, refresh or
                // load-more.
                mDay = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    private void initSpinnerSecond(){
        data_list = new ArrayList<>();
        data_list.add(orders[0]);
        data_list.add(orders[1]);
        data_list.add(orders[2]);
        data_list.add(orders[3]);
        arr_adapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_item,android.R.id.text1,data_list){
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                if(position == mOrder){
                    tv.setTextColor(Color.parseColor("#000000"));
                }else {
                    tv.setTextColor(Color.parseColor("#666666"));
                }
                return view;
            }
        };
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner2.setAdapter(arr_adapter);
        mSpinner2.setSelection(0,true);
    }
    private void initSpinnerSecondChange(){
        mSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Like the time filter, this is read at the next fetch rather than triggering one.
                mOrder = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    private void initSpinnerThird(){
        data_list = new ArrayList<>();
        data_list.add(types[0]);
        data_list.add(types[1]);
        data_list.add(types[2]);
        data_list.add(types[3]);
        data_list.add(types[4]);
        data_list.add(types[5]);
        data_list.add(types[6]);
        data_list.add(types[7]);
        data_list.add(types[8]);
        arr_adapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_item,android.R.id.text1,data_list){
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                // Category positions 1 to 8 are sent as categoryId itself. For example, picking
                // the third label sends categoryId=2.
                if(position == mCategoryId){
                    tv.setTextColor(Color.parseColor("#000000"));
                }else {
                    tv.setTextColor(Color.parseColor("#666666"));
                }
                return view;
            }
        };
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner3.setAdapter(arr_adapter);
        mSpinner3.setSelection(0,true);
    }
    private void initSpinnerThirdChange(){
        mSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored for getFindVideo, which sends it only when it is not 0.
                mCategoryId = position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getFindVideo(final int status){
        CacheUtils culs = CacheUtils.getInstance();
        // params is rebuilt for every fetch, so a filter reset to "all" since the last call is not
        // carried over.
        params = new HttpParams();
        params.put("token", culs.getString("USER_TOKEN"));
        params.put("title", title);
        // A filter is added only when its position is nonzero. For example, picking the third time
        // label (position 2) with the other spinners on "all" sends day=2 and no order or
        // categoryId.
        if (mDay != 0)
        params.put("day",mDay);
        if (mOrder != 0)
        params.put("order",mOrder);
        if (mCategoryId != 0)
        params.put("categoryId",mCategoryId);
        params.put("page",currentPage);
        params.put("size",size);
        OkGo.<FindDetailResultData>post("http://203.0.113.1/video/api/search")
                .params(params)
                .execute(new JsonAndStringCallBack<FindDetailResultData>(getContext()) {
                    @Override
                    public void onError(Response<FindDetailResultData> response) {
                        super.onError(response);
                        if (refreshLayout == null) return;
                        Toastor.showToast(SearchVideoFragment.this.getContext(),"连接服务器失败，检查网络");
                        // On failure a load-more is undone by decrementing currentPage, so the
                        // next attempt asks for the same page.
                        if (status==REFRESH) { refreshLayout.finishRefresh(); } else { refreshLayout.finishLoadMore(); currentPage--; }
                    }
                    @Override
                    public void onSuccess(Response<FindDetailResultData> response) {
                        super.onSuccess(response);
                        if (refreshLayout == null) return; // the screen was left before the answer came
                        if (response.isSuccessful()) {
                            // Only a body code of 0 is treated as success; any other code ends the
                            // animation and rolls back load-more paging.
                            if (response.body()!=null && response.body().getCode() == 0 ){
                                if (response.body().getData() != null){
                                    FindDetailResultData.DataBean dataBean = response.body().getData();
                                    if (status==REFRESH) {
                                        refreshLayout.finishRefresh();
                                        if (dataBean != null) {
                                            // A refresh replaces all rows with this page's rows.
                                            adapter.setItems(dataBean.getRows());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        refreshLayout.finishLoadMore();
                                        if (dataBean != null && dataBean.getRows() != null) {
                                            // An empty page still ends load-more normally; the
                                            // toast only reports that no further results exist.
                                            if (dataBean.getRows().isEmpty()){
                                                ToastUtils.showLong("没有更多了~");
                                            }
                                            List<FindDetailResultData.DataBean.RowsBean> moreList = dataBean.getRows();
                                            // Appends to the adapter's current list in place, sets
                                            // it back, and redraws all rows with
                                            // notifyDataSetChanged.
                                            List<FindDetailResultData.DataBean.RowsBean> preList = (List<FindDetailResultData.DataBean.RowsBean>) adapter.getItems();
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
