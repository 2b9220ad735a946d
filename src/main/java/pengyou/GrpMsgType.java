package pengyou;

/**
 * Message types of group messages, on the same wire values as MsgType: RICH_MSG marks a GrpMsg
 * whose strMsg holds an encoded RichMsg.
 */
public final class GrpMsgType {
    public static final GrpMsgType RICH_MSG = new GrpMsgType(1, "RICH_MSG");

    private static final GrpMsgType[] values = { RICH_MSG };

    private final int value;
    private final String name;

    private GrpMsgType(int value, String name) {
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
    public static GrpMsgType convert(int v) {
        for (GrpMsgType c : values) {
            if (c.value == v) {
                return c;
            }
        }
        return null;
    }

    /**
     * The constant named s, or null when no constant has that name.
     */
    public static GrpMsgType convert(String s) {
        for (GrpMsgType c : values) {
            if (c.name.equals(s)) {
                return c;
            }
        }
        return null;
    }
}
