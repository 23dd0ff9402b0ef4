/*
 * An abstract swipe-back fragment that the screens build on. onCreateView inflates the layout the
 * subclass supplies, binds ButterKnife fields and then calls initViews; onDestroyView releases
 * that binding. Static factories create fragments by reflection and attach string or serializable
 * arguments. Subclasses also get helpers that build MultiTypeAdapters and a vertical layout
 * manager, plus shared paging state: currentPage, size and the REFRESH/LOADMORE codes.
 */
package com.lannorio.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannorio.R;
import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

public abstract class BaseKnifeFragment extends SwipeBackFragment {
    //使用butterKnife,第一步先绑定上下文
    public String    TAG      = getClass().getSimpleName();
    /**
     * Set in onCreateView and released in onDestroyView; it stays null if no view was ever
     * created.
     */
    private Unbinder unbinder;
    /**
     * Created lazily by buildMultiAdapter and never cleared here, so it outlives the view and
     * survives view recreation.
     */
    protected MultiTypeAdapter adapter;
    /**
     * Replaced with a new adapter on every buildMultiAdapter1 call.
     */
    protected MultiTypeAdapter adapter1;
    protected Items items = new Items();
    /**
     * Subclasses pass REFRESH or LOADMORE into their request callbacks to choose between replacing
     * the list and appending to it.
     */
    public static final int REFRESH  = 1;   //刷新
    public static final int LOADMORE = 2;   //加载更多
    public int currentPage = 1;             //当前页面，从1开始
    public int size        = 20;             //每页条数
    protected HttpParams  params = new HttpParams(); //封装网络请求参数的类

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //滑动返回视差
        setParallaxOffset(0.5f);
    }
    /**
     * 初始化Toolbar返回按钮
     */
    protected void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the toolbar arrow to the host activity's back handling, so it behaves like
                // the system back key.
                _mActivity.onBackPressed();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(provideLayoutResId(), container, false);
        //butterKnife第一步绑定布局
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding, so subclasses can already use their @BindView fields inside
        // initViews.
        initViews(view);
        return view;
    }

    /**
     * 初始化Views
     */
    public abstract void initViews(View view);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //butterKnife第二步做当前界面销毁时的资源回收
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Creates an instance of clz through its public no-arg constructor and stores titles under the
     * "titles" argument key.
     */
    public static <T> SupportFragment newInstance(Class clz, String titles) {
        SupportFragment fragment = null;
        try {
            fragment = (SupportFragment) Class.forName(clz.getName()).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("titles", titles);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores info and type as strings under "info" and "type". clz must extend BaseKnifeFragment
     * for the cast, and the result is cast to whatever T the caller expects.
     */
    public static <T> T newInstance(Class clz, String info, String type) {
        Object fragment = null;
        try {
            fragment = Class.forName(clz.getName()).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        bundle.putString("type", type);
        ((BaseKnifeFragment) fragment).setArguments(bundle);
        return (T) fragment;
    }

    /**
     * Same as the string variant, except type is stored with putSerializable, so the passed object
     * must implement Serializable or the cast throws ClassCastException.
     */
    public static <T> T newInstance(Class clz, String info, Object type) {
        Object fragment = null;
        try {
            fragment = Class.forName(clz.getName()).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        bundle.putSerializable("type", (Serializable) type);
        ((BaseKnifeFragment) fragment).setArguments(bundle);
        return (T) fragment;
    }

    /**
     * 提供布局文件
     */
    protected abstract int provideLayoutResId();

    /**
     * 需要多布局，使用该方法注册，并创建adapter
     */
    public <T> MultiTypeAdapter buildMultiAdapter(@NonNull Class<? extends T> clazz,
                                               @NonNull ItemViewBinder<T, ?> binder) {

        // When the adapter already exists, each call registers another item type on it, so one
        // list can mix several layouts. A call made after the view is recreated registers on the
        // existing adapter.
        if (adapter == null) {
            adapter = new MultiTypeAdapter();
        }
        adapter.register(clazz, binder);
        return adapter;
    }

    public <T> MultiTypeAdapter buildMultiAdapter1(@NonNull Class<? extends T> clazz,
                                                  @NonNull ItemViewBinder<T, ?> binder) {
        // Always starts a fresh adapter, so earlier registrations on adapter1 are discarded and
        // only this one type is known.
        adapter1 = new MultiTypeAdapter();
        adapter1.register(clazz, binder);
        return adapter1;
    }

    /**
     * recyclerView的线性 LinearLayoutManager,listView
     */
    public RecyclerView.LayoutManager getLinearLayoutManager() {
        // Uses the host activity as the context; vertical orientation gives a plain list layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }
}
