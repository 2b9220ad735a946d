/*
 * Chat summary entry whose identity is its key alone: equals and hashCode ignore every other
 * field, and toString joins all six fields with commas.
 */
package com.tencent.pengyou.model;

public final class ChatSummaryInfo {

    public String key = "";

    public String title = "";

    public int count;

    public String summary = "";

    public String description = "";

    public boolean enabled;

    @Override
    public final String toString() {
        // Null title or summary is replaced by "" on the object itself, so calling toString
        // changes those fields; a null key or description still prints as "null".
        if (title == null)
            title = "";
        if (summary == null)
            summary = "";
        return key + "," + title + "," + count + "," + summary + "," + description + "," + enabled;
    }

    /**
     * Hashes only key, matching equals, so two summaries with the same key but different counts
     * share a hash.
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ChatSummaryInfo other = (ChatSummaryInfo) obj;
        // Two null keys count as equal.
        if (key == null) {
            if (other.key != null) {
                return false;
            }
        } else if (!key.equals(other.key)) {
            return false;
        }
        return true;
    }
}
