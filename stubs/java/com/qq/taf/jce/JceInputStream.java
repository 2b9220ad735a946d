/*
 * Stand-in for the JCE codec library (see JceStruct): reads the encoding that JceOutputStream
 * writes. A read names a tag: fields of lower tags are skipped, and a tag that isn't there
 * leaves the given default (or fails, when the caller says the tag is required). Integers are
 * read whatever width they were written in. For lists, maps and structs the caller hands a
 * prototype (a list with one element, a map with one entry, a struct instance) that tells the
 * element types; without one, plain values decode as what they were written as. An absent
 * struct, list, map or array reads as null.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JceInputStream {

    private byte[] buf;
    private int pos;
    private String encoding = "UTF-8";

    public JceInputStream() {
        this(new byte[0]);
    }

    public JceInputStream(byte[] buf) {
        wrap(buf);
    }

    public JceInputStream(byte[] buf, int pos) {
        wrap(buf);
        this.pos = pos;
    }

    public void wrap(byte[] buf) {
        this.buf = buf == null ? new byte[0] : buf;
        this.pos = 0;
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    // ---- heads and skipping ----

    private int headType;
    private int headTag;

    private int readHead() {
        int start = pos;
        int b = buf[pos++] & 0xFF;
        headType = b & 0x0F;
        headTag = b >> 4;
        if (headTag == 15) {
            headTag = buf[pos++] & 0xFF;
        }
        return start;
    }

    /** Moves to the field of the given tag and reads its head; false if the struct has none. */
    private boolean skipToTag(int tag) {
        while (pos < buf.length) {
            int start = readHead();
            if (headType == JceOutputStream.STRUCT_END || headTag > tag) {
                pos = start;
                return false;
            }
            if (headTag == tag) {
                return true;
            }
            skipValue(headType);
        }
        return false;
    }

    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return false;
    }

    private long readRaw(int bytes) {
        if (pos + bytes > buf.length) {
            throw new JceDecodeException("buffer overflow");
        }
        long v = 0;
        for (int i = 0; i < bytes; i++) {
            v = (v << 8) | (buf[pos++] & 0xFF);
        }
        return v;
    }

    private int readLength() {
        int n = (int) readRaw(4);
        if (n < 0 || n > buf.length - pos) {
            throw new JceDecodeException("bad length " + n);
        }
        return n;
    }

    private void skipValue(int type) {
        switch (type) {
            case JceOutputStream.BYTE: pos += 1; break;
            case JceOutputStream.SHORT: pos += 2; break;
            case JceOutputStream.INT:
            case JceOutputStream.FLOAT: pos += 4; break;
            case JceOutputStream.LONG:
            case JceOutputStream.DOUBLE: pos += 8; break;
            case JceOutputStream.STRING:
            case JceOutputStream.BYTES: {
                int n = readLength();
                pos += n;
                break;
            }
            case JceOutputStream.LIST: {
                int n = readLength();
                for (int i = 0; i < n; i++) {
                    readHead();
                    skipValue(headType);
                }
                break;
            }
            case JceOutputStream.MAP: {
                int n = readLength();
                for (int i = 0; i < 2 * n; i++) {
                    readHead();
                    skipValue(headType);
                }
                break;
            }
            case JceOutputStream.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceOutputStream.STRUCT_END:
                break;
            default:
                throw new JceDecodeException("unknown type " + type);
        }
    }

    private void skipToStructEnd() {
        while (pos < buf.length) {
            readHead();
            if (headType == JceOutputStream.STRUCT_END) {
                return;
            }
            skipValue(headType);
        }
    }

    /**
     * Every integer read here takes any of the four widths and casts down, so an int read of the
     * LONG 0x100000001 gives 1; the library's stream throws a type mismatch when a field is wider
     * than the type asked for.
     */
    private long readInteger() {
        switch (headType) {
            case JceOutputStream.BYTE: return (byte) readRaw(1);
            case JceOutputStream.SHORT: return (short) readRaw(2);
            case JceOutputStream.INT: return (int) readRaw(4);
            case JceOutputStream.LONG: return readRaw(8);
            default: throw new JceDecodeException("type mismatch, tag " + headTag + " type " + headType);
        }
    }

    /**
     * Float and double reads fall back to readInteger here, so an INT 3 reads as 3.0; the
     * library's stream rejects integer-typed fields there, apart from its encoding of zero.
     */
    private double readReal() {
        switch (headType) {
            case JceOutputStream.FLOAT: return Float.intBitsToFloat((int) readRaw(4));
            case JceOutputStream.DOUBLE: return Double.longBitsToDouble(readRaw(8));
            default: return readInteger();
        }
    }

    // ---- plain values ----

    public boolean read(boolean b, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readInteger() != 0 : b;
    }

    public byte read(byte b, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (byte) readInteger() : b;
    }

    public short read(short s, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (short) readInteger() : s;
    }

    public int read(int i, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (int) readInteger() : i;
    }

    public long read(long l, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readInteger() : l;
    }

    public float read(float f, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (float) readReal() : f;
    }

    public double read(double d, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readReal() : d;
    }

    public char read(char c, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (char) readInteger() : c;
    }

    public String readString(int tag, boolean isRequire) {
        return find(tag, isRequire) ? readStringValue() : null;
    }

    public String read(String s, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readStringValue() : s;
    }

    private String readStringValue() {
        if (headType != JceOutputStream.STRING && headType != JceOutputStream.BYTES) {
            throw new JceDecodeException("type mismatch, tag " + headTag + " is no string");
        }
        int n = readLength();
        String s;
        try {
            s = new String(buf, pos, n, encoding);
        } catch (UnsupportedEncodingException e) {
            s = new String(buf, pos, n);
        }
        pos += n;
        return s;
    }

    private byte[] readBytesValue() {
        if (headType == JceOutputStream.LIST) {
            int n = readLength();
            byte[] b = new byte[n];
            for (int i = 0; i < n; i++) {
                readHead();
                b[i] = (byte) readInteger();
            }
            return b;
        }
        if (headType != JceOutputStream.BYTES && headType != JceOutputStream.STRING) {
            throw new JceDecodeException("type mismatch, tag " + headTag + " is no byte array");
        }
        int n = readLength();
        byte[] b = new byte[n];
        System.arraycopy(buf, pos, b, 0, n);
        pos += n;
        return b;
    }

    // ---- lists, maps, structs and boxed values, by prototype ----

    @SuppressWarnings("unchecked")
    public <T> T read(T proto, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            // an absent struct, list, map or array reads as null; an absent plain value as proto
            boolean container = proto instanceof JceStruct || proto instanceof Collection
                    || proto instanceof Map || (proto != null && proto.getClass().isArray());
            return container ? null : proto;
        }
        return (T) readValue(proto);
    }

    public JceStruct directRead(JceStruct proto, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (JceStruct) readValue(proto) : null;
    }

    public <K, V> HashMap<K, V> readMap(Map<K, V> proto, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (HashMap<K, V>) readValue(proto) : null;
    }

    /** Reads the value whose head was just read, shaped by proto (null: as written). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object readValue(Object proto) {
        if (headType == JceOutputStream.STRUCT_BEGIN) {
            if (!(proto instanceof JceStruct)) {
                skipToStructEnd();
                return proto;
            }
            JceStruct s = newStruct((JceStruct) proto);
            s.readFrom(this);
            skipToStructEnd();
            return s;
        }
        if (proto instanceof byte[]) {
            return readBytesValue();
        }
        if (proto instanceof String) {
            return readStringValue();
        }
        if (proto instanceof Boolean) {
            return readInteger() != 0;
        }
        if (proto instanceof Byte) {
            return (byte) readInteger();
        }
        if (proto instanceof Short) {
            return (short) readInteger();
        }
        if (proto instanceof Integer) {
            return (int) readInteger();
        }
        if (proto instanceof Long) {
            return readInteger();
        }
        if (proto instanceof Float) {
            return (float) readReal();
        }
        if (proto instanceof Double) {
            return readReal();
        }
        if (proto instanceof Character) {
            return (char) readInteger();
        }
        switch (headType) {
            case JceOutputStream.LIST: {
                int n = readLength();
                if (proto != null && proto.getClass().isArray()) {
                    Object elem = Array.getLength(proto) > 0 ? Array.get(proto, 0) : null;
                    Object arr = Array.newInstance(proto.getClass().getComponentType(), n);
                    for (int i = 0; i < n; i++) {
                        readHead();
                        Array.set(arr, i, readValue(elem));
                    }
                    return arr;
                }
                Object elem = null;
                if (proto instanceof Collection && !((Collection) proto).isEmpty()) {
                    elem = ((Collection) proto).iterator().next();
                }
                Collection list = newCollection(proto);
                for (int i = 0; i < n; i++) {
                    readHead();
                    list.add(readValue(elem));
                }
                return list;
            }
            case JceOutputStream.MAP: {
                int n = readLength();
                Object keyProto = null;
                Object valueProto = null;
                if (proto instanceof Map && !((Map) proto).isEmpty()) {
                    Iterator<Map.Entry> it = ((Map) proto).entrySet().iterator();
                    Map.Entry e = it.next();
                    keyProto = e.getKey();
                    valueProto = e.getValue();
                }
                Map map = newMap(proto);
                for (int i = 0; i < n; i++) {
                    readHead();
                    Object k = readValue(keyProto);
                    readHead();
                    map.put(k, readValue(valueProto));
                }
                return map;
            }
            case JceOutputStream.STRING: return readStringValue();
            case JceOutputStream.BYTES: return readBytesValue();
            case JceOutputStream.FLOAT: return (float) readReal();
            case JceOutputStream.DOUBLE: return readReal();
            case JceOutputStream.BYTE: return (byte) readInteger();
            case JceOutputStream.SHORT: return (short) readInteger();
            case JceOutputStream.INT: return (int) readInteger();
            case JceOutputStream.LONG: return readInteger();
            default:
                throw new JceDecodeException("unknown type " + headType);
        }
    }

    private static JceStruct newStruct(JceStruct proto) {
        try {
            return proto.getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            try {
                return (JceStruct) proto.clone();
            } catch (CloneNotSupportedException e1) {
                throw new JceDecodeException("can't create " + proto.getClass().getName());
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private static Collection newCollection(Object proto) {
        if (proto instanceof Collection && !(proto instanceof List)) {
            try {
                return (Collection) proto.getClass().getDeclaredConstructor().newInstance();
            } catch (Exception ignored) {
            }
        }
        return new ArrayList();
    }

    @SuppressWarnings("rawtypes")
    private static Map newMap(Object proto) {
        if (proto instanceof Map && !(proto instanceof HashMap)) {
            try {
                return (Map) proto.getClass().getDeclaredConstructor().newInstance();
            } catch (Exception ignored) {
            }
        }
        return new HashMap();
    }
}
