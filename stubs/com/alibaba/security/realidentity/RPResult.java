// Stand-in for Aliyun's real-person verification SDK (com.alibaba.security.realidentity.RPResult): the
// SDK is distributed as a file, not served by any registry.
package com.alibaba.security.realidentity;

/**
 * The outcome of a verification (an enum, so it travels as a Serializable intent extra).
 */
public enum RPResult {
    AUDIT_PASS
}
