/*
 * Identifies a media setting by key, kind and one value, text for kinds 0 and 1 or a number for
 * kind 2. Priority, enabled, expiry and hidden are mutable extras that take no part in equality or
 * hashing.
 */
package com.tencent.pengyou.manager;

public final class MediaRef
{
    private String key;
    private int kind;
    private String textValue;
    private long numericValue;
    private int priority;
    private boolean enabled;
    private long expireTime;
    private boolean hidden;

    public final boolean isHidden()
    {
        return this.hidden;
    }

    public final void setHidden(boolean paramBoolean) {
        this.hidden = paramBoolean;
    }

    /**
     * Equal only when key, kind and the value chosen by kind all match; for a kind other than 0, 1
     * or 2, distinct objects are never equal. key, and textValue for kinds 0 and 1, must be
     * non-null, because equals is called on them.
     */
    @Override
    public final boolean equals(Object paramObject) {
        if (paramObject == null)
            return false;
        if (paramObject == this)
            return true;

        if (paramObject instanceof MediaRef) {
            MediaRef item = (MediaRef)paramObject;

            if (!item.key.equals(this.key))
                return false;

            if (item.kind != this.kind)
                return false;
            switch (this.kind)
            {
            case 0:
            case 1:
                return this.textValue.equals(item.textValue);
            case 2:
                return this.numericValue == item.numericValue;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mirrors equals, so equal objects hash alike: for kind 2 the high 32 bits are folded into
        // the low ones, as Long.hashCode does, and other kinds hash only key and kind.
        int result = this.key.hashCode() * 31 + this.kind;
        switch (this.kind)
        {
        case 0:
        case 1:
            return result * 31 + this.textValue.hashCode();
        case 2:
            return result * 31 + (int)(this.numericValue ^ (this.numericValue >>> 32));
        }
        return result;
    }

    public final int getKind() {
        return this.kind;
    }

    /**
     * Numeric form, which leaves textValue null; pair it with kind 2, because kinds 0 and 1
     * compare and hash textValue.
     */
    public MediaRef(String paramString, int paramInt, long paramLong) {
        this.key = paramString;
        this.kind = paramInt;
        this.numericValue = paramLong;
    }

    public MediaRef(String key, int paramInt, String textValue) {
        this.key = key;
        this.kind = paramInt;
        this.textValue = textValue;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final void setPriority(int paramInt) {
        this.priority = paramInt;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean paramBoolean) {
        this.enabled = paramBoolean;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final void setExpireTime(long paramLong) {
        this.expireTime = paramLong;
    }
}
