/*
 * Holds a referenced original post and encodes it to and from JCE tags 0 through 7. The post
 * consists of text, image and video lists, an int time, a split time string, an int source, a
 * nickname and a nested User. readFrom relies on the static cache_ templates to tell the decoder
 * the element types of the two lists and the nested struct. Those templates are created once on
 * first use and shared by every instance.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BlTReferTwitterOrg extends JceStruct
{
	public String content;
	public ArrayList image;
	public ArrayList video;
	public int time;
	public String split_time;

	public int from;

	public String nick;

	public User user_info;
	/**
	 * Prototype list whose single Image tells the decoder what each element under tag 1 becomes.
	 * cache_video plays the same part for tag 2 with a Video, and cache_user_info for tag 7.
	 */
	static ArrayList cache_image;

	static ArrayList cache_video;

	static User cache_user_info;

	/**
	 * The lists and user_info start as null, so a new object writes only tags 0, 3, 4, 5 and 6
	 * until they are filled in.
	 */
	public BlTReferTwitterOrg()
	{
		this.content = "";
		this.image = null;
		this.video = null;
		this.time = 0;
		this.split_time = "";
		this.from = 0;
		this.nick = "";
		this.user_info = null;
	}

	public boolean equals(Object o)
	{
		BlTReferTwitterOrg t = (BlTReferTwitterOrg)o;
		return (
			  (JceUtil.equals(this.content, t.content)) 
		&& (JceUtil.equals(this.image, t.image)) 
		&& (JceUtil.equals(this.video, t.video)) 
		&& (JceUtil.equals(this.time, t.time)) 
		&& (JceUtil.equals(this.split_time, t.split_time)) 
		&& (JceUtil.equals(this.from, t.from)) 
		&& (JceUtil.equals(this.nick, t.nick)) 
		&& (JceUtil.equals(this.user_info, t.user_info))
		);
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		if (this.content != null)
		{
			_os.write(this.content, 0);
		}
		if (this.image != null)
		{
			_os.write(this.image, 1);
		}
		if (this.video != null)
		{
			_os.write(this.video, 2);
		}
		// Primitive ints have no null state, so time and from are written on every call, even when
		// they are 0.
		_os.write(this.time, 3);
		if (this.split_time != null)
		{
			_os.write(this.split_time, 4);
		}
		_os.write(this.from, 5);
		if (this.nick != null)
		{
			_os.write(this.nick, 6);
		}
		if (this.user_info != null)
		{
			_os.write(this.user_info, 7);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.content = _is.readString(0, false);
		// Built lazily on the first readFrom of any instance and then reused, so later calls skip
		// this block.
		if (cache_image == null)
		{
			cache_image = new ArrayList();
			Image image = new Image();
			cache_image.add(image);
		}
		this.image = _is.read(cache_image, 1, false);
		if (cache_video == null)
		{
			cache_video = new ArrayList();
			Video video = new Video();
			cache_video.add(video);
		}
		this.video = _is.read(cache_video, 2, false);
		// The current value is passed as the fallback for an absent tag 3, so a freshly
		// constructed object keeps 0 when the stream lacks it.
		this.time = _is.read(this.time, 3, false);
		this.split_time = _is.readString(4, false);
		this.from = _is.read(this.from, 5, false);
		this.nick = _is.readString(6, false);
		if (cache_user_info == null)
		{
			cache_user_info = new User();
		}
		this.user_info = _is.read(cache_user_info, 7, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.content, "content");
		_ds.display(this.image, "image");
		_ds.display(this.video, "video");
		_ds.display(this.time, "time");
		_ds.display(this.split_time, "split_time");
		_ds.display(this.from, "from");
		_ds.display(this.nick, "nick");
		_ds.display(this.user_info, "user_info");
	}
}
