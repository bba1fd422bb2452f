// Stand-in for Aliyun's one-click login SDK (com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate):
// the SDK is distributed as a file, not served by any registry, and the carrier service behind it can't be had.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/**
 * Fills in the app's own views of the authorization page. The stand-in shows no authorization
 * page (PhoneNumberAuthHelper answers the token request directly), so onViewCreated is never
 * called and findViewById has no page to search.
 */
public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return null;
    }
}
