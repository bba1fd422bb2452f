/*
 * Edits a remark name for one user. The starting text and the user id come from the launching
 * intent. The header's confirm button passes both to EditPresent.updateRemarkName, and the
 * presenter reports back through onUploadRemarkName. On success it posts TAG_EDIT_USER_INFO on the
 * event bus and closes the screen.
 */
package com.cydevan.yingzi.ui.main;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;

import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.present.main.EditPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class EditActivity extends BaseActivity<EditPresent> {


    @BindView(R.id.remark_edit)
    EmojiconEditText mRemarkEdit;

    /**
     * The user whose remark is edited; 0 when the intent carries no uid.
     */
    private int mUid;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        String content = getIntent().getStringExtra("edit_content");
        mUid = getIntent().getIntExtra("uid", 0);
        mRemarkEdit.setText(content);
        // Places the cursor after the preloaded text so that typing appends to it. With no extra
        // the text is empty and the cursor sits at 0.
        mRemarkEdit.setSelection(mRemarkEdit.getText().length());
        mHeaderView.setRightText("确定").setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
        mHeaderView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getP().updateRemarkName(mUid,mRemarkEdit.getText().toString());
            }
        });
    }

    @Override
    public String getBarTitle() {
        return "备注";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_remarkname;
    }

    @Override
    public EditPresent newP() {
        return new EditPresent();
    }

    /**
     * Receives the presenter's answer. The dialog is dismissed first, so it closes even for a null
     * answer. A nonzero result code shows the server's resultString and keeps the screen open.
     */
    public void onUploadRemarkName(RosebarLogin.SaveRemarkAns saveRemarkAns) {
        dismissDialog();
        if (saveRemarkAns == null) {
            return;
        }
        if (saveRemarkAns.getResultCode() == 0){
            getvDelegate().toastShort("修改成功");
            // notify listeners that the remark name changed
            CommonEvent commonEvent = new CommonEvent(EventTag.TAG_EDIT_USER_INFO);
            BusProvider.getBus().post(commonEvent);
            finish();
        } else {
            getvDelegate().toastShort(saveRemarkAns.getResultString());
        }
    }
}
