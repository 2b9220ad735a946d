package com.tencent.pengyou.base;

/**
 * Extra keys the screens pass to each other.
 */
public final class Constants {

    /** Boolean extra of a circle feed screen: the circle has unread passive feeds. */
    public static final String KEY_HAS_UNREAD = "has_unread";

    private Constants() {
    }
}
