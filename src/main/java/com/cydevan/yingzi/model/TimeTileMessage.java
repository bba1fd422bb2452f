package com.cydevan.yingzi.model;

/**
 * A time header row of a chat, above the first message after a gap: the message's create time
 * in seconds.
 */
public class TimeTileMessage {
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
