/*
 * Holds one point-of-interest record as a JCE struct whose six fields map to tags 0 to 5. writeTo
 * and readFrom use the same tags in the same order, and display prints them. No tag is marked
 * required, so a record still reads with any of them absent.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**	地标 */
public final class PoiData extends JceStruct {

	public String title = "";
	public String location = "";
	public String phone = "";
	/**
	 * lon and lat are plain ints at tags 3 and 4; the code applies no scaling or range check to
	 * them.
	 */
	public int lon = 0;
	public int lat = 0;
	public String pid = "";

	public boolean equals(Object o){
		PoiData p = (PoiData) o;
		return JceUtil.equals( this.title, p.title )
			&& JceUtil.equals( this.location, p.location )
			&& JceUtil.equals( this.phone, p.phone )
			&& JceUtil.equals( this.lon, p.lon )
			&& JceUtil.equals( this.lat, p.lat )
			&& JceUtil.equals( this.pid, p.pid ) ;
	}

	public Object clone(){
		Object o = null;
		try{
			o = super.clone();
		}catch(CloneNotSupportedException e){
			assert false;
		}
		return o;
	}

	/**
	 * Strings are written only when non-null, while lon and lat are always written, so a default
	 * object still emits tags 3 and 4 as 0.
	 */
	public void writeTo(JceOutputStream os){
		if( this.title != null ){
			os.write(this.title, 0);
		}
		if( this.location != null ){
			os.write(this.location, 1);
		}
		if( this.phone != null ){
			os.write(this.phone, 2);
		}
		os.write(this.lon, 3);
		os.write(this.lat, 4);
		if( this.pid != null ){
			os.write(this.pid, 5);
		}
	}

	/**
	 * Missing int tags keep the current field values, which are 0 on a fresh instance.
	 */
	public void readFrom( JceInputStream is ){
		this.title = is.readString(0, false);
		this.location = is.readString(1, false);
		this.phone = is.readString(2, false);
		this.lon = is.read( this.lon, 3, false);
		this.lat = is.read( this.lat, 4, false);
		this.pid = is.readString(5, false);
	}

	public void display( StringBuilder sb, int level ){
		JceDisplayer jd = new JceDisplayer( sb, level );

		jd.display( this.title, "title" );
		jd.display( this.location, "location" );
		jd.display( this.phone, "phone" );
		jd.display( this.lon, "lon" );
		jd.display( this.lat, "lat" );
		jd.display( this.pid, "pid" );
	}

}
