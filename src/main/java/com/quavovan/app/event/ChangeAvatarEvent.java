/*
 * Wraps one avatar URL in a public field. toString quotes it, so a null URL prints as
 * avatarUrl='null'.
 */
package com.quavovan.app.event;

public class ChangeAvatarEvent {
    public String avatarUrl;

    public ChangeAvatarEvent(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String toString() {
        return "ChangeAvatarEvent{" +
                "avatarUrl='" + avatarUrl + '\'' +
                '}';
    }
}
