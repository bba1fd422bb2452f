/*
 * Shows the action row under a broadcast. It can show a close panel for the publisher's own
 * ordinary broadcast, a sign-up panel for party broadcasts, or a closed label. The constructor
 * inflates the layout into the view itself and binds the child fields. initBroadcastInfo then
 * hides every panel and re-shows only the one that fits the broadcast's type, its state and the
 * logged-in user. It wires click handlers that pass the broadcast and an action tag to the
 * listener, which the handlers read only at click time.
 */
package com.cydevan.yingzi.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.event.RecyclerViewItemClickListener;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.widget.radius.RadiusTextView;

public class BroadcastOperationView extends LinearLayout {

    /**
     * ButterKnife.bind fills these fields from ids in layout_broadcast_operation. They stay
     * non-private so the binding class in this package can assign them.
     */
    @BindView(R.id.close_normal_broadcast)
    TextView mCloseNormalBroadcast;
    @BindView(R.id.close_normal_broadcast_notice)
    TextView mCloseNormalBroadcastNotice;
    @BindView(R.id.broadcast_normal_operation)
    LinearLayout mBroadcastNormalOperation;
    @BindView(R.id.entry_broadcast_operation)
    TextView mEntryBroadcastOperation;
    @BindView(R.id.entry_broadcast_check)
    RadiusTextView mEntryBroadcastCheck;
    @BindView(R.id.broadcast_entry_operation)
    LinearLayout mBroadcastEntryOperation;

    /**
     * Receives every forwarded click; while it is null, taps on the wired buttons do nothing.
     */
    private RecyclerViewItemClickListener<RosebarBroadcast.BroadcastInfo> itemClickListener;
    private Context context;
    @BindView(R.id.broadcast_normal_status_close)
    TextView mBroadcastStatusClose;

    /**
     * The one- and two-argument constructors pass null attributes and a default style attribute of
     * 0 on to the full constructor.
     */
    public BroadcastOperationView(Context context) {
        this(context, null);
    }

    public BroadcastOperationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BroadcastOperationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_broadcast_operation, this);
        this.context = context;
        // This must follow inflate so the ids can be found among this view's children; a missing
        // id makes bind throw.
        ButterKnife.bind(this);
    }

    /**
     * The same view can be refilled for another broadcast, so each call first hides all three
     * panels and reassigns listeners on the controls it shows. isFromMyBroadcasts matters only for
     * type 1. For a type other than 1 or 2 the row stays empty.
     */
    public void initBroadcastInfo(final RosebarBroadcast.BroadcastInfo info, boolean isFromMyBroadcasts) {
        mBroadcastNormalOperation.setVisibility(GONE);
        mBroadcastEntryOperation.setVisibility(GONE);
        mBroadcastStatusClose.setVisibility(GONE);
        RosebarBroadcast.BroadcastContentInfo broadcastContentInfo = info.getBroadcastContentInfo();
        // The notice depends only on the logged-in user's sex value. A value of 2 gives the
        // sentence asking the user to end the broadcast once a suitable man is found; any other
        // value gives the one about a woman.
        if (UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2) {
            mCloseNormalBroadcastNotice.setText("如已约到合适的男士，记得结束广播哦");
        } else {
            mCloseNormalBroadcastNotice.setText("如已约到合适的女士，记得结束广播哦");
        }
        switch (broadcastContentInfo.getBroadcastType()) {
            // normal broadcast
            case 1:
                // The close panel needs all three conditions: the logged-in user is the publisher,
                // the caller passed true, and the state is 1. For example, the same user with
                // state 2 falls through to the else branch.
                if (UserCache.getInstance().getLoginUserId() == info.getPublishUserInfo().getUserInfo().getUid()
                        && isFromMyBroadcasts && info.getBroadcastState() == 1) {
                    mBroadcastNormalOperation.setVisibility(VISIBLE);
                    mCloseNormalBroadcast.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemClickListener != null) {
                                // Position is always passed as 0. Tag 6 is also sent by the
                                // publisher's end-sign-up button in the party branch.
                                itemClickListener.onItemClick(view, 0, info, 6);
                            }
                        }
                    });
                } else {
                    // A non-qualifying ordinary broadcast with state 2 shows the closed label; any
                    // other state leaves the row empty.
                    if (info.getBroadcastState() == 2) {
                        mBroadcastStatusClose.setVisibility(VISIBLE);
                    }
                }
                break;
            // party broadcast with sign-up
            case 2:
                // A party counts as ended when either isStopped or broadcastState equals 2. Its
                // entry button then reads "已结束" (ended) on the disabled background, while the
                // count button stays active.
                if (info.getIsStopped() == 2 || info.getBroadcastState() == 2) {
                    mBroadcastEntryOperation.setVisibility(VISIBLE);
                    mEntryBroadcastOperation.setText("已结束");
                    mEntryBroadcastOperation.setBackgroundResource(R.drawable.opreation_cannot_bg);
                    mEntryBroadcastOperation.setTextColor(CommonUtils.getColor(context, R.color.white));
                    // This no-op listener replaces one left over from an earlier call, so tapping
                    // the ended button does nothing.
                    mEntryBroadcastOperation.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    // The count label reads "查看报名" (view sign-ups) for 0, and "查看报名(3)" for a
                    // count of 3.
                    if (info.getTotalApplyUserNum() == 0) {
                        mEntryBroadcastCheck.setText("查看报名");
                    } else {
                        mEntryBroadcastCheck.setText("查看报名" + "(" + info.getTotalApplyUserNum() + ")");
                    }
                    mEntryBroadcastCheck.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemClickListener != null) {
                                // Tag 8 comes from the count button in both the ended branch and
                                // the open branch.
                                itemClickListener.onItemClick(view, 0, info, 8);
                            }
                        }
                    });
                } else {
                    mBroadcastEntryOperation.setVisibility(VISIBLE);
                    // On an open party the publisher gets "结束报名" (end sign-up), which reports tag
                    // 6 like the close button of ordinary broadcasts.
                    if (UserCache.getInstance().getLoginUserId() == info.getPublishUserInfo().getUserInfo().getUid()) {
                        mEntryBroadcastOperation.setText("结束报名");
                        mEntryBroadcastOperation.setBackgroundResource(R.drawable.opreation_broadcast_bg);
                        mEntryBroadcastOperation.setTextColor(CommonUtils.getColor(context, R.color.end_broadcast_bg));
                        mEntryBroadcastOperation.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(view, 0, info, 6);
                                }
                            }
                        });
                    } else {
                        // For other users, an isApplied value of 1 shows a disabled "已报名" (signed
                        // up) button with a no-op listener. Any other value offers "报名" (sign up).
                        boolean isApply = info.getIsApplied() == 1;
                        if (isApply) {
                            mEntryBroadcastOperation.setText("已报名");
                            mEntryBroadcastOperation.setBackgroundResource(R.drawable.opreation_cannot_bg);
                            mEntryBroadcastOperation.setTextColor(CommonUtils.getColor(context, R.color.white));
                            mEntryBroadcastOperation.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                        } else {
                            if (UserCache.getInstance().getLoginUserId() == info.getPublishUserInfo().getUserInfo().getUid()) {
                                mEntryBroadcastOperation.setText("报名");
                                mEntryBroadcastOperation.setBackgroundResource(R.drawable.opreation_cannot_bg);
                                mEntryBroadcastOperation.setTextColor(CommonUtils.getColor(context, R.color.gray_c6));
                                mEntryBroadcastOperation.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                            } else {
                                // Only this path reports tag 7, and it uses the active apply
                                // background.
                                mEntryBroadcastOperation.setText("报名");
                                mEntryBroadcastOperation.setBackgroundResource(R.drawable.apply_broadcast_bg);
                                mEntryBroadcastOperation.setTextColor(CommonUtils.getColor(context, R.color.white));
                                mEntryBroadcastOperation.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (itemClickListener != null) {
                                            itemClickListener.onItemClick(view, 0, info, 7);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    // The count label and the tag-8 handler are the same as in the ended branch.
                    if (info.getTotalApplyUserNum() == 0) {
                        mEntryBroadcastCheck.setText("查看报名");
                    } else {
                        mEntryBroadcastCheck.setText("查看报名" + "(" + info.getTotalApplyUserNum() + ")");
                    }
                    mEntryBroadcastCheck.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(view, 0, info, 8);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * May be called after initBroadcastInfo, because the handlers read this field when clicked.
     * Passing null silences every click.
     */
    public void setListener(RecyclerViewItemClickListener<RosebarBroadcast.BroadcastInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
