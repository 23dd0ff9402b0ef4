// Stand-in for the RxPicker library (com.caimuhao.rxpicker): picks one image with the system
// picker (ACTION_GET_CONTENT image/*) and emits its file path; a cancelled pick emits nothing.
package com.caimuhao.rxpicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.caimuhao.rxpicker.bean.ImageItem;
import com.caimuhao.rxpicker.utils.RxPickerImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPicker {

    public static final int REQUEST_CODE = 1;

    /** The system picker draws its own thumbnails, so the app's loader is not needed. */
    public static void init(RxPickerImageLoader loader) {
    }

    public static RxPicker of() {
        return new RxPicker();
    }

    public Observable<List<ImageItem>> start(final FragmentActivity activity) {
        return Observable.create(new ObservableOnSubscribe<List<ImageItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ImageItem>> emitter) {
                PickFragment fragment = new PickFragment();
                fragment.emitter = emitter;
                activity.getSupportFragmentManager().beginTransaction().add(fragment, "RxPicker").commitNow();
                fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                        .setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_CODE);
            }
        });
    }

    /** Headless fragment that receives the picker's result. */
    public static class PickFragment extends Fragment {

        ObservableEmitter<List<ImageItem>> emitter;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (emitter == null) {
                return;
            }
            String path = null;
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                path = toPath(data.getData());
            }
            if (path != null) {
                emitter.onNext(Collections.singletonList(new ImageItem(path)));
            }
            emitter.onComplete();
        }

        /** A file: Uri gives its path; other content is copied into the cache folder. */
        private String toPath(Uri uri) {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                    getContext().getContentResolver().getType(uri));
            File file = new File(getContext().getCacheDir(),
                    "picked_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
            try (InputStream in = getContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return file.getPath();
            } catch (Exception e) {
                Log.w("RxPicker", "cannot read " + uri, e);
                return null;
            }
        }
    }
}
