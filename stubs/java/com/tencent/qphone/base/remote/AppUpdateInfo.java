/*
 * Stands in for the messaging SDK's update record com.tencent.qphone.base.remote.AppUpdateInfo,
 * which no registry serves: one entry of an update check reply (result, app id, kind of update,
 * new version, download address, title, text), written from its one caller (BusinessHelper).
 * Parcelable, as replies carrying it cross Binder.
 */
package com.tencent.qphone.base.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUpdateInfo implements Parcelable {

    public int result;
    public int appId;
    public int upgradeType;
    public String newVersion;
    public String url;
    public String title;
    public String description;

    public AppUpdateInfo(int result, int appId, int upgradeType, String newVersion, String url, String title,
            String description) {
        this.result = result;
        this.appId = appId;
        this.upgradeType = upgradeType;
        this.newVersion = newVersion;
        this.url = url;
        this.title = title;
        this.description = description;
    }

    @Override
    public String toString() {
        return "AppUpdateInfo[" + appId + ",type=" + upgradeType + ",version=" + newVersion + ",url=" + url + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(result);
        out.writeInt(appId);
        out.writeInt(upgradeType);
        out.writeString(newVersion);
        out.writeString(url);
        out.writeString(title);
        out.writeString(description);
    }

    public static final Parcelable.Creator<AppUpdateInfo> CREATOR = new Parcelable.Creator<AppUpdateInfo>() {
        public AppUpdateInfo createFromParcel(Parcel in) {
            return new AppUpdateInfo(in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readString(),
                    in.readString(), in.readString());
        }

        public AppUpdateInfo[] newArray(int size) {
            return new AppUpdateInfo[size];
        }
    };
}
