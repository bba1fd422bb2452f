/*
 * Lets the user draw a new unlock pattern. Setup hides the base title bar and builds ripple-style
 * hit and normal cell drawers that reuse the locker view's own colours and line width. It then
 * registers a listener: each completed drawing goes to PatternHelper's setting flow, the locker
 * view shows its error state when the helper rejects it, and the notice shows the helper's
 * message. When the drawing is cleared, the screen closes if the helper reports the flow finished,
 * and the cancel button closes it at any time.
 */
package com.cydevan.yingzi.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.ui.utils.PatternHelper;
import com.cydevan.yingzi.widget.locker.RippleLockerHitCellView;
import com.cydevan.yingzi.widget.locker.RippleLockerNormalCellView;

import java.util.List;

/**
 * Registers this activity with the router under the given URI, so other screens can open it by
 * that address.
 */
@Route("imyingzi://platformapi/setPatternLocker")
public class SettingPatternLockerActivity extends BaseActivity {

    @BindView(R.id.locker_title)
    TextView mLockerTitle;
    @BindView(R.id.locker_notice)
    TextView mLockerNotice;
    @BindView(R.id.pattern_lock_view)
    PatternLockerView mPatternLockView;
    @BindView(R.id.pattern_lock_cancel)
    Button mPatternLockCancel;

    /**
     * Holds the setting flow's state across successive drawings; that state decides the notice
     * message, the error flag and when the screen finishes.
     */
    PatternHelper patternHelper;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        mBaseTitleLayout.setVisibility(View.GONE);
        // Colours and line width are read from the locker view so that the custom cells match the
        // view's configured attributes.
        RippleLockerHitCellView hitCellView = new RippleLockerHitCellView()
                .setHitColor(mPatternLockView.getHitColor())
                .setLineWidth(mPatternLockView.getLineWidth())
                .setFillColor(mPatternLockView.getFillColor())
                .setErrorColor(mPatternLockView.getErrorColor());

        RippleLockerNormalCellView normalCellView = new RippleLockerNormalCellView()
                .setFillColor(mPatternLockView.getFillColor())
                .setLineWidth(mPatternLockView.getLineWidth())
                .setNormalColor(mPatternLockView.getNormalColor());

        // build() is called after both cell views are set, so the locker draws with these custom
        // cells.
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
                // updateStatus takes an error flag, hence the negation: a pattern the helper
                // rejects is shown as an error. The message is refreshed after validation so it
                // reflects the same result.
                view.updateStatus(!isPatternOk(hitList));
                updateMsg();
            }

            @Override
            public void onClear(PatternLockerView view) {
                // Closing is decided by the helper's state, not here; if the flow is not finished,
                // the user simply draws again.
                finishIfNeeded();
            }
        });
        mLockerTitle.setText("请绘制新的开锁图案");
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

    @OnClick({R.id.pattern_lock_cancel})
    public void onClick(View view) {
        if (view.getId() == R.id.pattern_lock_cancel) {
            finish();
        }
    }

    /**
     * validateForSetting updates the helper's state and isOk reads the outcome of that same call,
     * so the two calls must stay in this order.
     */
    boolean isPatternOk(List<Integer> cells) {
        // 设定手势
        patternHelper.validateForSetting(cells);
        return patternHelper.isOk();
    }


    void finishIfNeeded() {
        if (patternHelper.isFinish()) {
            finish();
        }
    }

    private void updateMsg() {
        mLockerNotice.setText(patternHelper.getMessage());
    }

}
