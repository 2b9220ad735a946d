/*
 * Carries a paged topic query as a JCE struct with five tagged fields: group id at 0, page number
 * and size at 1 and 2, a list of string topic ids at 3 and a content cut flag at 4. Only the group
 * id is required on read. Each optional read passes the field itself as the default, so an absent
 * tag keeps the current value. writeTo skips tag 3 when the list is null.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FetchTopicInfoRequest extends JceStruct implements Cloneable {

	/**
	 * Static prototype list whose single String sample tells the stream to decode tag 3 as a list
	 * of strings.
	 */
	static ArrayList cache_topic_id_list;

	public FetchTopicInfoRequest() {
	}

	public int group_id;
	public int pagenum;
	public int pagesize;
	public ArrayList topic_id_list;
	/**
	 * On a fresh instance, a message without tag 4 decodes with this flag still true.
	 */
	public boolean flag_cut_content = true;

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		FetchTopicInfoRequest other = (FetchTopicInfoRequest) o;
		return (JceUtil.equals(group_id, other.group_id))
				&& (JceUtil.equals(pagenum, other.pagenum))
				&& (JceUtil.equals(pagesize, other.pagesize))
				&& (JceUtil.equals(topic_id_list, other.topic_id_list))
				&& (JceUtil
						.equals(flag_cut_content, other.flag_cut_content));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(group_id, 0);
		_os.write(pagenum, 1);
		_os.write(pagesize, 2);
		if (null != topic_id_list) {
			_os.write(topic_id_list, 3);
		}
		_os.write(flag_cut_content, 4);
	}

	public void readFrom(JceInputStream _is) {
		group_id = _is.read(group_id, 0, true);
		pagenum = _is.read(pagenum, 1, false);
		pagesize = _is.read(pagesize, 2, false);
		if (cache_topic_id_list == null) {
			cache_topic_id_list = new ArrayList();
			String topicId = "";
			cache_topic_id_list.add(topicId);
		}
		topic_id_list = _is.read(cache_topic_id_list, 3, false);
		flag_cut_content = _is.read(flag_cut_content, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(group_id, "group_id");
		_ds.display(pagenum, "pagenum");
		_ds.display(pagesize, "pagesize");
		_ds.display(topic_id_list, "topic_id_list");
		_ds.display(flag_cut_content, "flag_cut_content");
	}
}
