/*
 * Binds VideoComentsFragment's views: the RecyclerView and refresh layout by id, the et_address
 * EditText with a text watcher that reports each finished edit to etComentsChanged, and the
 * imgbtn_comments ImageView whose clicks go to onClick. unbind undoes every binding once.
 */
package com.lannorio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannorio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoComentsFragment_ViewBinding implements Unbinder {
  private VideoComentsFragment target;

  private View editTextView;

  /**
   * The same watcher instance must be kept, because removeTextChangedListener removes only the
   * object that was added.
   */
  private TextWatcher editTextViewTextWatcher;

  private View imgBtnCommentsView;

  @UiThread
  public VideoComentsFragment_ViewBinding(final VideoComentsFragment target, View source) {
    this.target = target;

    View view;
    target.fragRecyviewMain = Utils.findRequiredViewAsType(source, R.id.frag_recyview_main, "field 'fragRecyviewMain'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.et_address, "field 'editText' and method 'etComentsChanged'");
    // castView checks that the view found above is an EditText before storing it; the untyped view
    // is still kept in editTextView for unbind.
    target.editText = Utils.castView(view, R.id.et_address, "field 'editText'", EditText.class);
    editTextView = view;
    // Only afterTextChanged forwards, passing the Editable after each change; the other two
    // callbacks are left empty.
    editTextViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.etComentsChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(editTextViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.imgbtn_comments, "field 'imgBtnComments' and method 'onClick'");
    target.imgBtnComments = Utils.castView(view, R.id.imgbtn_comments, "field 'imgBtnComments'", ImageView.class);
    imgBtnCommentsView = view;
    // Debounced, so rapid repeat taps on the comment button are filtered before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoComentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than touch the released views.
    this.target = null;

    target.fragRecyviewMain = null;
    target.refreshLayout = null;
    target.editText = null;
    target.imgBtnComments = null;

    ((TextView) editTextView).removeTextChangedListener(editTextViewTextWatcher);
    editTextViewTextWatcher = null;
    editTextView = null;
    imgBtnCommentsView.setOnClickListener(null);
    imgBtnCommentsView = null;
  }
}
