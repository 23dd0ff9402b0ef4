// Stand-in for the RxPicker library (com.caimuhao.rxpicker): the app's image loader hook.
package com.caimuhao.rxpicker.utils;

import android.widget.ImageView;

public interface RxPickerImageLoader {

    void display(ImageView imageView, String path, int width, int height);
}
