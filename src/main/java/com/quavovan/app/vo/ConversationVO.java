/*
 * Declares an empty value type with no fields or methods.
 */
package com.quavovan.app.vo;

public class ConversationVO {
}
