/*
 * Carries only an int status, documented as 1 or 0, for responses with no other data.
 */
package com.quavovan.app.data.entity;

public class EmptyDataEntity {

    /**
     * status : 1 / 0
     */

    public int status;
}
