/*
 * Holds the id, type and relatedId longs set by the constructor. toString prints only id and type,
 * so relatedId never appears in its output.
 */
package com.quavovan.app.event;

public class TaskFinishEvent {

    public long id;
    public long type;
    public long relatedId;

    public TaskFinishEvent(long id, long type, long relatedId) {
        this.id = id;
        this.type = type;
        this.relatedId = relatedId;
    }

    @Override
    public String toString() {
        return "TaskFinishEvent{" +
                "id=" + id +
                ", type=" + type +
                '}';
    }
}
