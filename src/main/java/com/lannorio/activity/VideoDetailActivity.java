/*
 * Shows one video article: it loads the detail from the server, plays it in an embedded player,
 * and offers like, collect, report, share and download actions, plus a two-tab pager built from
 * the loaded article. initViews reads the cached user and the intent's row, then getData posts
 * their ids. Only a successful reply sets videoDetailBean, which unlocks every action but report
 * and builds the tabs. getData, like, collection and report all put their fields into the same
 * params map before posting. Report can also be opened by a CommentsBean.DataBean event on RxBus,
 * subscribed in initViews and disposed in onDestroy.
 */
package com.lannorio.activity;

import android.Manifest;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayer;

import com.adorkable.iosdialog.ActionSheetDialog;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lannorio.R;
import com.lannorio.adapter.TabAdapter;
import com.lannorio.base.BaseKnifeActivity;
import com.lannorio.bean.login.LoginResultData;
import com.lannorio.bean.video.CommentsBean;
import com.lannorio.bean.video.CommentsResultBean;
import com.lannorio.bean.video.FirstFragListBean;
import com.lannorio.bean.video.VideoDetailBean;
import com.lannorio.bean.video.VideoDownloadBean;
import com.lannorio.fragments.VideoComentsFragment;
import com.lannorio.fragments.VideoDetailListFragment;
import com.lannorio.fragments.VideoDownloadingFragment;
import com.lannorio.http.JsonAndStringCallBack;
import com.lannorio.utils.Global;
import com.lannorio.utils.SetTabWidth;
import com.lannorio.utils.dialogs.BottomDialog;
import com.lannorio.widgets.helper.MyJZVideoPlayerStandard;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.threshold.rxbus2.RxBus;
import com.werb.permissionschecker.PermissionChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseKnifeActivity {

    @BindView(R.id.img_action_like)
    ImageView imgActionLike;
    @BindView(R.id.img_action_collect)
    ImageView imgActionCollect;
    @BindView(R.id.img_action_report)
    ImageView imgActionReport;
    @BindView(R.id.img_action_share)
    ImageView imgActionShare;
    @BindView(R.id.img_action_download)
    ImageView imgActionDownload;
    @BindView(R.id.jc_video)
    MyJZVideoPlayerStandard jcVideo;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindArray(R.array.array_video_details)
    String[] tabTitles;

    /**
     * Filled by initFragmentViewPager in tab order: the detail list first, comments second,
     * matching tabTitles[0] and tabTitles[1].
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private TabAdapter tabAdapter;
    /**
     * Written by the player's user-action listener on entering or leaving fullscreen.
     */
    private int currentAction;
    /**
     * The list row passed in the intent as "ROW". Its id is sent as aid in every request.
     * initViews replaces a missing row with an empty one, so reading the id does not throw.
     */
    private FirstFragListBean.DataBean.RowsBean rowsBean = null;
    /**
     * Kept as a field so the listeners built inside bindView can dismiss the dialog they belong
     * to.
     */
    private BottomDialog shareDialog;
    /**
     * Stays null until getData gets a reply with code 0. onClick checks it, so the actions that
     * read the article cannot run early.
     */
    private VideoDetailBean.DataBean videoDetailBean = null;
    /**
     * Read from the cache under "USER_BEAN". Its id goes into getData and its token into like,
     * collection and report.
     */
    private LoginResultData.User user = null;
    /** The comments' report requests, taken until this screen is destroyed. */
    private Disposable reportSubscription;


    /**
     * Created in initViews before any click can reach onClick, which relies on it for the download
     * permission check.
     */
    protected PermissionChecker permissionChecker;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionChecker.PERMISSION_REQUEST_CODE:
                if (permissionChecker.hasAllPermissionsGranted(grantResults)) {

                    download();
                } else {
                    permissionChecker.showDialog();
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.img_action_collect, R.id.img_action_download, R.id.img_action_like, R.id.img_action_report, R.id.img_action_share})
    public void onClick(View view) {
        if (null == videoDetailBean && view.getId() != R.id.img_action_report) {
            return; // the detail hasn't come yet: like, collect, download and share need it
        }
        switch (view.getId()) {
            case R.id.img_action_collect:
                // 수장
                collection();
                break;
            case R.id.img_action_download:
                // 다운
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                // A download only starts once both storage permissions are held. A missing one
                // sends the flow through onRequestPermissionsResult, which calls download() after
                // the grant.
                if (permissionChecker.isLackPermissions(permissions)) {
                    permissionChecker.requestPermissions();
                } else {
                    download();
                }

                break;
            case R.id.img_action_like:
                // 좋다
                like();
                break;
            case R.id.img_action_report:
                // 신고
                dialogReport();
                break;
            case R.id.img_action_share:
                // 공유
                shareDialog = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                Button cancelBtn = v.findViewById(R.id.stv_suggestion_submit);
                                TextView weixinTv = v.findViewById(R.id.tv_weixin);
                                TextView pengyouquanTv = v.findViewById(R.id.tv_pengyouquan);
                                TextView weiboTv = v.findViewById(R.id.tv_weibo);
                                cancelBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        shareDialog.dismiss();
                                    }
                                });
                                // tv_weixin passes 0 and tv_pengyouquan passes 1 to the same
                                // Global.wxShare call. That int is the only thing that differs
                                // between them.
                                weixinTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Global.wxShare(VideoDetailActivity.this, 0, videoDetailBean.getArticle().getId(), videoDetailBean.getArticle().getTitle(), videoDetailBean.getArticle().getContent());
                                        shareDialog.dismiss();
                                    }
                                });
                                pengyouquanTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Global.wxShare(VideoDetailActivity.this, 1, videoDetailBean.getArticle().getId(), videoDetailBean.getArticle().getTitle(), videoDetailBean.getArticle().getContent());
                                        shareDialog.dismiss();
                                    }
                                });
                                weiboTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Global.wbShare(VideoDetailActivity.this, videoDetailBean.getArticle().getId(), videoDetailBean.getArticle().getTitle(), videoDetailBean.getArticle().getContent());
                                        shareDialog.dismiss();
                                    }
                                });
                            }
                        });
                // The layout must hold the four ids looked up in bindView, or findViewById returns
                // null there and the setOnClickListener calls fail.
                shareDialog.setLayoutRes(R.layout.dialog_share_layout);
                shareDialog.setTag("BottomDialog");

                shareDialog.show();
                break;
        }
    }

    /**
     * 底部
     */
    public void dialogReport() {
        // Every sheet item does the same thing: it stores the value passed as which under "type"
        // in params, then calls report(), which adds the token and aid and posts. Cancel is turned
        // off both by the flag and by outside touches, so the sheet closes only through its own
        // controls.
        new ActionSheetDialog(this).builder()
                .setTitle("选择举报原因")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("抄袭、版权问题", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {


                        params.put("type", which);
                        report();
                    }
                })
                .addSheetItem("反对、色情、政治敏感内容", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        params.put("type", which);
                        report();
                    }
                })
                .addSheetItem("广告、刷屏等垃圾信息", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        params.put("type", which);
                        report();
                    }
                })
                .addSheetItem("与主题无关的恶意言论", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        params.put("type", which);
                        report();
                    }
                })
                .addSheetItem("其他", ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        params.put("type", which);
                        report();
                    }
                })
                .show();
    }

    /**
     * Copies the article's fields into a VideoDownloadBean and attaches it as extra1 to an
     * OkDownload task keyed by the video URL. That way the download list can show the article
     * without another request. The task is saved before it starts, and restore then brings back
     * the manager's unfinished tasks.
     */
    private void download() {
        VideoDownloadBean vdb = new VideoDownloadBean();
        VideoDetailBean.DataBean.ArticleBean ab = videoDetailBean.getArticle();
        vdb.setId(ab.getId());
        vdb.setCategoryId(ab.getCategoryId());
        vdb.setAdditionnum(ab.getAdditionnum());
        vdb.setCollectionnum(ab.getCollectionnum());
        vdb.setCommentnum(ab.getCommentnum());
        vdb.setImg(ab.getImg());
        vdb.setContent(ab.getContent());
        vdb.setLength(ab.getLength());
        vdb.setCreateDate(ab.getCreateDate());
        vdb.setPalynum(ab.getPalynum());
        vdb.setUrl(ab.getUrl());
        vdb.setTitle(ab.getTitle());
        vdb.setUpdateDate(ab.getUpdateDate());
        vdb.setCommentnum(ab.getCommentnum());
        vdb.setThumbsnum(ab.getThumbsnum());
        String downloadUrl = ab.getUrl();

        // The same URL is both the task tag and the request address, so a second download of one
        // video reuses that tag.
        GetRequest<File> request = OkGo.get(downloadUrl);

        OkDownload.request(downloadUrl, request)
                .extra1(vdb)
                .save()
                .start();
        OkDownload.restore(DownloadManager.getInstance().getDownloading());
        // The dialog cannot be closed by an outside touch. Its confirm button opens
        // MyDownloadActivity and then dismisses the dialog.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_downloa_layout, false)
                .canceledOnTouchOutside(false).build();
        ((TextView) dialog.getCustomView().findViewById(R.id.tv_down_title)).setText("该文件已成功添加到下载队列中");
        dialog.getCustomView().findViewById(R.id.stv_suggestion_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(VideoDetailActivity.this, MyDownloadActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 좋다
     */
    private void like() {
        // isThumbed is read before the request and captured by the callback. With isthumb 1, type
        // is "2" and success flips it to 0 and the plain like icon. With isthumb 0, type is "1"
        // and success sets 1 and like_selected.
        boolean isThumbed = videoDetailBean.getArticle().getIsthumb() != 1 ? false : true;
        params.put("token", user.getToken());
        params.put("aid", rowsBean.getId());
        params.put("type", isThumbed ? "2" : "1");
        OkGo.<CommentsResultBean>post("http://203.0.113.10/video/api/thumb")
                .params(params)
                .execute(new JsonAndStringCallBack<CommentsResultBean>(this) {
                    @Override
                    public void onError(Response<CommentsResultBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<CommentsResultBean> response) {
                        super.onSuccess(response);
                        ToastUtils.showLong(response.body().getMessage());
                        // Code 999 opens LoginActivity. Code 0 is the only case that changes local
                        // state. The server message is toasted in every case first.
                        if (response.body().getCode() == 999) {
                            ActivityUtils.startActivity(VideoDetailActivity.this, LoginActivity.class);
                        } else if (response.body().getCode() == 0) {
                            //刷新
                            if (isThumbed) {
                                videoDetailBean.getArticle().setIsthumb(0);
                            } else {
                                videoDetailBean.getArticle().setIsthumb(1);
                            }

                            //刷新 状态
                            if (videoDetailBean.getArticle().getIsthumb() == 1) {
                                imgActionLike.setImageResource(R.drawable.like_selected);
                            } else {
                                imgActionLike.setImageResource(R.drawable.like);
                            }
                        }
                    }
                });
    }

    /**
     * 수장
     */
    private void collection() {
        // Works like like(): iscollection 1 sends type "2" and success sets it to 0. Any other
        // value sends "1" and success sets 1. The icon then follows the new flag.
        boolean isCollectioned = videoDetailBean.getArticle().getIscollection() != 1 ? false : true;
        params.put("token", user.getToken());
        params.put("aid", rowsBean.getId());
        params.put("type", isCollectioned ? "2" : "1");
        OkGo.<CommentsResultBean>post("http://203.0.113.10/video/api/collection")
                .params(params)
                .execute(new JsonAndStringCallBack<CommentsResultBean>(this) {
                    @Override
                    public void onError(Response<CommentsResultBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<CommentsResultBean> response) {
                        super.onSuccess(response);
                        ToastUtils.showLong(response.body().getMessage());
                        if (response.body().getCode() == 999) {
                            ActivityUtils.startActivity(VideoDetailActivity.this, LoginActivity.class);
                        } else if (response.body().getCode() == 0) {
                            //刷新
                            if (isCollectioned) {
                                videoDetailBean.getArticle().setIscollection(0);
                            } else {
                                videoDetailBean.getArticle().setIscollection(1);
                            }

                            //刷新 状态
                            if (videoDetailBean.getArticle().getIscollection() == 1) {
                                imgActionCollect.setImageResource(R.drawable.collect_selected);
                            } else {
                                imgActionCollect.setImageResource(R.drawable.collect);
                            }
                        }
                    }
                });

    }

    /**
     * 신고
     */
    private void report() {

        // Adds the token and aid on top of the "type" that dialogReport put in params. The aid is
        // always the row's id, even when a comment event opened the dialog.
        params.put("token", user.getToken());
        params.put("aid", rowsBean.getId());
        OkGo.<CommentsResultBean>post("http://203.0.113.10/video/api/report")
                .params(params)
                .execute(new JsonAndStringCallBack<CommentsResultBean>(this) {
                    @Override
                    public void onError(Response<CommentsResultBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<CommentsResultBean> response) {
                        super.onSuccess(response);
                        // On code 0 the server message is toasted, and then a fixed success toast
                        // is shown as well.
                        ToastUtils.showLong(response.body().getMessage());
                        if (response.body().getCode() == 999) {
                            ActivityUtils.startActivity(VideoDetailActivity.this, LoginActivity.class);
                        } else if (response.body().getCode() == 0) {
                            ToastUtils.showLong("提交成功！");
                        }
                    }
                });

    }


    @Override
    public void initViews() {
        // The base toolbar title is hidden on this screen.
        toolBarTitle.setVisibility(View.GONE);
        permissionChecker = new PermissionChecker(this);
        user = (LoginResultData.User) CacheUtils.getInstance().getSerializable("USER_BEAN");
        this.rowsBean = (FirstFragListBean.DataBean.RowsBean) getIntent().getSerializableExtra("ROW");
        if (null == this.rowsBean) {
            this.rowsBean = new FirstFragListBean.DataBean.RowsBean();
        }
        jcVideo.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Returning false consumes nothing, so touches on the thumbnail still reach the player's
        // own handling.
        jcVideo.thumbImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        // The request runs before the RxBus subscription is made. Both finish before any click or
        // bus event can use them.
        getData();
        RxBus.getDefault().register(this);
        // Bus events are handled on the main thread because dialogReport builds a dialog. A null
        // comment is ignored.
        reportSubscription = RxBus.getDefault().ofType(CommentsBean.DataBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommentsBean.DataBean>() {
                    @Override
                    public void accept(CommentsBean.DataBean comment) throws Exception {
                        if (null != comment) {
                            dialogReport();
                        }

                    }
                });

    }

    private void getData() {
        // userId and aid go in here, so the reply's isthumb and iscollection flags reflect this
        // user and this article.
        params.put("userId", user.getId());
        params.put("aid", rowsBean.getId());
        OkGo.<VideoDetailBean>post("http://203.0.113.10/video/api/getArticleById")
                .params(params)
                .execute(new JsonAndStringCallBack<VideoDetailBean>(this) {

                    @Override
                    public void onError(Response<VideoDetailBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<VideoDetailBean> response) {
                        super.onSuccess(response);
                        // A null body does nothing. A body with a non-zero code only toasts its
                        // message. A body with code 0 stores the data, starts playback, sets both
                        // icons from the flags, loads the cover into the player thumbnail and
                        // builds the tabs.
                        if (null != response.body() && response.body().getCode() == 0) {
                            videoDetailBean = response.body().getData();
                            onSetVideoPlay(videoDetailBean.getArticle().getUrl());
                            imgActionLike.setImageResource(videoDetailBean.getArticle().getIsthumb() == 1 ? R.drawable.like_selected : R.drawable.like);
                            imgActionCollect.setImageResource(videoDetailBean.getArticle().getIscollection() == 1 ? R.drawable.collect_selected : R.drawable.collect);
                            Glide.with(VideoDetailActivity.this)
                                    .load(videoDetailBean.getArticle().getImg())
                                    .into(jcVideo.thumbImageView);
                            initFragmentViewPager();
                        } else if (null != response.body()) {
                            ToastUtils.showLong(response.body().getMessage());
                        }
                    }

                });

    }

    public void onSetVideoPlay(String urls) {
        // The start button is clicked in code, so playback begins as soon as the detail arrives.
        jcVideo.setUp(urls, JZVideoPlayer.SCREEN_WINDOW_NORMAL, videoDetailBean.getArticle().getTitle());
        jcVideo.startButton.performClick();
        // The listener is a static hook on JZVideoPlayer. It hides the navigation bar while the
        // player is fullscreen and restores the normal system UI when it leaves fullscreen.
        JZVideoPlayer.setJzUserAction((type, url, screen, objects) -> {

            // 7: entering fullscreen, hide system bars
            if (type == JZUserAction.ON_ENTER_FULLSCREEN) {
                currentAction = JZUserAction.ON_ENTER_FULLSCREEN;

                View decorView = getWindow().getDecorView();
                int uiOptions = 0;
                // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from KitKat, so older versions only
                // hide the navigation bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                } else {
                    uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                }
                decorView.setSystemUiVisibility(uiOptions);
            }
            // 8: leaving fullscreen, restore system bars
            if (type == JZUserAction.ON_QUIT_FULLSCREEN) {
                currentAction = JZUserAction.ON_QUIT_FULLSCREEN;

                View decorView = getWindow().getDecorView();

                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        });
    }




    private void initFragmentViewPager() {
        // Both fragments get the same article object. tabTitles needs at least two entries.
        mFragmentList.add(VideoDownloadingFragment.newInstance(VideoDetailListFragment.class, tabTitles[0], videoDetailBean.getArticle()));
        mFragmentList.add(VideoComentsFragment.newInstance(VideoComentsFragment.class, tabTitles[1], videoDetailBean.getArticle()));
        tabAdapter = new TabAdapter(getSupportFragmentManager(), tabTitles, mFragmentList);
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The minimum width is an eighth of the screen, for example 1080 / 8 = 135 px on a
        // 1080-pixel-wide screen.
        mTabLayout.setMinimumWidth(ScreenUtils.getScreenWidth() / 8);
        mTabLayout.setupWithViewPager(mViewPager);
        // Posted so the indicator is adjusted after the tab layout has been attached to the pager
        // and laid out.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                SetTabWidth.setIndicator(mTabLayout, 55, 55);
            }
        });
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_videodetail_tab_layout;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the static user-action hook and releases playback whenever the screen pauses.
        // onSetVideoPlay is the only place that installs the hook again.
        JZVideoPlayer.setJzUserAction(null);
        JZVideoPlayer.releaseAllVideos();
        MyJZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onBackPressedSupport() {
        // The player handles back first, for example to leave fullscreen. The screen closes only
        // when the player does not consume it.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to onBackPressed and returns true, so the default key handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Ends the RxBus registration and the comment subscription made in initViews, so no report
        // dialog can open for a destroyed screen.
        super.onDestroy();
        RxBus.getDefault().unregister(VideoDetailActivity.this);
        reportSubscription.dispose();

    }
}
