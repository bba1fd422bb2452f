/*
 * Copies the "uid" string extra of the launching intent into UserInfoActivity.uid, keeping the
 * current value when that extra is absent.
 */
package com.cydevan.yingzi.ui.main;

import com.chenenyu.router.ParamInjector;

public class UserInfoActivity$$Router$$ParamInjector implements ParamInjector {
    @Override public void inject(Object o) {
        UserInfoActivity target = (UserInfoActivity) o;

        target.uid = target.getIntent().getExtras().getString("uid", target.uid);
    }
}
