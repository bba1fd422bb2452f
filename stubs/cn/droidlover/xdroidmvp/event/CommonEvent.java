// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.event;

import java.util.HashMap;
import java.util.Map;

/**
 * An event of the bus: a tag that says what happened, and named values.
 */
public class CommonEvent {

    private final int tag;

    private final Map<String, Object> values = new HashMap<>();

    public CommonEvent(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
