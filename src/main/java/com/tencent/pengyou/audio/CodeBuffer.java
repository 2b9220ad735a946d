/*
 * Fixed 18-slot character buffer in which the receiver assembles a three-letter preamble plus 15
 * payload symbols.
 */
package com.tencent.pengyou.audio;

public final class CodeBuffer {
    private int capacity = 18;
    public char[] chars;
    public int length = 0;

    public CodeBuffer() {
        this.chars = new char[this.capacity];
        clear();
    }

    @Override // java.lang.Object
    public final String toString() {
        return new String(this.chars);
    }

    /**
     * Unused slots hold '#', so toString always returns 18 characters.
     */
    public final void clear() {
        for (int i = 0; i < this.chars.length; i++) {
            this.chars[i] = '#';
        }
        this.length = 0;
    }
}
