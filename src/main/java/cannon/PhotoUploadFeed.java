/*
 * Carries one photo-upload feed entry as a JCE struct with 25 tagged fields, including three image
 * slots that each have normal, big and _ex URL variants, a nested list of album comments and a
 * list of liking users. writeTo emits tags 1 to 25 in ascending order, readFrom reads the same
 * tags, and display prints them for inspection. No tag is required on read, so a sparse message
 * still decodes. The two list fields are decoded through lazily built static template lists that
 * readFrom shares across all instances.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PhotoUploadFeed extends JceStruct {

	public String lid = "";
	public String title = "";
	public int time = 0;
	public String split_time = "";
	public int media_num = 0;
	public int like_type = 0;
	public String aid = "";
	public String image1_url = "";
	public String image1_bigurl = "";
	public String image2_url = "";
	public String image2_bigurl = "";
	public String image3_url = "";
	public String image3_bigurl = "";
	/**
	 * Elements are decoded as PhotoComment, per the template built in readFrom; writeTo omits tag
	 * 14 while this is null.
	 */
	public ArrayList albumcomment_list = null;
	public String desc = "";
	public String image2_bigurl_ex = "";
	public String image3_bigurl_ex = "";
	public String image3_url_ex = "";
	public String image1_bigurl_ex = "";
	public String image1_url_ex = "";
	public String image2_url_ex = "";
	public int comment_count = 0;
	public String counter_key = "";
	public int like_counts = 0;
	/**
	 * Elements are decoded as User at tag 25; writeTo omits the tag while this is null.
	 */
	public ArrayList like_users = null;

	public boolean equals(Object o){
		// Compares every field with JceUtil.equals, including the two lists, so list equality also
		// depends on how PhotoComment and User compare their elements.
		PhotoUploadFeed p = (PhotoUploadFeed) o;
		return JceUtil.equals( this.lid, p.lid )
			&& JceUtil.equals( this.title, p.title )
			&& JceUtil.equals( this.time, p.time )
			&& JceUtil.equals( this.split_time, p.split_time )
			&& JceUtil.equals( this.media_num, p.media_num )
			&& JceUtil.equals( this.like_type, p.like_type )
			&& JceUtil.equals( this.aid, p.aid )
			&& JceUtil.equals( this.image1_url, p.image1_url )
			&& JceUtil.equals( this.image1_bigurl, p.image1_bigurl )
			&& JceUtil.equals( this.image2_url, p.image2_url )
			&& JceUtil.equals( this.image2_bigurl, p.image2_bigurl )
			&& JceUtil.equals( this.image3_url, p.image3_url )
			&& JceUtil.equals( this.image3_bigurl, p.image3_bigurl )
			&& JceUtil.equals( this.albumcomment_list, p.albumcomment_list )
			&& JceUtil.equals( this.desc, p.desc )
			&& JceUtil.equals( this.image2_bigurl_ex, p.image2_bigurl_ex )
			&& JceUtil.equals( this.image3_bigurl_ex, p.image3_bigurl_ex )
			&& JceUtil.equals( this.image3_url_ex, p.image3_url_ex )
			&& JceUtil.equals( this.image1_bigurl_ex, p.image1_bigurl_ex )
			&& JceUtil.equals( this.image1_url_ex, p.image1_url_ex )
			&& JceUtil.equals( this.image2_url_ex, p.image2_url_ex )
			&& JceUtil.equals( this.comment_count, p.comment_count )
			&& JceUtil.equals( this.counter_key, p.counter_key )
			&& JceUtil.equals( this.like_counts, p.like_counts )
			&& JceUtil.equals( this.like_users, p.like_users ) ;
	}

	public Object clone(){
		Object o = null;
		try{
			o = super.clone();
		}catch(CloneNotSupportedException e){
			// With assertions disabled this branch falls through and the method returns null.
			assert false;
		}
		return o;
	}

	/**
	 * Ints are always written, while each string or list is skipped when null so that readFrom
	 * sees that tag as absent.
	 */
	public void writeTo(JceOutputStream os){
		if( this.lid != null ){
			os.write(this.lid, 1);
		}
		if( this.title != null ){
			os.write(this.title, 2);
		}
		os.write(this.time, 3);
		if( this.split_time != null ){
			os.write(this.split_time, 4);
		}
		os.write(this.media_num, 5);
		os.write(this.like_type, 6);
		if( this.aid != null ){
			os.write(this.aid, 7);
		}
		if( this.image1_url != null ){
			os.write(this.image1_url, 8);
		}
		if( this.image1_bigurl != null ){
			os.write(this.image1_bigurl, 9);
		}
		if( this.image2_url != null ){
			os.write(this.image2_url, 10);
		}
		if( this.image2_bigurl != null ){
			os.write(this.image2_bigurl, 11);
		}
		if( this.image3_url != null ){
			os.write(this.image3_url, 12);
		}
		if( this.image3_bigurl != null ){
			os.write(this.image3_bigurl, 13);
		}
		if( this.albumcomment_list != null ){
			os.write(this.albumcomment_list, 14);
		}
		if( this.desc != null ){
			os.write(this.desc, 15);
		}
		if( this.image2_bigurl_ex != null ){
			os.write(this.image2_bigurl_ex, 16);
		}
		if( this.image3_bigurl_ex != null ){
			os.write(this.image3_bigurl_ex, 17);
		}
		if( this.image3_url_ex != null ){
			os.write(this.image3_url_ex, 18);
		}
		if( this.image1_bigurl_ex != null ){
			os.write(this.image1_bigurl_ex, 19);
		}
		if( this.image1_url_ex != null ){
			os.write(this.image1_url_ex, 20);
		}
		if( this.image2_url_ex != null ){
			os.write(this.image2_url_ex, 21);
		}
		os.write(this.comment_count, 22);
		if( this.counter_key != null ){
			os.write(this.counter_key, 23);
		}
		os.write(this.like_counts, 24);
		if( this.like_users != null ){
			os.write(this.like_users, 25);
		}
	}

	/**
	 * Shared read templates, one per list field, created on first use by readFrom and reused by
	 * every later read; they only describe the element type to decode.
	 */
	static ArrayList cache_albumcomment_list;
	static ArrayList cache_like_users;

	public void readFrom( JceInputStream is ){
		// None of the 25 tags are marked required, so a message carrying any subset of them still
		// decodes.
		this.lid = is.readString(1, false);
		this.title = is.readString(2, false);
		// Int tags are read with the current field value as the fallback, so a missing tag 3
		// leaves time at 0 on a fresh object.
		this.time = is.read( this.time, 3, false);
		this.split_time = is.readString(4, false);
		this.media_num = is.read( this.media_num, 5, false);
		this.like_type = is.read( this.like_type, 6, false);
		this.aid = is.readString(7, false);
		this.image1_url = is.readString(8, false);
		this.image1_bigurl = is.readString(9, false);
		this.image2_url = is.readString(10, false);
		this.image2_bigurl = is.readString(11, false);
		this.image3_url = is.readString(12, false);
		this.image3_bigurl = is.readString(13, false);
		// The template holds one sample PhotoComment, which tells the JCE reader what type to
		// build for each element of tag 14.
		if( cache_albumcomment_list == null ){
			cache_albumcomment_list = new ArrayList();
			PhotoComment comment = new PhotoComment();
			cache_albumcomment_list.add( comment );
		}
		// For example, a message whose tag 14 holds two comments gives albumcomment_list two
		// PhotoComment elements.
		this.albumcomment_list = is.read(cache_albumcomment_list, 14, false);
		this.desc = is.readString(15, false);
		this.image2_bigurl_ex = is.readString(16, false);
		this.image3_bigurl_ex = is.readString(17, false);
		this.image3_url_ex = is.readString(18, false);
		this.image1_bigurl_ex = is.readString(19, false);
		this.image1_url_ex = is.readString(20, false);
		this.image2_url_ex = is.readString(21, false);
		this.comment_count = is.read( this.comment_count, 22, false);
		this.counter_key = is.readString(23, false);
		this.like_counts = is.read( this.like_counts, 24, false);
		// Same pattern for tag 25, with a single User sample as the element type.
		if( cache_like_users == null ){
			cache_like_users = new ArrayList();
			User user = new User();
			cache_like_users.add( user );
		}
		this.like_users = is.read(cache_like_users, 25, false);
	}

	/**
	 * Prints fields in the same order as their tags, nested lists included, at the indentation
	 * given by level.
	 */
	public void display( StringBuilder sb, int level ){
		JceDisplayer jd = new JceDisplayer( sb, level );

		jd.display( this.lid, "lid" );
		jd.display( this.title, "title" );
		jd.display( this.time, "time" );
		jd.display( this.split_time, "split_time" );
		jd.display( this.media_num, "media_num" );
		jd.display( this.like_type, "like_type" );
		jd.display( this.aid, "aid" );
		jd.display( this.image1_url, "image1_url" );
		jd.display( this.image1_bigurl, "image1_bigurl" );
		jd.display( this.image2_url, "image2_url" );
		jd.display( this.image2_bigurl, "image2_bigurl" );
		jd.display( this.image3_url, "image3_url" );
		jd.display( this.image3_bigurl, "image3_bigurl" );
		jd.display( this.albumcomment_list, "albumcomment_list" );
		jd.display( this.desc, "desc" );
		jd.display( this.image2_bigurl_ex, "image2_bigurl_ex" );
		jd.display( this.image3_bigurl_ex, "image3_bigurl_ex" );
		jd.display( this.image3_url_ex, "image3_url_ex" );
		jd.display( this.image1_bigurl_ex, "image1_bigurl_ex" );
		jd.display( this.image1_url_ex, "image1_url_ex" );
		jd.display( this.image2_url_ex, "image2_url_ex" );
		jd.display( this.comment_count, "comment_count" );
		jd.display( this.counter_key, "counter_key" );
		jd.display( this.like_counts, "like_counts" );
		jd.display( this.like_users, "like_users" );
	}

}
