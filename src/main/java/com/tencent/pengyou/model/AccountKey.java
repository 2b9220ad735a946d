/*
 * Identifies an account by its name and hash strings: two keys are equal only when both strings
 * match exactly, and the hash code mixes the same two strings, so firstValue, secondValue and
 * selected never affect equality.
 */
package com.tencent.pengyou.model;

public final class AccountKey {

    public String name = "";
    public String hash = "";

    public int firstValue = 0;
    public int secondValue = 0;
    public boolean selected = false;

    @Override
    public final boolean equals(Object o) {
        // A non-AccountKey argument makes the cast throw, and the catch turns that into false.
        try {
            AccountKey k = (AccountKey) o;
            if (k == null)
                return false;

            if (k.name == null || k.name.compareTo(this.name) != 0)
                return false;

            if (k.hash == null || k.hash.compareTo(this.hash) != 0)
                return false;

            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int h = (name == null) ? 0 : name.hashCode();
        return 31 * h + ((hash == null) ? 0 : hash.hashCode());
    }

}
