/*
 * Lets the user type an invitation code and send it through the presenter's uploadAgentCode. The
 * answer comes back in OnUploadAgentCode, which closes the screen on success or toasts the server
 * message.
 */
package com.cydevan.yingzi.ui.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.present.main.InputAgentCodePresent;
import com.cydevan.yingzi.widget.radius.RadiusEditText;

@SuppressLint("Registered")
public class InputAgentCodeActivity extends BaseActivity<InputAgentCodePresent> {

    @BindView(R.id.agent_code_input)
    RadiusEditText mAgentCodeInput;

    @BindView(R.id.agent_code_confirm)
    Button mAgentCodeConfirm;

    @Override
    public void initContainerView(Bundle savedInstanceState) {

    }

    @Override
    public InputAgentCodePresent newP() {
        return new InputAgentCodePresent();
    }

    @Override
    protected int getActivityType() {
        return 5;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.layout_agent_code;
    }

    @Override
    public String getBarTitle() {
        return "填写邀请码";
    }

    public void OnUploadAgentCode(RosebarLogin.SetAgencyAns setAgencyAns) {
        // The dialog is dismissed before the null check, so a failed request still clears it.
        dismissDialog();
        if (setAgencyAns == null) return;
        if (setAgencyAns.getResultCode() == 0) {
            // Finishing first still lets the toast show, because a toast is not tied to this
            // window.
            finish();
            getvDelegate().toastShort("修改成功");
        } else {
            getvDelegate().toastShort(setAgencyAns.getResultString());
        }
    }

    @OnClick({R.id.agent_code_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agent_code_confirm:
                // An empty box sends nothing and gives no feedback; the text is sent as typed,
                // without trimming.
                if (!TextUtils.isEmpty(mAgentCodeInput.getText())) {
                    getP().uploadAgentCode(mAgentCodeInput.getText().toString());
                }
                break;
        }
    }
}
