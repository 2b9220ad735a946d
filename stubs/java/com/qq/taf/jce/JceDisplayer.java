/*
 * Stand-in for the JCE codec library (see JceStruct): writes a struct's fields as indented
 * "name: value" lines, for logs.
 */
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public class JceDisplayer {

    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer(StringBuilder sb) {
        this(sb, 0);
    }

    private void prefix(String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    /**
     * A boolean prints as true or false here, but the library's displayer prints T or F.
     */
    public JceDisplayer display(boolean b, String fieldName) {
        return display((Object) b, fieldName);
    }

    public JceDisplayer display(byte b, String fieldName) {
        return display((Object) b, fieldName);
    }

    public JceDisplayer display(char c, String fieldName) {
        return display((Object) c, fieldName);
    }

    public JceDisplayer display(short s, String fieldName) {
        return display((Object) s, fieldName);
    }

    public JceDisplayer display(int i, String fieldName) {
        return display((Object) i, fieldName);
    }

    public JceDisplayer display(long l, String fieldName) {
        return display((Object) l, fieldName);
    }

    public JceDisplayer display(float f, String fieldName) {
        return display((Object) f, fieldName);
    }

    public JceDisplayer display(double d, String fieldName) {
        return display((Object) d, fieldName);
    }

    public JceDisplayer display(Object o, String fieldName) {
        prefix(fieldName);
        if (o == null) {
            sb.append("null\n");
        } else if (o instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) o).display(sb, level + 1);
            prefix(null);
            sb.append("}\n");
        } else if (o instanceof byte[]) {
            sb.append(((byte[]) o).length).append(" bytes\n");
        } else if (o instanceof Collection || o instanceof Map) {
            int n = o instanceof Map ? ((Map<?, ?>) o).size() : ((Collection<?>) o).size();
            sb.append(n).append(", ").append(o).append('\n');
        } else {
            sb.append(o).append('\n');
        }
        return this;
    }

    public JceDisplayer displaySimple(Object o, boolean bSep) {
        sb.append(o);
        if (bSep) {
            sb.append('|');
        }
        return this;
    }
}
