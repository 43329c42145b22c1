/*
 * Holds a status code and a message from a response.
 */
package com.quavovan.app.data.entity;

public class StatusEntity {

    /**
     * status : 0
     * message : ok
     */

    public int status;
    public String message;

    /**
     * Only status 0 counts as success; any other value, negative or positive, returns false.
     */
    public boolean isSuccess(){
        return status==0;
    }


    @Override
    public String toString() {
        return "StatusEntity{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
