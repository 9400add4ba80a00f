/*
 * Looks up the back button and the WebView of ETCQuestionActivity by id and assigns them to its
 * fields. unbind clears both fields and can be called only once.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class ETCQuestionActivity_ViewBinding implements Unbinder {
  private ETCQuestionActivity target;

  @UiThread
  public ETCQuestionActivity_ViewBinding(ETCQuestionActivity target) {
    // The window's decor view is the root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ETCQuestionActivity_ViewBinding(ETCQuestionActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the expected type.
    target.etc_question_back = Utils.findRequiredViewAsType(source, R.id.etc_question_back, "field 'etc_question_back'", ImageView.class);
    target.etc_question_webView = Utils.findRequiredViewAsType(source, R.id.etc_question_webView, "field 'etc_question_webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ETCQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call throw.
    this.target = null;

    target.etc_question_back = null;
    target.etc_question_webView = null;
  }
}
