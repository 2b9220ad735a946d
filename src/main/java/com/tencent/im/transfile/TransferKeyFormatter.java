/*
 * Builds the message text stored for a transferred file: a leading 0x16 character, then the key,
 * the size and a 1/0 flag, separated by '|'.
 */
package com.tencent.im.transfile;

public final class TransferKeyFormatter
{
    /**
     * 0x16 + "key|filesize|flag"
     * 
     * @param flag
     *            written as 1 or 0
     */
    public static String format(String fileKey, long filesize, boolean flag)
    {
        StringBuffer sb = new StringBuffer();
        sb.append('\026').append(fileKey).append('|').append(filesize)
                .append('|').append((flag ? 1 : 0));
        return sb.toString();
    }
}
