/*
 * Stores two strings, q and a, which are passed together to its only constructor; the class has no
 * no-argument constructor.
 */
package com.quavovan.app.data.entity;

public class QaPairEntity {

    public String q;
    public String a;

    public QaPairEntity(String q, String a) {
            this.q=q;
            this.a=a;
    }

}
