/*
 * Connects a MessagePanelHolder to its icon and text views. The constructor finds iv_icon and
 * tv_content in the source view and stores them in the holder, and unbind clears both fields and
 * the target. unbind works once, because a second call finds target already null and throws.
 */
package com.cydevan.yingzi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;

 public class MessagePanelAdapter$MessagePanelHolder_ViewBinding<T extends MessagePanelAdapter.MessagePanelHolder>
         implements Unbinder {
   protected T target;

   @UiThread
   public MessagePanelAdapter$MessagePanelHolder_ViewBinding(T target, View source) {
     this.target = target;

     target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
     target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
     T target = this.target;
     if (target == null) throw new IllegalStateException("Bindings already cleared.");

     target.iv_icon = null;
     target.tv_content = null;

     this.target = null;
   }
 }
