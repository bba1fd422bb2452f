/*
 * Fills the activity's view fields by id and sends commit-button clicks to its onClick through a
 * debouncing listener; unbind undoes both. Every lookup is required, so a layout that lacks one of
 * these ids, or holds the wrong view type, makes the constructor fail. The constructor is marked
 * for the UI thread.
 */
package com.cydevan.yingzi.ui.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class SendAliRedPacketActivity_ViewBinding<T extends SendAliRedPacketActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can detach the click listener from the commit button.
     */
    private View commitView;

    @UiThread
    public SendAliRedPacketActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mAliRedPacketMoneyCountTitle = Utils.findRequiredViewAsType(source, R.id.ali_red_packet_money_count_title, "field 'mAliRedPacketMoneyCountTitle'", TextView.class);
        target.mAliRedPacketMoneyCount = Utils.findRequiredViewAsType(source, R.id.ali_red_packet_money_count, "field 'mAliRedPacketMoneyCount'", EditText.class);
        target.mAliRedPacketNotice = Utils.findRequiredViewAsType(source, R.id.ali_red_packet_notice, "field 'mAliRedPacketNotice'", EmojiconEditText.class);
        // One lookup serves both the field and the click binding; castView then checks that the
        // view is a Button.
        View view = Utils.findRequiredView(source, R.id.ali_red_packet_commit, "field 'mAliRedPacketCommit' and method 'onClick'");
        target.mAliRedPacketCommit = Utils.castView(view, R.id.ali_red_packet_commit, "field 'mAliRedPacketCommit'", Button.class);
        commitView = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap does not start
        // two sends.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mAliRedPacketNoticeTitle = Utils.findRequiredViewAsType(source, R.id.ali_red_packet_notice_title, "field 'mAliRedPacketNoticeTitle'", TextView.class);
        target.mAliRedPacketNoticeDes = Utils.findRequiredViewAsType(source, R.id.ali_red_packet_notice_des, "field 'mAliRedPacketNoticeDes'", TextView.class);
        target.mAliRedPacketAmount = Utils.findRequiredViewAsType(source, R.id.ali_red_packet_amount, "field 'mAliRedPacketAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        // Target is read into a local before super.unbind, so the fields below are cleared on that
        // reference whatever the base class does with its own.
        T target = this.target;

        super.unbind();

        target.mAliRedPacketMoneyCountTitle = null;
        target.mAliRedPacketMoneyCount = null;
        target.mAliRedPacketNotice = null;
        target.mAliRedPacketCommit = null;
        target.mAliRedPacketNoticeTitle = null;
        target.mAliRedPacketNoticeDes = null;
        target.mAliRedPacketAmount = null;

        // Removing the listener drops the anonymous listener that still holds the activity.
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
