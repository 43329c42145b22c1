/*
 * Wraps a list of TaskEntity objects in the single field myTasks.
 */
package com.quavovan.app.data.entity.task;

import java.util.List;

public class MyTaskListResultEntity {

    public List<TaskEntity> myTasks;

}
