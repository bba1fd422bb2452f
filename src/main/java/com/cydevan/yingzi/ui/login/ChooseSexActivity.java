/*
 * Lets the user pick male or female and routes to the next sign-up step based on the choice. mSex
 * holds the selection; each tile click updates it and calls changeSix, which redraws both tiles.
 * Confirm opens InputInviteCodeActivity for 1, or EditUserInfoActivity with a "sex" extra for any
 * other value. The back key shows a confirmation dialog instead of closing the screen at once.
 */
package com.cydevan.yingzi.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.widget.UIAlertDialog;

@Route(value = "imyingzi://platformapi/chooseSix")
public class ChooseSexActivity extends BaseActivity {

    @BindView(R.id.six_type_male_icon)
    ImageView mSixTypeMaleIcon;
    @BindView(R.id.six_type_male_state)
    ImageView mSixTypeMaleState;
    @BindView(R.id.six_type_male_title)
    TextView mSixTypeMaleTitle;
    @BindView(R.id.six_type_male)
    RelativeLayout mSixTypeMale;
    @BindView(R.id.six_type_female_icon)
    ImageView mSixTypeFemaleIcon;
    @BindView(R.id.six_type_female_state)
    ImageView mSixTypeFemaleState;
    @BindView(R.id.six_type_female_title)
    TextView mSixTypeFemaleTitle;
    @BindView(R.id.six_type_female)
    RelativeLayout mSixTypeFemale;
    @BindView(R.id.confirm_six)
    Button mConfirmSix;
    @BindView(R.id.six_notice)
    TextView mSixNotice;

    /**
     * 1 selects the male tile and 2 the female tile. It starts at 1, so the male marker shows on
     * the first draw.
     */
    private int mSex = 1;

    @Override
    public String getBarTitle() {
        return "";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_choose_six;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // Draws the initial selection from the default mSex, before any tap.
        changeSix();
    }

    private void changeSix() {
        // Both tiles are first reset to the same unselected look, so the outcome depends only on
        // mSex. The icon and the title colour are set the same way for both, so only the state
        // marker shows which tile is chosen.
        mSixTypeMaleIcon.setImageResource(R.drawable.icon_male_normal);
        mSixTypeMaleTitle.setTextColor(CommonUtils.getColor(this, R.color.white));
        mSixTypeMaleState.setVisibility(View.GONE);
        mSixTypeFemaleIcon.setImageResource(R.drawable.icon_female_normal);
        mSixTypeFemaleTitle.setTextColor(CommonUtils.getColor(this, R.color.white));
        mSixTypeFemaleState.setVisibility(View.GONE);

        // Any value other than 1 shows the female marker.
        if (mSex == 1) {
            mSixTypeMaleState.setVisibility(View.VISIBLE);
        } else {
            mSixTypeFemaleState.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public Object newP() {
        // No presenter object is created for this screen.
        return null;
    }


    @OnClick({R.id.six_type_male, R.id.six_type_female, R.id.confirm_six})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.six_type_male:
                mSex = 1;
                changeSix();
                break;
            case R.id.six_type_female:
                mSex = 2;
                changeSix();
                break;
            case R.id.confirm_six:
                // Male goes straight to InputInviteCodeActivity with no extras. Female passes
                // mSex, which is 2, to EditUserInfoActivity under "sex". This activity is not
                // finished, so it stays on the back stack.
                if (mSex == 1) {
                    startActivity(new Intent(this, InputInviteCodeActivity.class));
                } else {
                    Intent intent = new Intent(this, EditUserInfoActivity.class);
                    intent.putExtra("sex", mSex);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back key alone never closes the screen; only
        // the positive button calls finish(). The negative listener's body is empty.
        new UIAlertDialog.DividerIOSBuilder(this)
                .setTitle("提示")
                .setMessage("你即将完成注册影子账号流程，是否现在退出")
                .setMessageTextColorResource(R.color.gray_c5)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create()
                .setDimAmount(0.6f)
                .show();
    }
}
