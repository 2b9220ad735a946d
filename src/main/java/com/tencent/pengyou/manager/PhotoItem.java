/*
 * A selectable photo-list entry that is either a labelled item of some type or a type 6 group
 * wrapping a list of strings, and equality follows that split.
 */
package com.tencent.pengyou.manager;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class PhotoItem
{
    public String label = null;
    public int type = -1;
    public ArrayList items = null;
    private int widthHint = 0;
    private int heightHint = 0;
    public String name;
    public Bitmap bitmap;
    public int index = -1;
    public boolean checked = false;
    public boolean pressed = false;

    public PhotoItem(String paramString, int paramInt) {
        this.label = paramString;
        this.type = paramInt;
    }

    /**
     * Sets type to 6, the value equals and hashCode test for list comparison, and leaves label
     * null.
     */
    public PhotoItem(ArrayList paramArrayList) {
        this.items = paramArrayList;
        this.type = 6;
    }

    @Override
    public final boolean equals(Object paramObject) {
        boolean same;
        if ((paramObject == null) || !(paramObject instanceof PhotoItem)) {
            return false;
        }
        PhotoItem item = (PhotoItem)paramObject;
        // Lists compare element by element in order, each of this list's elements cast to String,
        // so they must be non-null Strings; every pair is checked even after a mismatch.
        if ((6 == this.type) && (this.items != null) && (6 == item.type) && (item.items != null)) {
            if (this.items.size() != item.items.size()) {
                same = false;
            }
            else {
                same = true;
                for (int i = 0; i < this.items.size(); i++) {
                    same &= ((String)this.items.get(i)).equals(item.items.get(i));
                }
            }
        }
        else {
            // Any other pair compares labels, and null labels count as unequal, so an item with no
            // label equals nothing, itself included.
            same = (this.label != null) && (item.label != null) && (this.label.equals(item.label));
        }
        return same;
    }

    /**
     * A type 6 item with a list hashes the strings of its list. Every other item hashes its
     * label, or zero when it has none.
     */
    @Override
    public final int hashCode()
    {
        if ((6 == this.type) && (this.items != null))
            return this.items.hashCode();
        return (this.label == null) ? 0 : this.label.hashCode();
    }
}
