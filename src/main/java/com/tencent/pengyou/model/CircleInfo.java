/*
 * Describes one circle and moves it between three forms: built from a server stGroupInfo, written
 * to ContentValues in full or in part, and passed through an Android Parcel. The full write also
 * puts the current user's uin from ProfileCache under selfuin. The partial write puts a field only
 * when it passes a per-field test against its unset value.
 */
package com.tencent.pengyou.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import circle.stGroupInfo;

import com.tencent.pengyou.base.ProfileCache;

public class CircleInfo implements Parcelable{
	
	/**
	 * Initial values act as the "unset" marks that toPartialContentValues tests: -1 for circleId,
	 * null for strings and 0 for the ids and times.
	 */
	public int circleId = -1;
	public String circleName = null;
	public long imGroupId = 0;
	public long createTime = 0;
	public long updateTime = 0;
	public long memberNum = 0;
	public String ownerHash = null;
	public String ownerName = null;
	public long unreadCount = 0;
	public long passiveFeedCount = 0;
	public long circleType = 1;
	public int screened = 0;
	
	public CircleInfo(){
	}
	
	public CircleInfo(stGroupInfo circle) {
		circleId = circle.group_id;
		circleName = circle.group_name;
		imGroupId = Long.valueOf(circle.webim_groupid);
		createTime = circle.create_time;
		updateTime = circle.update_time;
		// memberNum is not taken from stGroupInfo; it is always 0 here, and circleType is always
		// 1.
		memberNum = 0;
		ownerHash = circle.owner_hash;
		ownerName = circle.owner_name;
		unreadCount = circle.unread_count;
		passiveFeedCount = circle.passive_feed_count;
		circleType = 1;
		screened = 0; // 默认都不屏蔽
	}
	
	/**
	 * Writes all twelve fields plus selfuin, including null strings and zero values.
	 */
	public final void toContentValues( ContentValues values ) {
		values.put( "selfuin", ProfileCache.getInstance().getUin() );
		values.put( "circleid", circleId );
		values.put( "circlename", circleName );
		values.put( "imgroupid", imGroupId );
		values.put( "createdtime",createTime );
		values.put( "updatedtime",updateTime );
		values.put( "membernum",memberNum );
		values.put( "ownerhash",ownerHash );
		values.put( "ownername",ownerName );
		values.put( "unreadcount",unreadCount );
		values.put( "passivefeedcount",passiveFeedCount );
		values.put( "type",circleType );
		values.put( "screened", screened);
	}
	
	/**
	 * Tests differ by field: circleId must not be -1, strings must be non-null, imGroupId and the
	 * two times must be > 0, and the rest must be >= 0. Because 0 passes >= 0, a no-argument
	 * CircleInfo with only circleName set still writes circlename, membernum 0, unreadcount 0,
	 * passivefeedcount 0, type 1 and screened 0, but no circleid.
	 */
	public final void toPartialContentValues( ContentValues values ) {
		if(this.circleId != -1)
			values.put( "circleid", this.circleId );
		
		if(this.circleName != null)
			values.put( "circlename", this.circleName );
		
		if(this.imGroupId > 0)
			values.put( "imgroupid", this.imGroupId );
		
		if(this.createTime > 0)
			values.put( "createdtime", this.createTime );
		
		if(this.updateTime > 0)
			values.put( "updatedtime", this.updateTime );
		
		if(this.memberNum >= 0)
			values.put( "membernum", this.memberNum );
		
		if(ownerHash != null)
			values.put( "ownerhash", this.ownerHash );
		
		if(ownerName != null)
			values.put( "ownername", this.ownerName );
		
		if(this.unreadCount >= 0)
			values.put( "unreadcount", this.unreadCount );
		
		if(this.passiveFeedCount >= 0)
			values.put( "passivefeedcount", this.passiveFeedCount );
		
		if(this.circleType >=0)
			values.put("type", this.circleType);
		
		if(this.screened >= 0)
			values.put( "screened", this.screened );
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them; a field added to one must be
	 * added to the other in the same position.
	 */
	public CircleInfo(Parcel source) {
		this.circleId = source.readInt();
		this.circleName = source.readString();
		this.imGroupId = source.readLong();
		this.createTime = source.readLong();
		this.updateTime = source.readLong();
		this.memberNum = source.readLong();
		this.ownerHash = source.readString();
		this.ownerName = source.readString();
		this.unreadCount = source.readLong();
		this.passiveFeedCount = source.readLong();
		this.circleType = source.readLong();
		this.screened = source.readInt();
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.circleId);
		dest.writeString(this.circleName);
		dest.writeLong(this.imGroupId);
		dest.writeLong(this.createTime);
		dest.writeLong(this.updateTime);
		dest.writeLong(this.memberNum);
		dest.writeString(this.ownerHash);
		dest.writeString(this.ownerName);
		dest.writeLong(this.unreadCount);
		dest.writeLong(this.passiveFeedCount);
		dest.writeLong(this.circleType);
		dest.writeInt(this.screened);
	}
	
	/**
	 * Android builds CircleInfo objects from a Parcel through this static CREATOR field.
	 */
	public static final Parcelable.Creator CREATOR = new CircleInfoCreator();
}
