/*
 * Stand-in for the JCE codec library (see JceStruct). The encoding, this stand-in's own:
 * every field is a head and a value. The head is one byte, (tag << 4) | type, or for tags of 15
 * and up the byte 0xF0 | type followed by the tag as one unsigned byte. Types: BYTE (1 byte),
 * SHORT (2), INT (4), LONG (8), FLOAT (4), DOUBLE (8), STRING (int length, then the bytes in the
 * stream's encoding, UTF-8 unless set), BYTES (int length, bytes), LIST (int count, then each
 * element as a field of tag 0), MAP (int count, then each key as tag 0 and value as tag 1),
 * STRUCT_BEGIN (the struct's own fields follow, closed by STRUCT_END). Numbers are big-endian.
 * A boolean is a BYTE of 0 or 1. Fields are written in the order the struct gives, tags rising.
 */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {

    static final int BYTE = 0;
    static final int SHORT = 1;
    static final int INT = 2;
    static final int LONG = 3;
    static final int FLOAT = 4;
    static final int DOUBLE = 5;
    static final int STRING = 6;
    static final int MAP = 7;
    static final int LIST = 8;
    static final int STRUCT_BEGIN = 9;
    static final int STRUCT_END = 10;
    static final int BYTES = 12;

    private final ByteArrayOutputStream out;
    private String encoding = "UTF-8";

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        out = new ByteArrayOutputStream(capacity);
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    void writeHead(int type, int tag) {
        if (tag < 15) {
            out.write((tag << 4) | type);
        } else {
            out.write(0xF0 | type);
            out.write(tag);
        }
    }

    private void writeRaw(long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((int) (v >>> (8 * i)) & 0xFF);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        writeHead(BYTE, tag);
        out.write(b);
    }

    public void write(short s, int tag) {
        writeHead(SHORT, tag);
        writeRaw(s, 2);
    }

    public void write(int i, int tag) {
        writeHead(INT, tag);
        writeRaw(i, 4);
    }

    public void write(long l, int tag) {
        writeHead(LONG, tag);
        writeRaw(l, 8);
    }

    public void write(float f, int tag) {
        writeHead(FLOAT, tag);
        writeRaw(Float.floatToIntBits(f), 4);
    }

    public void write(double d, int tag) {
        writeHead(DOUBLE, tag);
        writeRaw(Double.doubleToLongBits(d), 8);
    }

    public void write(char c, int tag) {
        write((short) c, tag);
    }

    public void write(String s, int tag) {
        if (s == null) {
            return;
        }
        byte[] bytes;
        try {
            bytes = s.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            bytes = s.getBytes();
        }
        writeHead(STRING, tag);
        writeRaw(bytes.length, 4);
        out.write(bytes, 0, bytes.length);
    }

    public void write(byte[] bytes, int tag) {
        if (bytes == null) {
            return;
        }
        writeHead(BYTES, tag);
        writeRaw(bytes.length, 4);
        out.write(bytes, 0, bytes.length);
    }

    public <T> void write(Collection<T> list, int tag) {
        if (list == null) {
            return;
        }
        writeHead(LIST, tag);
        writeRaw(list.size(), 4);
        for (Object o : list) {
            write(o, 0);
        }
    }

    public <K, V> void write(Map<K, V> map, int tag) {
        if (map == null) {
            return;
        }
        writeHead(MAP, tag);
        writeRaw(map.size(), 4);
        for (Map.Entry<K, V> e : map.entrySet()) {
            write(e.getKey(), 0);
            write(e.getValue(), 1);
        }
    }

    public void write(JceStruct struct, int tag) {
        if (struct == null) {
            return;
        }
        writeHead(STRUCT_BEGIN, tag);
        struct.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    public void writeObject(Object o, int tag) {
        write(o, tag);
    }

    public void write(Object o, int tag) {
        if (o == null) {
            return;
        } else if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof Character) {
            write(((Character) o).charValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o.getClass().isArray()) {
            int n = Array.getLength(o);
            writeHead(LIST, tag);
            writeRaw(n, 4);
            for (int i = 0; i < n; i++) {
                write(Array.get(o, i), 0);
            }
        } else {
            throw new IllegalArgumentException("can't write " + o.getClass().getName());
        }
    }
}
