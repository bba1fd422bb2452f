package com.cydevan.yingzi.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.PatternHelper;
import com.cydevan.yingzi.widget.locker.RippleLockerHitCellView;
import com.cydevan.yingzi.widget.locker.RippleLockerNormalCellView;

import java.util.List;

/**
 * Asks for the pattern that PatternHelper keeps. from_type 0 (the app lock, from MainActivity):
 * the right pattern closes the screen, back leaves the app, and running out of tries logs out,
 * which also clears the pattern. from_type 1 (SafeSettingActivity): the right pattern leads on
 * to drawing a new one.
 */
public class CheckPatternLockerActivity extends BaseActivity {

    @BindView(R.id.locker_title)
    TextView mLockerTitle;
    @BindView(R.id.locker_notice)
    TextView mLockerNotice;
    @BindView(R.id.pattern_lock_view)
    PatternLockerView mPatternLockView;
    @BindView(R.id.pattern_lock_cancel)
    Button mPatternLockCancel;

    private PatternHelper patternHelper;
    private int mFromType;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        mFromType = getIntent().getIntExtra("from_type", 0);
        mBaseTitleLayout.setVisibility(View.GONE);
        RippleLockerHitCellView hitCellView = new RippleLockerHitCellView()
                .setHitColor(mPatternLockView.getHitColor())
                .setLineWidth(mPatternLockView.getLineWidth())
                .setFillColor(mPatternLockView.getFillColor())
                .setErrorColor(mPatternLockView.getErrorColor());

        RippleLockerNormalCellView normalCellView = new RippleLockerNormalCellView()
                .setFillColor(mPatternLockView.getFillColor())
                .setLineWidth(mPatternLockView.getLineWidth())
                .setNormalColor(mPatternLockView.getNormalColor());

        mPatternLockView
                .setHitCellView(hitCellView)
                .setNormalCellView(normalCellView)
                .build();
        mPatternLockView.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {
            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> hitList) {
            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> hitList) {
                view.updateStatus(!isPatternOk(hitList));
                updateMsg();
            }

            @Override
            public void onClear(PatternLockerView view) {
                finishIfNeeded();
            }
        });
        mLockerTitle.setText("请绘制解锁图案");
        // The app lock can't be cancelled, only left through back.
        if (mFromType == 0) {
            mPatternLockCancel.setVisibility(View.GONE);
        }
        patternHelper = new PatternHelper();
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_patter_locker;
    }

    @Override
    public String getBarTitle() {
        return "";
    }

    @Override
    public void onBackPressed() {
        if (mFromType == 0) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.pattern_lock_cancel})
    public void onClick(View view) {
        if (view.getId() == R.id.pattern_lock_cancel) {
            finish();
        }
    }

    /**
     * validateForChecking updates the helper's state, which isOk(), getMessage() and isFinish()
     * then read.
     */
    private boolean isPatternOk(List<Integer> cells) {
        patternHelper.validateForChecking(cells);
        return patternHelper.isOk();
    }

    private void finishIfNeeded() {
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

    private void updateMsg() {
        mLockerNotice.setText(patternHelper.getMessage());
    }
}
