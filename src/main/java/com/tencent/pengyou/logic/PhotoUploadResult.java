package com.tencent.pengyou.logic;

/**
 * The answer of the portrait upload, "key=value&key=value" text like the photo upload's: the
 * return code under "ret" (0 is success; -1 while none was read) and the error text under "msg".
 */
public final class PhotoUploadResult {

    public int returnCode = -1;

    public String errorString;

    /** Reads the answer; unknown keys, pairs without '=' and a non-numeric code are ignored. */
    public final void parse(String text) {
        if (text == null) {
            return;
        }
        for (String item : text.split("&")) {
            String[] kv = item.split("=", 2);
            if (kv.length != 2) {
                continue;
            }
            String key = kv[0].trim();
            if ("ret".equalsIgnoreCase(key) || "result".equalsIgnoreCase(key)) {
                try {
                    returnCode = Integer.parseInt(kv[1].trim());
                } catch (NumberFormatException e) {
                }
            } else if ("msg".equalsIgnoreCase(key) || "errorstring".equalsIgnoreCase(key)) {
                errorString = kv[1];
            }
        }
    }
}
