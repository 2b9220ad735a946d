package com.tencent.im.transfile;

import java.net.URL;

/**
 * Resolves redirect targets for HttpCommunicator.
 */
final class UrlHelper
{
    /** A relative address, resolved against the referer. */
    static final short PROTOCOL_RELATIVE = 0;
    static final short PROTOCOL_HTTP = 1;
    static final short PROTOCOL_FTP = 2;
    static final short PROTOCOL_FILE = 3;
    static final short PROTOCOL_OTHER = 4;
    static final short PROTOCOL_HTTPS = 5;

    static short getProtocol(String url)
    {
        if (url == null)
            return PROTOCOL_RELATIVE;
        String lower = url.trim().toLowerCase();
        if (lower.startsWith("http://"))
            return PROTOCOL_HTTP;
        if (lower.startsWith("https://"))
            return PROTOCOL_HTTPS;
        if (lower.startsWith("ftp://"))
            return PROTOCOL_FTP;
        if (lower.startsWith("file:"))
            return PROTOCOL_FILE;
        int colon = lower.indexOf(':');
        int slash = lower.indexOf('/');
        if (colon > 0 && (slash < 0 || colon < slash))
            return PROTOCOL_OTHER;
        return PROTOCOL_RELATIVE;
    }

    /**
     * An absolute address is returned as is; a relative one is resolved against the referer. With
     * no referer to resolve against, the address is returned unchanged.
     */
    static String toAbsoluteUrl(String url, short protocol, String referer)
    {
        String trimmed = url.trim();
        if (protocol != PROTOCOL_RELATIVE || referer == null || referer.length() == 0)
            return trimmed;
        try
        {
            return new URL(new URL(referer), trimmed).toString();
        }
        catch (Exception e)
        {
            return trimmed;
        }
    }
}
