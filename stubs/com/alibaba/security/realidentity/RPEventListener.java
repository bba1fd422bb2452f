// Stand-in for Aliyun's real-person verification SDK (com.alibaba.security.realidentity.RPEventListener):
// the SDK is distributed as a file, not served by any registry.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {

    public abstract void onFinish(RPResult result, String code, String message);
}
