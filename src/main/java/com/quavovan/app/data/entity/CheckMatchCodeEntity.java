/*
 * Carries one flag telling whether the checked id is match-code sensitive.
 */
package com.quavovan.app.data.entity;

public class CheckMatchCodeEntity {
    public boolean isValid; // true : 当前id是匹配码敏感
}
