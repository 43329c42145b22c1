/*
 * Result wrapper for a single comment.
 */
package com.quavovan.app.data.entity.channel;

public class CommentResultEntity {
    public CommentEntity comment;
}
