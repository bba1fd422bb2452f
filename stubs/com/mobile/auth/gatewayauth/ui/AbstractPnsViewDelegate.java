// Stand-in for Aliyun's one-click login SDK (com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate):
// the SDK is distributed as a file, not served by any registry, and the carrier service behind it can't be had.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/**
 * Fills in the app's own views of the authorization page. The stand-in shows no authorization
 * page (PhoneNumberAuthHelper answers the token request directly), so onViewCreated is never
 * called and there is no page view to search.
 */
public abstract class AbstractPnsViewDelegate {

    private View pageView;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return pageView == null ? null : pageView.findViewById(id);
    }
}
