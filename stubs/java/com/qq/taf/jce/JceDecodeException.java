/*
 * Stand-in for the JCE codec library (see JceStruct): thrown when a stream lacks a required tag
 * or holds a value of another type than the reader asks for.
 */
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {

    public JceDecodeException(String message) {
        super(message);
    }
}
