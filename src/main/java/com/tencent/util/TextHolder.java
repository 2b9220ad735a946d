/*
 * Holds a text string, empty by default, and an index, -1 by default.
 */
package com.tencent.util;

final class TextHolder {

    /**
     * 文本内容
     */
    public String text = "";

    public int index = -1;

    public TextHolder() {}
}
