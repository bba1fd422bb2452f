/*
 * Shows the user's invite QR code and invite code. initContainerView creates a Handler and asks
 * the presenter for invite data. The answer arrives in onGetInviteInfo, which draws the QR image
 * and code on success and otherwise toasts the server message. dealGetShareInfo handles a
 * share-info answer by closing the progress dialog and passing the data to CommonUtils.share.
 */
package com.cydevan.yingzi.ui.main;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.present.main.InviteFriendPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class InviteFriendActivity extends BaseActivity<InviteFriendPresent> {
    @BindView(R.id.invite_barcode)
    ImageView mInviteBarcode;
    @BindView(R.id.invite_code)
    TextView mInviteCode;
    private Handler uiHandler;

    /**
     * A null answer is dropped without any message. uiHandler must already exist, so this method
     * must be called after initContainerView.
     */
    public void onGetInviteInfo(final RosebarLogin.UserGetInviteFriendQrcodeAns ans) {
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Encodes the jump URL as a square QR bitmap, 200 dp wide and converted to
                    // pixels, black on white, with no center logo.
                    Bitmap qrCode = QRCodeEncoder.syncEncodeQRCode(ans.getJumpUrl(), CommonUtils.dip2px(200.0F, context), Color.BLACK, Color.WHITE, null);
                    mInviteBarcode.setImageBitmap(qrCode);
                }
            });

            // The text is shown with the label 邀请码 ("invite code") in front of the code.
            mInviteCode.setText("邀请码：" + ans.getInviteCode());
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        uiHandler = new Handler();
        getP().getInviteInfo();
    }

    @Override
    public InviteFriendPresent newP() {
        return new InviteFriendPresent();
    }

    public void dealGetShareInfo(RosebarLogin.UserShareInfoAns ans, int shareType) {
        // Dismissed before the null check, so the dialog closes whatever answer arrives.
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            CommonUtils.share(this, ans, shareType);
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    protected int getActivityType() {
        return 2;
    }

    @Override
    public String getBarTitle() {
        return "邀请好友";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_invite_friend;
    }
}
