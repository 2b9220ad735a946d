/*
 * Parcelable creator that rebuilds a CircleInfo from a Parcel and allocates CircleInfo arrays.
 */
package com.tencent.pengyou.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CircleInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel in) {
        return new CircleInfo(in);
    }

    public final Object[] newArray(int size) {
        return new CircleInfo[size];
    }
}
