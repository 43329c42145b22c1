package com.quavovan.app.message.entity;

/**
 * Push message handed to CloudMessageListener.onMessage(CallInviteMsg). No listener reads its content, so
 * only its type is carried.
 */
public class CallInviteMsg {
}
