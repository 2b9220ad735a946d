package pengyou;

/**
 * Message types carried in shMsgType of Msg and GrpMsg. A rich message holds an encoded RichMsg in
 * strMsg; a group notification holds an encoded GrpMngNotify.
 */
public final class MsgType {
    public static final MsgType MsgTypeRich = new MsgType(1, "MsgTypeRich");
    public static final MsgType MsgTypeGroupNotify = new MsgType(6, "MsgTypeGroupNotify");

    private static final MsgType[] values = { MsgTypeRich, MsgTypeGroupNotify };

    private final int value;
    private final String name;

    private MsgType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int value() {
        return value;
    }

    public String toString() {
        return name;
    }

    /**
     * The constant whose wire value is v, or null when no constant has it.
     */
    public static MsgType convert(int v) {
        for (MsgType c : values) {
            if (c.value == v) {
                return c;
            }
        }
        return null;
    }

    /**
     * The constant named s, or null when no constant has that name.
     */
    public static MsgType convert(String s) {
        for (MsgType c : values) {
            if (c.name.equals(s)) {
                return c;
            }
        }
        return null;
    }
}
