/*
 * Holds one long named dd, set by the constructor and changeable through setDd. For example, dd=5
 * prints as RefreshDouDouTotalEvent{dd=5}.
 */
package com.quavovan.app.event;

public class RefreshDouDouTotalEvent {

    private long dd;

    public long getDd() {
        return dd;
    }

    public void setDd(long dd) {
        this.dd = dd;
    }

    public RefreshDouDouTotalEvent(long dd){
        this.dd = dd;
    }

    @Override
    public String toString() {
        return "RefreshDouDouTotalEvent{" +
                "dd=" + dd +
                '}';
    }
}
