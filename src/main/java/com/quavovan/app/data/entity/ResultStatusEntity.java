/*
 * Carries one int status from a response; it defaults to 0.
 */
package com.quavovan.app.data.entity;

public class ResultStatusEntity {
    public int status;
}
