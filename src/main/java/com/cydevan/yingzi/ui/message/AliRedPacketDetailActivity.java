/*
 * Shows one red packet's details. initContainerView asks the presenter for the envelope by the id
 * from the intent. The answer arrives in dealGetRedPacket, which fills the sender header, note,
 * total amount and a state text. The state text lists one line per taker with name, amount and
 * time, followed by a notice for packets still waiting or expired. Names are looked up in
 * UserCache, so a user it does not hold falls back to a fixed label.
 */
package com.cydevan.yingzi.ui.message;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvivio.aoelailiao.protobuf.AoelailiaoCommon;
import com.telvivio.aoelailiao.protobuf.AoelailiaoEnvelope;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.message.AliRedPacketDetailPresent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One red packet (the "red_packet_id" extra, an envelope id), fetched over the message socket:
 * who sent it, its note and amount, and who took it when.
 */
public class AliRedPacketDetailActivity extends BaseActivity<AliRedPacketDetailPresent> {
    @BindView(R.id.red_packet_user_icon)
    ImageView mRedPacketUserIcon;
    @BindView(R.id.red_packet_user_name)
    TextView mRedPacketUserName;
    @BindView(R.id.red_packet_desc)
    TextView mRedPacketDesc;
    @BindView(R.id.red_packet_amount)
    TextView mRedPacketAmount;
    @BindView(R.id.red_packet_state)
    TextView mRedPacketState;

    @Override
    protected int getActivityType() {
        return 2;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // A missing extra yields id 0, which is still passed to the presenter.
        getP().getEnvelopeDetail(getIntent().getIntExtra("red_packet_id", 0));
    }

    /**
     * Called on the main thread with a successful answer.
     */
    public void dealGetRedPacket(AoelailiaoEnvelope.UserGetEnvelopeDetailInfoAns ans) {
        AoelailiaoCommon.EnvelopeDetailInfo detail = ans.getEnvelopeDetailInfo();
        // As in the open popup, the sender shows only when UserCache knows the owner.
        RosebarCommon.UserInfo owner = UserCache.getInstance().getUserInfo(detail.getEnvelopeInfo().getEnvelopeOwnerUid());
        // With no cached owner, the icon and name keep whatever the layout shows.
        if (owner != null) {
            ImageLoadManager.getInstant().displayHeadImageView(context, mRedPacketUserIcon, owner.getIcon(), R.drawable.default_user);
            mRedPacketUserName.setText(owner.getNickname() + "的红包");
        }
        mRedPacketDesc.setText(detail.getEnvelopeInfo().getEnvelopeDesc());
        mRedPacketAmount.setText(detail.getEnvelopeTotalAmount() + "金币");

        StringBuilder state = new StringBuilder();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        for (AoelailiaoCommon.EnvelopeUserGetInfo got : detail.getEnvelopeUserGetInfosList()) {
            RosebarCommon.UserInfo user = UserCache.getInstance().getUserInfo(got.getUserId());
            // The ternaries are checked in order: the logged-in user gets a fixed word, a cached
            // user is shown by nickname, and anyone else gets a generic label.
            String name = got.getUserId() == UserCache.getInstance().getLoginUserId() ? "你"
                    : user != null ? user.getNickname() : "对方";
            // Each taker line ends with a newline. The time field is in seconds, and multiplying
            // by 1000L gives the milliseconds Date needs in long arithmetic; for example,
            // 3,000,000 seconds becomes 3,000,000,000 ms without overflowing int.
            state.append(name).append("领取了").append(got.getAmount()).append("金币  ")
                    .append(format.format(new Date(got.getTime() * 1000L))).append('\n');
        }
        // State 1 waits to be opened, 3 expired after 24 hours; 2 (opened) lists the takers only.
        if (detail.getEnvelopeState() == 1) {
            state.append("红包等待对方领取");
        } else if (detail.getEnvelopeState() == 3) {
            state.append("超过24小时未领取，红包已过期");
        }
        // trim drops the trailing newline left by the last taker line when no state notice
        // follows, as for state 2.
        mRedPacketState.setText(state.toString().trim());
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_ali_red_packet_detail;
    }

    @Override
    public String getBarTitle() {
        return "红包详情";
    }

    @Override
    public AliRedPacketDetailPresent newP() {
        return new AliRedPacketDetailPresent();
    }
}
