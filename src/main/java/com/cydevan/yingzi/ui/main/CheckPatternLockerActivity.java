package com.cydevan.yingzi.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydevan.yingzi.ui.utils.CommonUtils;

import java.util.List;

/**
 * Asks for the pattern that PatternHelper keeps, on SettingPatternLockerActivity's screen (and,
 * through ButterKnife's lookup of the superclass, its binding). from_type 0 (the app lock, from
 * MainActivity): the right pattern closes the screen, back leaves the app, and running out of
 * tries logs out, which also clears the pattern. from_type 1 (SafeSettingActivity): the right
 * pattern leads on to drawing a new one.
 */
public class CheckPatternLockerActivity extends SettingPatternLockerActivity {

    private int mFromType;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        mFromType = getIntent().getIntExtra("from_type", 0);
        super.initContainerView(savedInstanceState);
        mLockerTitle.setText("请绘制解锁图案");
        // The app lock can't be cancelled, only left through back.
        if (mFromType == 0) {
            mPatternLockCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (mFromType == 0) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * validateForChecking updates the helper's state, which isOk(), getMessage() and isFinish()
     * then read.
     */
    @Override
    boolean isPatternOk(List<Integer> cells) {
        patternHelper.validateForChecking(cells);
        return patternHelper.isOk();
    }

    @Override
    void finishIfNeeded() {
        if (!patternHelper.isFinish()) {
            return;
        }
        if (patternHelper.isOk()) {
            if (mFromType == 1) {
                startActivity(new Intent(this, SettingPatternLockerActivity.class));
            }
        } else if (mFromType == 0) {
            CommonUtils.logout(context);
        }
        finish();
    }
}
