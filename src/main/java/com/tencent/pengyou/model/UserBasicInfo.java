package com.tencent.pengyou.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One person in the member pickers and member grids: a friend (type 0, by hash), a QQ contact
 * (type 1, by qq number) or a phone contact (type 2, by mobile or email). itemKind tells the grid
 * cells apart: 0 the remove button, 1 the add button, 2 a member, 3 the "to join" cell.
 */
public class UserBasicInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new UserBasicInfoCreator();

    public String id = "";
    public String hash = "";
    public String name = "";
    public String pic = "";
    public String mobile = "";
    public String email = "";
    public long qq;
    public int type;
    public int itemKind = 2;
    public int iconRes;
    public int count;
    public boolean checkable = true;
    public boolean removable = true;
    public boolean isSelf;
    public boolean isFriend;
    public String summary;
    public String detail;
    public ArrayList<String> phones = new ArrayList<String>();
    public ArrayList<String> emails = new ArrayList<String>();
    /** What a picker row keeps from an earlier selection; not parcelled. */
    public Object extra;
    /** The avatar drawable shown for this person once loaded; not parcelled. */
    public Drawable icon;

    public UserBasicInfo() {
    }

    UserBasicInfo(Parcel in) {
        id = in.readString();
        hash = in.readString();
        name = in.readString();
        pic = in.readString();
        mobile = in.readString();
        email = in.readString();
        qq = in.readLong();
        type = in.readInt();
        itemKind = in.readInt();
        iconRes = in.readInt();
        count = in.readInt();
        checkable = in.readInt() != 0;
        removable = in.readInt() != 0;
        isSelf = in.readInt() != 0;
        isFriend = in.readInt() != 0;
        summary = in.readString();
        detail = in.readString();
        in.readStringList(phones);
        in.readStringList(emails);
    }

    /**
     * The key that tells this person apart in a selection: the hash of a friend, the qq number of
     * a QQ contact, the mobile (else the email) of a phone contact.
     */
    public String getId() {
        switch (type) {
        case 1:
            return String.valueOf(qq);
        case 2:
            return mobile != null && mobile.length() > 0 ? mobile : email;
        default:
            return hash;
        }
    }

    public String getHash() {
        return hash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(hash);
        out.writeString(name);
        out.writeString(pic);
        out.writeString(mobile);
        out.writeString(email);
        out.writeLong(qq);
        out.writeInt(type);
        out.writeInt(itemKind);
        out.writeInt(iconRes);
        out.writeInt(count);
        out.writeInt(checkable ? 1 : 0);
        out.writeInt(removable ? 1 : 0);
        out.writeInt(isSelf ? 1 : 0);
        out.writeInt(isFriend ? 1 : 0);
        out.writeString(summary);
        out.writeString(detail);
        out.writeStringList(phones);
        out.writeStringList(emails);
    }
}
