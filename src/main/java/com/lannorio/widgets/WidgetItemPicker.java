/*
 * Shows a bottom-anchored popup with a wheel of items, dims the host window while it is open, and
 * passes the confirmed item to a listener. The constructor inflates the layout, routes both
 * buttons to onClick and builds the popup; initViews hands the data to the wheel, which gets each
 * label from the listener's getText. show dims the activity to half alpha, and onDismiss restores
 * it, so any dismissal undoes the dim. The listener is read at call time, so it can be set after
 * construction.
 */
package com.lannorio.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lannorio.R;

import java.util.List;

public class WidgetItemPicker<T> implements PopupWindow.OnDismissListener, View.OnClickListener {

    private PopupWindow mPickerWindow;
    private Activity mContext;
    private WheelItemRecyclerView mWheel;
    private View mParent;
    private List<T> srcDatas = null;

    public WidgetItemPicker(Activity context, ViewGroup parent, List<T> datas) {
        mContext = context;
        mParent = parent;
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_wheel_picker, parent, false);

        mWheel = contentView.findViewById(R.id.wheel_province);

        contentView.findViewById(R.id.tv_exit).setOnClickListener(this);
        contentView.findViewById(R.id.tv_ok).setOnClickListener(this);

        srcDatas= datas;

        // The final true makes the popup focusable from creation; WRAP_CONTENT height lets the
        // inflated layout decide how tall the sheet is.
        mPickerWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPickerWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        mPickerWindow.setFocusable(true);
        mPickerWindow.setAnimationStyle(R.style.CityPickerAnim);
        mPickerWindow.setOnDismissListener(this);
        
        initViews();
    }

    private void initViews(){
        mWheel.setOnSelectListener(new WheelItemRecyclerView.OnSelectListener() {
            @Override
            public void onSelect(int position) {
            }

            @Override
            public String getText(int position) {
                // Labels are empty until a listener is set, because the wheel already holds the
                // data from the constructor.
                return mOnItemSelectListener != null ? mOnItemSelectListener.getText(position):"";
            }
        });
        mWheel.setData(srcDatas);
    }

    // Sets the alpha of the host activity's window
    private void backgroundAlpha(float bgAlpha) {
        Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; // 0.0 completely transparent, 1.0 opaque
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    private OnItemSelectListener mOnItemSelectListener;

    public WidgetItemPicker setOnItemSelectListener(OnItemSelectListener listener) {
        mOnItemSelectListener = listener;
        return this;
    }

    public void show() {
        // Dimming comes before showing; onDismiss resets alpha to 1, so the two calls must stay
        // paired.
        backgroundAlpha(0.5f);
        mPickerWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_ok){
            // A null item at the selected index, or no listener, skips the callback but the popup
            // still closes.
            if(srcDatas.get(mWheel.getSelected()) != null && mOnItemSelectListener != null){
                mOnItemSelectListener.onItemSelect(srcDatas.get(mWheel.getSelected()));
            }
            mPickerWindow.dismiss();
        }else if(v.getId() == R.id.tv_exit){
            mPickerWindow.dismiss();
        }
    }

    /**
     * Both methods declare their own type parameter, unrelated to the picker's T, so callers
     * receive the item unchecked.
     */
    public interface OnItemSelectListener {
        <T> void onItemSelect(T text);
        <T> String getText(int position);
    }
}
