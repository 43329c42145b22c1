/*
 * Carries a data source code and a new position. The constructor takes dataSource first, and
 * toString prints the fields in that order.
 */
package com.quavovan.app.event;

public class PlayerAutoNextEvent {

    public int newPos;
    public int dataSource;

    public PlayerAutoNextEvent(int dataSource, int newPos) {
        this.dataSource = dataSource;
        this.newPos = newPos;
    }

    @Override
    public String toString() {
        return "PlayerAutoNextEvent{" +
                "dataSource=" + dataSource +
                ", newPos=" + newPos +
                '}';
    }
}
