/*
 * Models one passive feed item whose fields include nested JCE structs and lists. Tags 0 to 9 hold
 * ids, times, text and three stTopicUserInfo records, and all are required. Tags 10 to 13 hold
 * comments, photos, a share block and location data, and all are optional: writeTo skips any of
 * them that is null, and readFrom reads them as not required, so output written without them
 * decodes again. For nested values, readFrom creates static sample objects once, shares them
 * across all instances, and passes them to the input stream to name the type to decode.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class stPassiveFeed extends JceStruct implements Cloneable {
	public int group_id;
	public stTopicUserInfo login_user_info;
	public stTopicUserInfo trigger_user_info;
	public int trigger_time;
	public String trigger_time_split;
	public int action_type;
	public int topic_type;
	public String topic_content_text;
	public stTopicUserInfo topic_user_info;
	public String topic_id;
	/**
	 * Raw list that readFrom decodes from tag 10, using a stComment sample element.
	 */
	public ArrayList trigger_comment;
	/**
	 * Raw list that readFrom decodes from tag 11, using a stPhotoURL sample element.
	 */
	public ArrayList topic_content_photo;
	public stPassiveFeedTopicShare topic_content_share;
	public stTopicLBSData lbs;

	/**
	 * The instanceof test makes null, and any object of another type, return false before the
	 * cast; otherwise all fourteen fields are compared in tag order.
	 */
	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof stPassiveFeed)) {
			return false;
		}
		stPassiveFeed passivefeed = (stPassiveFeed) o;
		return JceUtil.equals(this.group_id, passivefeed.group_id)
				&& JceUtil.equals(this.login_user_info,
						passivefeed.login_user_info)
				&& JceUtil.equals(this.trigger_user_info,
						passivefeed.trigger_user_info)
				&& JceUtil
						.equals(this.trigger_time, passivefeed.trigger_time)
				&& JceUtil.equals(this.trigger_time_split,
						passivefeed.trigger_time_split)
				&& JceUtil.equals(this.action_type, passivefeed.action_type)
				&& JceUtil.equals(this.topic_type, passivefeed.topic_type)
				&& JceUtil.equals(this.topic_content_text,
						passivefeed.topic_content_text)
				&& JceUtil.equals(this.topic_user_info,
						passivefeed.topic_user_info)
				&& JceUtil.equals(this.topic_id, passivefeed.topic_id)
				&& JceUtil
						.equals(this.trigger_comment, passivefeed.trigger_comment)
				&& JceUtil.equals(this.topic_content_photo,
						passivefeed.topic_content_photo)
				&& JceUtil.equals(this.topic_content_share,
						passivefeed.topic_content_share)
				&& JceUtil.equals(this.lbs, passivefeed.lbs);
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public final Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
			return obj;
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return obj;
	}

	/**
	 * The nested structs and all four optional fields start as null; for tags 10 to 13 this means
	 * a fresh instance writes none of them.
	 */
	public stPassiveFeed() {
		this.group_id = 0;
		this.login_user_info = null;
		this.trigger_user_info = null;
		this.trigger_time = 0;
		this.trigger_time_split = "";
		this.action_type = 0;
		this.topic_type = 0;
		this.topic_content_text = "";
		this.topic_user_info = null;
		this.topic_id = "";
		this.trigger_comment = null;
		this.topic_content_photo = null;
		this.topic_content_share = null;
		this.lbs = null;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.group_id, 0);
		_os.write(this.login_user_info, 1);
		_os.write(this.trigger_user_info, 2);
		_os.write(this.trigger_time, 3);
		_os.write(this.trigger_time_split, 4);
		_os.write(this.action_type, 5);
		_os.write(this.topic_type, 6);
		_os.write(this.topic_content_text, 7);
		_os.write(this.topic_user_info, 8);
		_os.write(this.topic_id, 9);
		// Each optional field is written only when it is non-null. For example, a feed with photos
		// but no comments emits tag 11 and no tag 10.
		if (this.trigger_comment != null) {
			_os.write(this.trigger_comment, 10);
		}
		if (this.topic_content_photo != null) {
			_os.write(this.topic_content_photo, 11);
		}
		if (this.topic_content_share != null) {
			_os.write(this.topic_content_share, 12);
		}
		if (this.lbs != null) {
			_os.write(this.lbs, 13);
		}
	}
	
	/**
	 * Sample objects passed to the input stream as type templates; each one is created on the
	 * first readFrom that needs it and reused by every later read.
	 */
	static stTopicUserInfo cache_login_user_info = null;
	static stTopicUserInfo cache_trigger_user_info = null;
	static stTopicUserInfo cache_topic_user_info = null;
	static volatile ArrayList cache_trigger_comment = null;
	static volatile ArrayList cache_topic_content_photo = null;
	static stPassiveFeedTopicShare cache_topic_content_share = null;
	static stTopicLBSData cache_lbs = null;
	
	@Override
	public final void readFrom(JceInputStream _is) {
		// Tag 0 is required and read through the int overload.
		this.group_id = _is.read(this.group_id, 0, true);
		// The null check builds the sample only on first use; after that the same static object is
		// passed on every call.
		if(cache_login_user_info == null){
			cache_login_user_info = new stTopicUserInfo();
		}
		this.login_user_info = _is.read(cache_login_user_info, 1, true);
		if(cache_trigger_user_info == null){
			cache_trigger_user_info = new stTopicUserInfo();
		}
		this.trigger_user_info = _is.read(cache_trigger_user_info, 2, true);
		this.trigger_time = _is.read(this.trigger_time, 3, true);
		// trigger_time_split is a separate required string under tag 4, read apart from the int
		// trigger_time at tag 3.
		this.trigger_time_split = _is.readString(4, true);
		this.action_type = _is.read(this.action_type, 5, true);
		this.topic_type = _is.read(this.topic_type, 6, true);
		this.topic_content_text = _is.readString(7, true);
		if(cache_topic_user_info == null){
			cache_topic_user_info = new stTopicUserInfo();
		}
		this.topic_user_info = _is.read(cache_topic_user_info, 8, true);
		this.topic_id = _is.readString(9, true);
		// The sample list holds one stComment so the stream knows the element type for tag 10; the
		// list is filled first and only then stored in the static field.
		if(cache_trigger_comment == null){
			ArrayList tempList = new ArrayList();
			stComment temp1 = new stComment();
			tempList.add(temp1);
			cache_trigger_comment = tempList;
		}

		// Tag 10 is optional, so input written while trigger_comment was null still decodes.
		this.trigger_comment = _is.read(cache_trigger_comment, 10, false);
		
		// This is the same pattern as for comments, with one stPhotoURL as the sample element for
		// the tag 11 list.
		if(cache_topic_content_photo == null){
			ArrayList tempList = new ArrayList();
			stPhotoURL temp2 = new stPhotoURL();
			tempList.add(temp2);
			cache_topic_content_photo = tempList;
		}
		this.topic_content_photo = _is.read(cache_topic_content_photo, 11, false);
		
		// Samples for the two optional nested structs, tags 12 and 13, are built the same lazy
		// way.
		if(cache_topic_content_share == null){
			cache_topic_content_share = new stPassiveFeedTopicShare();
		}
		this.topic_content_share = _is.read(cache_topic_content_share, 12, false);
		
		if(cache_lbs == null){
			cache_lbs = new stTopicLBSData();
		}
		this.lbs = _is.read(cache_lbs, 13, false);
	}

	/**
	 * Nested structs and lists are handed to JceDisplayer as they are, in tag order.
	 */
	@Override
	public final void display(StringBuilder _os, int indent) {
		JceDisplayer _ds = new JceDisplayer(_os, indent);
		_ds.display(this.group_id, "group_id");
		_ds.display(this.login_user_info, "login_user_info");
		_ds.display(this.trigger_user_info, "trigger_user_info");
		_ds.display(this.trigger_time, "trigger_time");
		_ds.display(this.trigger_time_split, "trigger_time_split");
		_ds.display(this.action_type, "action_type");
		_ds.display(this.topic_type, "topic_type");
		_ds.display(this.topic_content_text, "topic_content_text");
		_ds.display(this.topic_user_info, "topic_user_info");
		_ds.display(this.topic_id, "topic_id");
		_ds.display(this.trigger_comment, "trigger_comment");
		_ds.display(this.topic_content_photo, "topic_content_photo");
		_ds.display(this.topic_content_share, "topic_content_share");
		_ds.display(this.lbs, "lbs");
	}
}
