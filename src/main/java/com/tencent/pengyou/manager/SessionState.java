/*
 * Holds a last time, last id and dirty flag bound to one GroupManager.
 */
package com.tencent.pengyou.manager;

final class SessionState {
    long lastTime;

    long lastId;

    boolean dirty;

    private GroupManager owner;

    SessionState(GroupManager owner) {
        this.owner = owner;
    }
}
