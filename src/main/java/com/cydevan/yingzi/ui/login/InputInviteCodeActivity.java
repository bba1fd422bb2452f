/*
 * Screen where a new user enters an invite code, or skips it, before going on to profile editing.
 * A confirm tap with an empty field goes straight to EditUserInfoActivity. Otherwise the code goes
 * to InviteCodePresent, whose answers arrive in dealUploadInviteCode and dealGetInviteCode. Each
 * of those closes the waiting dialog, then navigates on result code 0 or toasts the server
 * message. A fetched code is written into the field and uploaded at once, so both answers end in
 * the same navigation.
 */
package com.cydevan.yingzi.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.chenenyu.router.annotation.Route;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.present.login.InviteCodePresent;
import com.cydevan.yingzi.ui.main.ServerMsgActivity;
import com.cydevan.yingzi.widget.WithBackgroundEditText;

@Route(value = "imyingzi://platformapi/inputInviteCode")
public class InputInviteCodeActivity extends BaseActivity<InviteCodePresent> {
    @BindView(R.id.input_code)
    WithBackgroundEditText mInputCode;
    @BindView(R.id.invite_code_confirm)
    Button mInviteCodeConfirm;
    @BindView(R.id.apply_title)
    TextView mApplyTitle;
    @BindView(R.id.apply_invite_code)
    Button mApplyInviteCode;
    @BindView(R.id.receive_invite_code)
    TextView mReceiveInviteCode;
    @BindView(R.id.vip_title)
    TextView mVipTitle;
    @BindView(R.id.open_vip)
    Button mOpenVip;

    /**
     * Hides the base layout's header divider and centres typed text inside the custom input
     * widget's inner EditText.
     */
    @Override
    public void initContainerView(Bundle savedInstanceState) {
        mHeaderSplit.setVisibility(View.GONE);
        mInputCode.getEditText().setGravity(Gravity.CENTER);
    }

    @Override
    public InviteCodePresent newP() {
        return new InviteCodePresent();
    }


    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_invite_code;
    }

    /**
     * One handler serves four views, dispatched on view id; the view binding routes each of their
     * clicks here.
     */
    @OnClick({R.id.invite_code_confirm, R.id.apply_invite_code, R.id.receive_invite_code, R.id.open_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invite_code_confirm:
                String inviteCode = mInputCode.getEditText().getText().toString();
                // An empty field means the user skips the code, so the screen goes straight to
                // profile editing and finishes itself so Back does not return here. Text is not
                // trimmed, so a lone space counts as a code and is sent to the presenter.
                if (inviteCode.isEmpty()) {
                    Intent intent = new Intent(InputInviteCodeActivity.this, EditUserInfoActivity.class);
                    intent.putExtra("sex", 1);
                    startActivity(intent);
                    finish();
                } else {
                    getP().uploadInviteCode(inviteCode);
                }
                break;
            case R.id.apply_invite_code:
                Intent intent = new Intent(context, ApplyInviteCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.receive_invite_code: {
                Intent tabIntent = new Intent(this, ServerMsgActivity.class);
                startActivity(tabIntent);
            }
            break;
            case R.id.open_vip: {
                Intent toOpenVip = new Intent(this, OpenVipActivity.class);
                toOpenVip.putExtra("activity_open_from", 1);
                startActivity(toOpenVip);
            }
            break;
            default:
                break;
        }
    }

    public void dealUploadInviteCode(RosebarLogin.UserAuthInviteCodeAns result) {
        dismissDialog();
        // The dialog is dismissed before this check so it closes even when no answer arrived; a
        // null result leaves the user here with no message.
        if (result == null) {
            return;
        }
        // Result code 0 leads to profile editing exactly as the skip path does; any other code
        // shows the server's result string.
        if (result.getResultCode() == 0) {
            Intent intent = new Intent(InputInviteCodeActivity.this, EditUserInfoActivity.class);
            intent.putExtra("sex", 1);
            startActivity(intent);
            finish();
        } else {
            getvDelegate().toastShort(result.getResultString());
        }
    }

    public void dealGetInviteCode(RosebarLogin.UserGetInviteCodeAns result) {
        dismissDialog();
        if (result == null) {
            return;
        }

        // On success with a non-empty code, the code is shown and uploaded immediately, and that
        // upload's answer then arrives in dealUploadInviteCode; a success with an empty code does
        // nothing visible.
        if (result.getResultCode() == 0) {
            if (!TextUtils.isEmpty(result.getInviteCode())) {
                mInputCode.getEditText().setText(result.getInviteCode());
                getP().uploadInviteCode(result.getInviteCode());
            }
        } else {
            getvDelegate().toastShort(result.getResultString());
        }
    }

    @Override
    public String getBarTitle() {
        return "欢迎";
    }
}
