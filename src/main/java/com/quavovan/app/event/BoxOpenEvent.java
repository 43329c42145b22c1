/*
 * Holds an int type and a long remaining time, both set once by the constructor and read as public
 * fields.
 */
package com.quavovan.app.event;

public class BoxOpenEvent {
    public int type;
    public long nextActiveRemainTime;    // 距离下一次活跃还剩时间

    public BoxOpenEvent(int type, long nextActiveRemainTime) {
        this.type = type;
        this.nextActiveRemainTime = nextActiveRemainTime;
    }
}
