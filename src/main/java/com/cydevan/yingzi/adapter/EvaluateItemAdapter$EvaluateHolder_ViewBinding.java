/*
 * Connects an EvaluateHolder to its row views. The constructor looks up the count and name views
 * in the source view and stores them in the holder's fields, and unbind sets them back to null.
 * Construction must come first. unbind may run once, since a second call finds target already
 * cleared and throws.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

 public class EvaluateItemAdapter$EvaluateHolder_ViewBinding<T extends EvaluateItemAdapter.EvaluateHolder> implements
         Unbinder {
   protected T target;

   @UiThread
   public EvaluateItemAdapter$EvaluateHolder_ViewBinding(T target, View source) {
     this.target = target;

     target.mEvaluateCount = Utils.findRequiredViewAsType(source, R.id.evaluate_count, "field 'mEvaluateCount'",
             TextView.class);
     target.mEvaluateName = Utils.findRequiredViewAsType(source, R.id.evaluate_name, "field 'mEvaluateName'",
             EmojiconTextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
     T target = this.target;
     if (target == null) throw new IllegalStateException("Bindings already cleared.");

     target.mEvaluateCount = null;
     target.mEvaluateName = null;

     this.target = null;
   }
 }
