/*
 * Lets the user choose which industry categories to follow and sends that choice to the server.
 * initViews registers both binders on one MultiTypeAdapter, sets up a five-column grid and calls
 * getData. getData loads every category, splits it into parent headers and sub categories, lays
 * them out in items, and then chains getMyCategory to insert the followed copies after the first
 * header. The add and remove listeners change myFocusedList and items together, and leaving edit
 * mode posts the ids in myFocusedList through editCatery. A body code of 999 from any of the three
 * requests opens LoginActivity instead.
 */
package com.lannorio.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lannorio.R;
import com.lannorio.adapter.FocusParentItemViewBinder;
import com.lannorio.adapter.FocusSubItemViewBinder;
import com.lannorio.base.BaseKnifeActivity;
import com.lannorio.bean.EditCateryResult;
import com.lannorio.bean.FocusBean;
import com.lannorio.bean.MyFocusedBean;
import com.lannorio.bean.SubListBean;
import com.lannorio.bean.login.LoginResultData;
import com.lannorio.http.JsonAndStringCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class FocusActivity extends BaseKnifeActivity {
    /**
     * Type given to catalog entries, which carry the add drawable; TYPE_FOCUESED marks the
     * followed copies, which carry the cancel drawable.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOCUESED = 2;
    private static final int SPAN_COUNT = 1;
    /**
     * Number of grid columns: a sub category takes one column and every other row item takes all
     * five, so up to five sub categories share a row.
     */
    private static final int SUB_CATEGORY_NUMBER = 5;
    @BindView(R.id.tv_action_edit)
    TextView tvActionEdit;
    @BindView(R.id.frag_recyview_main)
    RecyclerView fragRecyviewMain;
    /**
     * The one list the adapter shows once handleMyCategoryList hands it over. getItemsList clears
     * and refills this same object and returns it, so the reassignment in onAdd still leaves it as
     * the object the adapter holds.
     */
    protected Items items = new Items();

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_industry_focused;
    }

    MultiTypeAdapter adapter;
    /**
     * True while in edit mode; it is copied into each sub category's clickable flag and decides
     * whether its action icon shows.
     */
    private boolean isEditStatus = false;
    /**
     * Headers (pid 0) and sub categories from the last getAllCategory reply, both sorted by
     * ascending id; getItemsList rebuilds items from them.
     */
    private List<FocusBean.DataBean.ListBean> parentList;
    private List<SubListBean> subList;
    /**
     * Followed categories, kept as separate copies with the cancel drawable; their ids are what
     * editCatery submits.
     */
    private List<SubListBean> myFocusedList = new ArrayList<>();

    /**
     * Toggles edit mode. When leaving edit mode the followed list is posted first; then the label,
     * and the icon visibility and clickable flag of every SubListBean in items, including followed
     * copies, follow the new state.
     */
    @OnClick(R.id.tv_action_edit)
    public void onClick(View view) {
        if (isEditStatus) {
            editCatery();
        }
        isEditStatus = !isEditStatus;
        tvActionEdit.setText(isEditStatus ? "完成" : "编辑");

        for (Object o : items) {
            if (o instanceof SubListBean) {
                ((SubListBean) o).setShowActionDrawable(isEditStatus);
                ((SubListBean) o).setClickable(isEditStatus);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins the followed ids with commas, so ids 3, 7 and 12 give "3,7,12", and posts them
     * together with the cached user's token.
     */
    private void editCatery() {
        StringBuffer sb = new StringBuffer();
        for (SubListBean s : myFocusedList) {
            sb.append(s.getId());
            // The comma is left out only after the entry that indexOf places at the last index.
            if (myFocusedList.indexOf(s) != myFocusedList.size() - 1)
                sb.append(",");
        }
        params.put("categoryIds", sb.toString());

        LoginResultData.User user = (LoginResultData.User) CacheUtils.getInstance().getSerializable("USER_BEAN");
        params.put("token", user.getToken());
        OkGo.<EditCateryResult>post("http://203.0.113.10/video/api/editCategory")
                .params(params)
                .execute(new JsonAndStringCallBack<EditCateryResult>(this) {
                    @Override
                    public void onError(Response<EditCateryResult> response) {
                        super.onError(response);
                    }


                    @Override
                    public void onSuccess(Response<EditCateryResult> response) {
                        super.onSuccess(response);
                        // A body code of 999 sends the user to LoginActivity; any other code is
                        // reported as a successful submit.
                        if (response.body().getCode()==999) {
                            ActivityUtils.startActivity(FocusActivity.this, LoginActivity.class);

                        }else {
                            ToastUtils.showLong("提交成功");
                        }
                    }
                });
    }

    @Override
    public void initViews() {
        toolBarTitle.setText("关注行业");

        tvActionEdit.setText(isEditStatus ? "完成" : "编辑");
        // buildMultiAdapter creates the adapter only on its first call, so this call and the next
        // register both binders on the same adapter instance.
        adapter = buildMultiAdapter(FocusBean.DataBean.ListBean.class, new FocusParentItemViewBinder());
        FocusSubItemViewBinder focusSubItemViewBinder = new FocusSubItemViewBinder();
        adapter = buildMultiAdapter(SubListBean.class, focusSubItemViewBinder);
        focusSubItemViewBinder.setOnItemClickListener(new FocusSubItemViewBinder.OnItemClickListener() {
            @Override
            public void onAdd(View view, int position, SubListBean subListBean) {
                // An entry counts as already followed when pid, id and name all match, so a second
                // tap on the same category only shows a toast.
                for (SubListBean subListBean1 : myFocusedList) {
                    if (subListBean1.getPid() == subListBean.getPid() && subListBean1.getId() == subListBean.getId() && subListBean1.getName().equals(subListBean.getName())) {
                        ToastUtils.showLong("已在关注列表！");
                        return;
                    }
                }
                SubListBean focused = new SubListBean(); // a followed copy; the normal entry keeps its add icon
                focused.setId(subListBean.getId());
                focused.setPid(subListBean.getPid());
                focused.setName(subListBean.getName());
                focused.setImage(subListBean.getImage());
                focused.setActionDrawable(getResources().getDrawable(R.drawable.cancel));
                focused.setShowActionDrawable(isEditStatus);
                focused.setType(TYPE_FOCUESED);
                focused.setClickable(isEditStatus);
                myFocusedList.add(focused);
                // Rebuilds the catalog with add icons shown, then re-inserts the whole followed
                // list at index 1, right after the first header.
                items.clear();
                items = (Items) getItemsList(true);
                items.addAll(1, myFocusedList);
                adapter.notifyDataSetChanged();
                ToastUtils.showLong("关注" + subListBean.getName() + "成功！");

            }

            @Override
            public void onRemove(View view, int position, SubListBean s) {
                // Removes the tapped followed object from items by list equality, then finds its
                // match in myFocusedList by pid, id and name, so the ids later submitted stay in
                // step with what is shown.
                items.remove(s);
                int delIndex = -1;
                for (SubListBean subListBean : myFocusedList) {
                    if (subListBean.getPid() == s.getPid() && subListBean.getId() == s.getId() && subListBean.getName().equals(s.getName())) {
                        delIndex = myFocusedList.indexOf(subListBean);
                        break;
                    }
                }
                if (delIndex != -1) {
                    myFocusedList.remove(delIndex);
                    adapter.notifyDataSetChanged();
                    // Keeps the view near the spot where the removed entry was.
                    fragRecyviewMain.scrollToPosition(position - 1);
                    ToastUtils.showLong("取消关注成功！");
                } else {
                    ToastUtils.showLong("取消关注失败！");
                }

            }
        });
        fragRecyviewMain.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, SUB_CATEGORY_NUMBER);
        fragRecyviewMain.setLayoutManager(layoutManager);
        // Sub categories take one cell each; parent headers fill the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position) instanceof SubListBean
                        ? 1 : SUB_CATEGORY_NUMBER;
            }
        });

        getData();
    }

    /**
     * Creates the shared adapter on first use and registers binder for clazz on it; it always
     * returns the adapter field.
     */
    public <T> MultiTypeAdapter buildMultiAdapter(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder) {
        if (adapter == null) adapter = new MultiTypeAdapter();
        adapter.register(clazz, binder);
        return adapter;
    }

    /**
     * Loads the full category tree with the cached user's token. On success handleList must run
     * before getMyCategory, because handleMyCategoryList inserts into the items that handleList
     * laid out.
     */
    private void getData() {
        LoginResultData.User user = (LoginResultData.User) CacheUtils.getInstance().getSerializable("USER_BEAN");
        params.put("token", user.getToken());
        OkGo.<FocusBean>post("http://203.0.113.10/video/api/getAllCategory").params(params)
                .execute(new JsonAndStringCallBack<FocusBean>(this) {
                    @Override
                    public void onError(Response<FocusBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<FocusBean> response) {
                        super.onSuccess(response);
                        if (response.body().getCode() == 999) {
                            ActivityUtils.startActivity(FocusActivity.this, LoginActivity.class);
                        } else {
                            handleList(response);
                            getMyCategory();
                        }
                    }
                });

    }

    /**
     * Fetches the categories this user already follows; it is only started from getData's success
     * path, after the catalog is in items.
     */
    private void getMyCategory() {
        LoginResultData.User user = (LoginResultData.User) CacheUtils.getInstance().getSerializable("USER_BEAN");
        params.put("token", user.getToken());
        OkGo.<MyFocusedBean>post("http://203.0.113.10/video/api/category").params(params)
                .execute(new JsonAndStringCallBack<MyFocusedBean>(this) {
                    @Override
                    public void onError(Response<MyFocusedBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<MyFocusedBean> response) {
                        super.onSuccess(response);
                        if (response.body().getCode() == 999) {
                            ActivityUtils.startActivity(FocusActivity.this, LoginActivity.class);
                        } else {
                            handleMyCategoryList(response);
                        }
                    }
                });

    }

    /**
     * Rebuilds myFocusedList from the reply as cancel-drawable TYPE_FOCUESED copies and splices
     * them in at index 1, after the first header. Only then does the adapter receive items and
     * redraw.
     */
    private void handleMyCategoryList(Response<MyFocusedBean> response) {
        myFocusedList.clear();
        List<SubListBean> tempList = new ArrayList<>();
        for (MyFocusedBean.DataBean dataBean : response.body().getData()) {
            SubListBean subListBean = new SubListBean();
            subListBean.setPid(dataBean.getPid());
            subListBean.setName(dataBean.getName());
            subListBean.setImage(dataBean.getImage());
            subListBean.setFindValue(dataBean.getFindValue());
            subListBean.setDefaultValue(dataBean.getDefaultValue());
            subListBean.setId(dataBean.getId());
            subListBean.setActionDrawable(getResources().getDrawable(R.drawable.cancel));
            // Icons start hidden; clickable still follows the current edit state.
            subListBean.setShowActionDrawable(false);
            subListBean.setType(TYPE_FOCUESED);
            subListBean.setClickable(isEditStatus);
            tempList.add(subListBean);
        }

        myFocusedList.clear();
        myFocusedList.addAll(tempList);
        items.addAll(1, tempList);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Splits the flat reply by pid: rows with pid 0 become headers, and every other row becomes a
     * SubListBean with the add drawable and TYPE_NORMAL. Both lists are sorted by ascending id
     * before getItemsList lays them out with icons hidden.
     */
    private void handleList(Response<FocusBean> response) {
        List<FocusBean.DataBean.ListBean> prelist = response.body().getData().getList();

        parentList = new ArrayList<>();
        subList = new ArrayList<>();
        for (FocusBean.DataBean.ListBean bean : prelist) {
            if (bean.getPid() == 0) {
                parentList.add(bean);
            } else {
                SubListBean subListBean = new SubListBean();
                subListBean.setId(bean.getId());
                subListBean.setDefaultValue(bean.getDefaultValue());
                subListBean.setFindValue(bean.getFindValue());
                subListBean.setImage(bean.getImage());
                subListBean.setName(bean.getName());
                subListBean.setPid(bean.getPid());
                subListBean.setActionDrawable(getResources().getDrawable(R.drawable.add));
                subListBean.setShowActionDrawable(false);
                subListBean.setType(TYPE_NORMAL);
                subListBean.setClickable(isEditStatus);
                subList.add(subListBean);
            }
        }
        Collections.sort(parentList, new Comparator<FocusBean.DataBean.ListBean>() {
            @Override
            public int compare(FocusBean.DataBean.ListBean o1, FocusBean.DataBean.ListBean o2) {
                return Integer.compare(o1.getId(), o2.getId());
            }
        });
        Collections.sort(subList, new Comparator<SubListBean>() {
            @Override
            public int compare(SubListBean o1, SubListBean o2) {
                return Integer.compare(o1.getId(), o2.getId());
            }
        });

        getItemsList(false);
    }


    /**
     * Refills items with each header followed by the sub categories whose pid equals its id, in
     * sorted order. For headers 1 and 2 and subs (id 3, pid 1), (id 5, pid 2) and (id 8, pid 9),
     * the result is header 1, sub 3, header 2, sub 5; sub 8 matches no header and is left out. It
     * returns the same items object.
     */
    private List<?> getItemsList(boolean showOrnot) {
        items.clear();
        for (FocusBean.DataBean.ListBean o : parentList) {
            int id = o.getId();
            items.add(o);
            for (SubListBean p : subList) {
                int pid = p.getPid();
                if (id == pid) {
                    items.add(p);
                    // Only subs placed under a header get the new icon visibility.
                    p.setShowActionDrawable(showOrnot);
                }
            }
        }

        return items;

    }



}
