/*
 * Represents one photo-wall item as a JCE struct. writeTo and readFrom map its nine fields to tags
 * 0 to 8 in declaration order, and display prints them with their labels. Tags 0 to 5, uin through
 * url, are marked required on read; url_ex, like_count and liked may be absent.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**	相册照片墙返回的PhotoWall */
public final class PhotoWall extends JceStruct {

	public long uin = 0;
	public String wid = "";
	public String aid = "";
	public String pid = "";
	public String title = "";
	public String url = "";
	public String url_ex = "";
	public int like_count = 0;
	/**
	 * Starts true; since readFrom passes the current value as the fallback for tag 8, a message
	 * without tag 8 leaves a fresh instance marked true.
	 */
	public boolean liked = true;

	public boolean equals(Object o){
		// Compares all nine fields pairwise through JceUtil.equals.
		PhotoWall p = (PhotoWall) o;
		return JceUtil.equals( this.uin, p.uin )
			&& JceUtil.equals( this.wid, p.wid )
			&& JceUtil.equals( this.aid, p.aid )
			&& JceUtil.equals( this.pid, p.pid )
			&& JceUtil.equals( this.title, p.title )
			&& JceUtil.equals( this.url, p.url )
			&& JceUtil.equals( this.url_ex, p.url_ex )
			&& JceUtil.equals( this.like_count, p.like_count )
			&& JceUtil.equals( this.liked, p.liked ) ;
	}

	public Object clone(){
		Object o = null;
		try{
			o = super.clone();
		}catch(CloneNotSupportedException e){
			// With assertions disabled this branch falls through and clone returns null.
			assert false;
		}
		return o;
	}

	/**
	 * Only url_ex is null-checked; the other strings belong to required tags and are written
	 * unconditionally.
	 */
	public void writeTo(JceOutputStream os){
		os.write(this.uin, 0);
		os.write(this.wid, 1);
		os.write(this.aid, 2);
		os.write(this.pid, 3);
		os.write(this.title, 4);
		os.write(this.url, 5);
		if( this.url_ex != null ){
			os.write(this.url_ex, 6);
		}
		os.write(this.like_count, 7);
		os.write(this.liked, 8);
	}

	public void readFrom( JceInputStream is ){
		// uin is a long at tag 0, read with its current value passed as the fallback, though the
		// tag is marked required.
		this.uin = is.read( this.uin, 0, true);
		this.wid = is.readString(1, true);
		this.aid = is.readString(2, true);
		this.pid = is.readString(3, true);
		this.title = is.readString(4, true);
		this.url = is.readString(5, true);
		this.url_ex = is.readString(6, false);
		this.like_count = is.read( this.like_count, 7, false);
		this.liked = is.read( this.liked, 8, false);
	}

	public void display( StringBuilder sb, int level ){
		JceDisplayer jd = new JceDisplayer( sb, level );

		jd.display( this.uin, "uin" );
		jd.display( this.wid, "wid" );
		jd.display( this.aid, "aid" );
		jd.display( this.pid, "pid" );
		jd.display( this.title, "title" );
		jd.display( this.url, "url" );
		jd.display( this.url_ex, "url_ex" );
		jd.display( this.like_count, "like_count" );
		jd.display( this.liked, "liked" );
	}

}
