/*
 * Fills public fields from an &-separated key=value string. It matches result, url, albumid,
 * photoid, sloc and surl case-insensitively, and ignores null input, other keys and items without
 * '='. Values are not URL-decoded, and a repeated key keeps its last value.
 */
package com.tencent.pengyou.logic;

public final class QueryResult {

	public String url;

	public String sloc;

	public String surl;

	public int resultCode = -1;

	public String albumId;

	public String photoId;

	public final void parseQuery(String raw) {
		if (raw != null) {
			String[] result = raw.split("&");
			if (result != null && result.length > 0) {
				for (String item : result) {
					// Limit 2 keeps later '=' in the value: "url=a=b" gives "a=b".
					String[] split = item.split("=", 2);
					if (split != null && split.length == 2) {
						String key = split[0];
						String value = split[1];
						if ("result".equalsIgnoreCase(key)) {
							try {
								// A non-numeric result leaves resultCode unchanged, which is -1 if
								// it was never set.
								resultCode = Integer.parseInt(value);
							} catch (Exception e) {
							}
						} else if ("url".equalsIgnoreCase(key)) {
							url = value;
						} else if ("albumid".equalsIgnoreCase(key)) {
							albumId = value;
						} else if ("photoid".equalsIgnoreCase(key)) {
							photoId = value;
						} else if ("sloc".equalsIgnoreCase(key)) {
							sloc = value;
						} else if ("surl".equalsIgnoreCase(key)) {
							surl = value;
						}
					}
				}
			}
		}
	}
}
