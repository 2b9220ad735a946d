/*
 * Holds one reply record as a JCE struct and converts it to and from the tagged binary form.
 * writeTo emits tags 1 to 10 in ascending order, readFrom reads the same tags back, and display
 * renders the fields as labelled text. Tags 1 to 3 (content, time, hash) are marked required on
 * read, so a peer must always send them, while tags 4 to 10 may be absent.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PhotoCommentReply extends JceStruct {

	public String content = "";
	public int time = 0;
	public String hash = "";
	public String split_time = "";
	public String name = "";
	public String pic = "";
	public String from = "";
	public int sex = 0;
	/**
	 * Defaults to true, and readFrom passes this current value as the fallback for tag 9, so a
	 * message without tag 9 leaves a fresh instance set to true.
	 */
	public boolean is_pengyou_user = true;
	public String pic_ex = "";

	public boolean equals(Object o){
		// Compares all ten fields pairwise through JceUtil.equals, in declaration order, stopping
		// at the first mismatch.
		PhotoCommentReply p = (PhotoCommentReply) o;
		return JceUtil.equals( this.content, p.content )
			&& JceUtil.equals( this.time, p.time )
			&& JceUtil.equals( this.hash, p.hash )
			&& JceUtil.equals( this.split_time, p.split_time )
			&& JceUtil.equals( this.name, p.name )
			&& JceUtil.equals( this.pic, p.pic )
			&& JceUtil.equals( this.from, p.from )
			&& JceUtil.equals( this.sex, p.sex )
			&& JceUtil.equals( this.is_pengyou_user, p.is_pengyou_user )
			&& JceUtil.equals( this.pic_ex, p.pic_ex ) ;
	}

	public Object clone(){
		Object o = null;
		try{
			o = super.clone();
		}catch(CloneNotSupportedException e){
			// The assert only marks this branch as unexpected; with assertions disabled it falls
			// through and clone returns null.
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream os){
		os.write(this.content, 1);
		os.write(this.time, 2);
		os.write(this.hash, 3);
		// Optional string tags are written only when non-null, so a null set by a caller is
		// omitted rather than written; tags 1 and 3 carry no such guard because they are required.
		if( this.split_time != null ){
			os.write(this.split_time, 4);
		}
		if( this.name != null ){
			os.write(this.name, 5);
		}
		if( this.pic != null ){
			os.write(this.pic, 6);
		}
		if( this.from != null ){
			os.write(this.from, 7);
		}
		os.write(this.sex, 8);
		os.write(this.is_pengyou_user, 9);
		if( this.pic_ex != null ){
			os.write(this.pic_ex, 10);
		}
	}

	public void readFrom( JceInputStream is ){
		this.content = is.readString(1, true);
		// For int and boolean tags the current field value is passed as the fallback used when a
		// tag is missing, which for an optional tag keeps the field's existing value.
		this.time = is.read( this.time, 2, true);
		this.hash = is.readString(3, true);
		this.split_time = is.readString(4, false);
		this.name = is.readString(5, false);
		this.pic = is.readString(6, false);
		this.from = is.readString(7, false);
		this.sex = is.read( this.sex, 8, false);
		this.is_pengyou_user = is.read( this.is_pengyou_user, 9, false);
		this.pic_ex = is.readString(10, false);
	}

	public void display( StringBuilder sb, int level ){
		JceDisplayer jd = new JceDisplayer( sb, level );

		jd.display( this.content, "content" );
		jd.display( this.time, "time" );
		jd.display( this.hash, "hash" );
		jd.display( this.split_time, "split_time" );
		jd.display( this.name, "name" );
		jd.display( this.pic, "pic" );
		jd.display( this.from, "from" );
		jd.display( this.sex, "sex" );
		jd.display( this.is_pengyou_user, "is_pengyou_user" );
		jd.display( this.pic_ex, "pic_ex" );
	}

}
