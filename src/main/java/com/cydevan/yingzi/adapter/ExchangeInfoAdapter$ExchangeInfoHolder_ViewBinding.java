/*
 * Connects an ExchangeInfoHolder to its five row views. The constructor finds the icon, amount,
 * nickname, description and time views by id in the source view and stores each in the holder's
 * matching field. unbind nulls all five fields and then drops the target. Each lookup is required,
 * so a layout missing one of these ids fails at bind time rather than later.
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

import io.github.rockerhieu.emojicon.EmojiconTextView;

 public class ExchangeInfoAdapter$ExchangeInfoHolder_ViewBinding<T extends ExchangeInfoAdapter.ExchangeInfoHolder>
         implements
         Unbinder {
   protected T target;

   @UiThread
   public ExchangeInfoAdapter$ExchangeInfoHolder_ViewBinding(T target, View source) {
     this.target = target;

     target.mUserInfoIcon = Utils.findRequiredViewAsType(source, R.id.user_info_icon, "field 'mUserInfoIcon'",
             ImageView.class);
     target.mExchangeAccount = Utils.findRequiredViewAsType(source, R.id.exchange_account, "field 'mExchangeAccount'",
             TextView.class);
     target.mAccountUserName = Utils.findRequiredViewAsType(source, R.id.account_user_name,
             "field 'mAccountUserName'", EmojiconTextView.class);
     target.mExchangeDes = Utils.findRequiredViewAsType(source, R.id.exchange_des, "field 'mExchangeDes'",
             EmojiconTextView.class);
     target.mExchangeTime = Utils.findRequiredViewAsType(source, R.id.exchange_time, "field 'mExchangeTime'",
             EmojiconTextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
     T target = this.target;
     // A second unbind finds target already null and throws, so this unbinder can be used only
     // once.
     if (target == null) throw new IllegalStateException("Bindings already cleared.");

     target.mUserInfoIcon = null;
     target.mExchangeAccount = null;
     target.mAccountUserName = null;
     target.mExchangeDes = null;
     target.mExchangeTime = null;

     this.target = null;
   }
 }
