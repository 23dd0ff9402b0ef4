/*
 * Shows a caller-chosen layout in a dialog pinned to the bottom edge, full width and as tall as
 * its content. create() stores the FragmentManager that show() later passes to DialogFragment.show
 * with the tag. The setters only fill fields; onCreateView reads the layout, outside-cancel flag
 * and listener, and onStart reads the dim amount.
 */
package com.lannorio.utils.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog along the bottom of the screen showing one layout. Callers configure it with the
 * chained setters, then show() it. The layout is inflated (with the activity as its context) and
 * handed to the ViewListener when the dialog's view is created, after show() has returned, so a
 * listener set right after show() still gets it.
 */
public class BottomDialog extends DialogFragment {

    /**
     * Set only through create(); show() hands it to DialogFragment.show.
     */
    private FragmentManager mManager;
    private ViewListener mViewListener;
    /**
     * Has no default, so setLayoutRes must be called before the dialog's view is created.
     */
    @LayoutRes
    private int mLayoutRes;
    /**
     * Read in onCreateView to decide whether a tap outside the dialog cancels it.
     */
    private boolean mCancelOutside = true;
    /**
     * How dark the screen behind the dialog gets, from 0 (none) to 1 (black); applied in onStart.
     */
    private float mDimAmount = 0.2f;
    private String mDialogTag = "BottomDialog";

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.mManager = manager;
        return dialog;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancelOutside) {
        mCancelOutside = cancelOutside;
        return this;
    }

    public BottomDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public BottomDialog setTag(String tag) {
        mDialogTag = tag;
        return this;
    }

    public void show() {
        show(mManager, mDialogTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, so the inflated layout is the whole dialog.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() already exists here because DialogFragment builds the dialog before asking
        // for its view.
        getDialog().setCanceledOnTouchOutside(mCancelOutside);
        // container only supplies layout params; attachToRoot false leaves adding the view to the
        // fragment.
        View v = LayoutInflater.from(getActivity()).inflate(mLayoutRes, container, false);
        if (mViewListener != null) {
            mViewListener.bindView(v);
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background hides the default dialog frame, so only the layout's
            // own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Done in onStart, once the dialog's window exists, so these attributes replace the
            // default centered dialog size.
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = mDimAmount;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
