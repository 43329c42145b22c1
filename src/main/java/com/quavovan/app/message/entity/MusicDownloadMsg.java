package com.quavovan.app.message.entity;

/**
 * Push message handed to CloudMessageListener.onMessage(MusicDownloadMsg). No listener reads its content, so
 * only its type is carried.
 */
public class MusicDownloadMsg {
}
