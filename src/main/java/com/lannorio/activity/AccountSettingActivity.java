/*
 * Lets the user change the avatar, nickname and signature and send them to the server. Tapping the
 * avatar opens a single-image gallery picker through changeHead. The chosen image is previewed at
 * once and then uploaded by uploadImg, which stores the returned URL in the url field and in the
 * cache. Submitting calls updateUserInfo, which sends the cached token, both text fields and url,
 * then caches the new texts and opens SettingActivity. The avatar upload has to finish before
 * submit for the new image to be included.
 */
package com.lannorio.activity;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caimuhao.rxpicker.RxPicker;
import com.caimuhao.rxpicker.bean.ImageItem;
import com.caimuhao.rxpicker.utils.RxPickerImageLoader;
import com.lannorio.R;
import com.lannorio.base.BaseKnifeActivity;
import com.lannorio.bean.login.ImageResultData;
import com.lannorio.bean.login.UserInfoResultData;
import com.lannorio.http.JsonAndStringCallBack;
import com.lannorio.utils.Toastor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class AccountSettingActivity extends BaseKnifeActivity {

    @BindView(R.id.changehead)
    ImageButton imgBtn;
    @BindView(R.id.nickname_et)
    EditText nickname;
    @BindView(R.id.sign_et)
    EditText sign;
    @BindView(R.id.submit_btn)
    Button submit;

    /**
     * Set only by a successful upload response and read by updateUserInfo as headimg; as an
     * unassigned field it is null until then, so a submit made before the upload returns carries
     * no image URL.
     */
    private String url;

    @Override
    public void initViews() {
        //初始化Picker
        RxPicker.init(new GlideImageLoader());
        // The submit button gets its listener here, while the avatar button is wired by the
        // @OnClick method below.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserInfo();
            }
        });
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_account_setting;
    }

    @OnClick(R.id.changehead)
    public void onClick(View view) {
        changeHead();
    }

    /**
     * Opens the picker, and the Consumer runs when the user confirms a selection, so the preview
     * and the upload both happen inside that callback.
     */
    public void changeHead() {
        //获取相册单张图片
        RxPicker.of()
                .start(this)
                .subscribe(new Consumer<List<ImageItem>>() {
                    @Override
                    public void accept(@NonNull List<ImageItem> imageItems) throws Exception {
                        Log.i("www", "返回时间: " + imageItems.size());
                        // Only the first returned item is used, so picking several images still
                        // changes the avatar to just one.
                        ImageItem image = imageItems.get(0);
                        String path = image.getPath();
                        LogUtils.d("dev:@@path = ", path);
                        // The local file is shown right away, before the server has accepted it,
                        // so a failed upload still leaves the new picture on the button.
                        Glide.with(AccountSettingActivity.this)
                                .load(path)
                                .apply(new RequestOptions()
                                        .error(R.drawable.ic_preview_image)
                                        .centerCrop()
                                ).into(imgBtn);
                        // The picked path is wrapped as a File so it can be sent as a multipart
                        // form field.
                        File temp = new File(path);
                        uploadImg(temp);
                    }
                });
    }

    /**
     * Posts the file as imgFile, and on success records the server URL for the later profile
     * update.
     */
    private void uploadImg(File temp) {
        PostRequest<ImageResultData> postRequest = OkGo.<ImageResultData>post("http://203.0.113.1/video/api/upload_json")
                .params("imgFile", temp);
        postRequest.execute(new JsonAndStringCallBack<ImageResultData>(AccountSettingActivity.this) {
            @Override
            public void onError(Response<ImageResultData> response) {
                super.onError(response);
                Toastor.showToast(AccountSettingActivity.this, "连接服务器失败，检查网络");
                LogUtils.d("dev:", "连接服务器失败，检查网络");
            }

            @Override
            public void onSuccess(Response<ImageResultData> response) {
                super.onSuccess(response);
                // With no usable body nothing is stored, and url keeps whatever value an earlier
                // upload set.
                if (!response.isSuccessful() || response.body() == null) {
                    LogUtils.d("dev:", "上传图片失败");
                    return;
                }
                // Only error 0 counts as success; any other value is ignored without a message, so
                // the user is not told the upload failed.
                if (response.body().getError() == 0) {
                    AccountSettingActivity.this.url = response.body().getUrl();
                    LogUtils.d("dev:@@@url = ", AccountSettingActivity.this.url);
                    CacheUtils culs = CacheUtils.getInstance();
                    // USER_HEAD_IMG is the same key the login flow writes, so it replaces the
                    // avatar URL cached at sign-in.
                    culs.put("USER_HEAD_IMG", AccountSettingActivity.this.url);
                }
            }
        });
    }

    /**
     * The token comes from the cache under USER_TOKEN, which BindPhoneActivity writes after a
     * login.
     */
    private void updateUserInfo() {
        CacheUtils culs = CacheUtils.getInstance();
        PostRequest<UserInfoResultData> postRequest = OkGo.<UserInfoResultData>post("http://203.0.113.1/video/api/updateUser")
                .params("token", culs.getString("USER_TOKEN"))
                .params("nickname", nickname.getText().toString())
                .params("sign", sign.getText().toString())
                .params("headimg", url);
        postRequest.execute(new JsonAndStringCallBack<UserInfoResultData>(AccountSettingActivity.this) {
            @Override
            public void onError(Response<UserInfoResultData> response) {
                super.onError(response);
                Toastor.showToast(AccountSettingActivity.this, "连接服务器失败，检查网络");
                LogUtils.d("dev:", "连接服务器失败，检查网络");
            }

            @Override
            public void onSuccess(Response<UserInfoResultData> response) {
                super.onSuccess(response);
                // A non-zero code returns without a toast, and the cached nickname and signature
                // are changed only after the server accepts them.
                if (!response.isSuccessful() || response.body().getCode() != 0) {
                    return;
                }
                CacheUtils cul = CacheUtils.getInstance();
                // The fields are read again when the response arrives, so any edit made while the
                // request was pending is what ends up cached.
                cul.put("USER_NICK_NAME", nickname.getText().toString());
                cul.put("USER_SIGN", sign.getText().toString());
                LogUtils.d("dev:", "修改用户信息成功");
                Toastor.showToast(AccountSettingActivity.this, response.body().getMessage());
                // SettingActivity is started and this screen finished, so Back does not return to
                // the edited form.
                ActivityUtils.startActivity(AccountSettingActivity.this,
                        SettingActivity.class);
                AccountSettingActivity.this.finish();
            }
        });
    }

    /**
     * Loads picker thumbnails with Glide, resized to the width and height the picker asks for and
     * center-cropped, with the same fallback drawable as the avatar preview.
     */
    class GlideImageLoader implements RxPickerImageLoader {
        @Override
        public void display(ImageView imageView, String path, int width, int height) {
            Glide.with(imageView.getContext())
                    .load(path)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_preview_image)
                            .centerCrop()
                            .override(width, height)
                    ).into(imageView);
        }
    }
}
