package com.quavovan.app.data.entity.douhua;

/**
 * Result of api/broadcast. No caller reads its content yet.
 */
public class BroadcastListEntity {
}
