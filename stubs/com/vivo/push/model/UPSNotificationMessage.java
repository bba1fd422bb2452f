// Stand-in for vivo's push SDK (com.vivo.push.model.UPSNotificationMessage): not served by any registry.
package com.vivo.push.model;

import java.util.Map;

/**
 * A notification delivered by vivo push.
 */
public class UPSNotificationMessage {

    private String title;
    private String content;
    private Map<String, String> params;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
