/*
 * Publish check result holding one record duration.
 */
package com.quavovan.app.data.entity.channel;

public class PostPublishAuthEntity {
    public long recordDuration;
}
