// Stand-in for Aliyun's one-click login SDK (com.mobile.auth.gatewayauth.TokenResultListener): the SDK
// is distributed as a file, not served by any registry, and the carrier service behind it can't be had.
package com.mobile.auth.gatewayauth;

/**
 * Receives the JSON of a token request, a TokenRet on either path.
 */
public interface TokenResultListener {

    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
