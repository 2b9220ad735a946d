/*
 * Stand-in for the WUP part of the JCE codec library (see com.qq.taf.jce.JceStruct): a set of
 * named values, each kept as its JCE bytes together with a type name (a struct's class name,
 * "int32", "string", "list<...>", "map<...,...>", ...), so that get(name) can rebuild the value
 * without being told its class. Encoded as a JCE map of name to bytes (tag 0) and a map of name to
 * type name (tag 1).
 */
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class UniAttribute {

    protected HashMap<String, byte[]> data = new HashMap<String, byte[]>();
    protected HashMap<String, String> types = new HashMap<String, String>();
    protected String encodeName = "UTF-8";
    /** values already rebuilt by get(name), so that a second get returns the same object */
    protected HashMap<String, Object> cachedData = new HashMap<String, Object>();

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public <T> void put(String name, T value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("put name or value is null: " + name);
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(value, 0);
        data.put(name, os.toByteArray());
        types.put(name, typeName(value));
        cachedData.remove(name);
    }

    public void remove(String name) {
        data.remove(name);
        types.remove(name);
        cachedData.remove(name);
    }

    /** Forgets the values rebuilt so far; the next get decodes them again. */
    public void clearCacheData() {
        cachedData.clear();
    }

    public boolean containsKey(String name) {
        return data.containsKey(name);
    }

    /** The value stored under name, rebuilt from its type name; null when absent. */
    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        if (!data.containsKey(name)) {
            return null;
        }
        if (!cachedData.containsKey(name)) {
            cachedData.put(name, decodeValue(name, proto(types.get(name))));
        }
        return (T) cachedData.get(name);
    }

    /** The value stored under name read in the shape of proto; proto itself when absent. */
    public <T> T get(String name, T proto) {
        if (!data.containsKey(name)) {
            return proto;
        }
        return decodeValue(name, proto);
    }

    /** The value stored under name read in the shape of proto; defaultValue when absent. */
    public <T> T get(String name, T proto, T defaultValue) {
        if (!data.containsKey(name)) {
            return defaultValue;
        }
        return decodeValue(name, proto);
    }

    /** The struct stored under name, read as proto's class; null when absent. */
    public <T> T getByClass(String name, T proto) {
        if (!data.containsKey(name)) {
            return null;
        }
        return decodeValue(name, proto);
    }

    @SuppressWarnings("unchecked")
    private <T> T decodeValue(String name, Object proto) {
        JceInputStream is = new JceInputStream(data.get(name));
        is.setServerEncoding(encodeName);
        return (T) is.read(proto, 0, true);
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        writeAttributes(os, 0);
        return os.toByteArray();
    }

    public void decode(byte[] buffer) {
        JceInputStream is = new JceInputStream(buffer);
        is.setServerEncoding(encodeName);
        readAttributes(is, 0);
    }

    protected void writeAttributes(JceOutputStream os, int tag) {
        os.write(data, tag);
        os.write(types, tag + 1);
    }

    @SuppressWarnings("unchecked")
    protected void readAttributes(JceInputStream is, int tag) {
        HashMap<String, byte[]> dataProto = new HashMap<String, byte[]>();
        dataProto.put("", new byte[0]);
        HashMap<String, String> typesProto = new HashMap<String, String>();
        typesProto.put("", "");
        data = new HashMap<String, byte[]>((Map<String, byte[]>) is.read(dataProto, tag, true));
        types = new HashMap<String, String>((Map<String, String>) is.read(typesProto, tag + 1, false));
        data.remove("");
        types.remove("");
        cachedData.clear();
    }

    static String typeName(Object o) {
        if (o instanceof Boolean) return "bool";
        if (o instanceof Byte) return "char";
        if (o instanceof Short) return "short";
        if (o instanceof Integer) return "int32";
        if (o instanceof Long) return "int64";
        if (o instanceof Float) return "float";
        if (o instanceof Double) return "double";
        if (o instanceof String) return "string";
        if (o instanceof byte[]) return "bytes";
        if (o instanceof JceStruct) return o.getClass().getName();
        if (o instanceof Collection) {
            Collection<?> c = (Collection<?>) o;
            return "list<" + (c.isEmpty() ? "?" : typeName(c.iterator().next())) + ">";
        }
        if (o instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (m.isEmpty()) {
                return "map<?,?>";
            }
            Map.Entry<?, ?> e = m.entrySet().iterator().next();
            return "map<" + typeName(e.getKey()) + "," + typeName(e.getValue()) + ">";
        }
        return "?";
    }

    /** A prototype for the given type name: null where the value can be read as written. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object proto(String type) {
        if (type == null || type.equals("?")) return null;
        if (type.equals("bool")) return Boolean.FALSE;
        if (type.equals("char")) return (byte) 0;
        if (type.equals("short")) return (short) 0;
        if (type.equals("int32")) return 0;
        if (type.equals("int64")) return 0L;
        if (type.equals("float")) return 0f;
        if (type.equals("double")) return 0d;
        if (type.equals("string")) return "";
        if (type.equals("bytes")) return new byte[0];
        if (type.startsWith("list<")) {
            ArrayList list = new ArrayList();
            Object elem = proto(type.substring(5, type.length() - 1));
            if (elem != null) {
                list.add(elem);
            }
            return list;
        }
        if (type.startsWith("map<")) {
            String inner = type.substring(4, type.length() - 1);
            int depth = 0;
            int split = -1;
            for (int i = 0; i < inner.length() && split < 0; i++) {
                char c = inner.charAt(i);
                if (c == '<') depth++;
                else if (c == '>') depth--;
                else if (c == ',' && depth == 0) split = i;
            }
            HashMap map = new HashMap();
            Object k = proto(inner.substring(0, split));
            Object v = proto(inner.substring(split + 1));
            if (k != null && v != null) {
                map.put(k, v);
            }
            return map;
        }
        try {
            ClassLoader cl = UniAttribute.class.getClassLoader();
            return Class.forName(type, true, cl).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
