/*
 * Four-slot buffer of doubles where push overwrites the oldest value once full and pop returns the
 * most recent one, last in first out.
 */
package com.tencent.pengyou.audio;

final class RingBuffer {
    private int capacity = 4;
    private double[] values = new double[4];
    private int head = 0;
    private int count = 0;

    public RingBuffer() {
    }

    public final void push(double value) {
        this.values[this.head] = value;
        this.head = (this.head + 1) % this.capacity;
        this.count++;
        if (this.count > this.capacity) {
            this.count = this.capacity;
        }
    }

    /**
     * With nothing stored it returns 0.0 rather than throwing.
     */
    public final double pop() {
        double d;
        if (this.count == 0) {
            d = 0.0d;
        } else {
            this.head = ((this.head + this.capacity) - 1) % this.capacity;
            this.count--;
            d = this.values[this.head];
        }
        return d;
    }
}
