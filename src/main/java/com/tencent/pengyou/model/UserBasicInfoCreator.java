/*
 * Parcelable creator that rebuilds a UserBasicInfo from a Parcel and allocates UserBasicInfo
 * arrays.
 */
package com.tencent.pengyou.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserBasicInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel in) {
        return new UserBasicInfo(in);
    }

    public final Object[] newArray(int size) {
        return new UserBasicInfo[size];
    }
}
