/*
 * Carries a map from integer keys to lists of stTopicUserInfo at JCE tag 0, which readFrom
 * requires. Decoding uses a static prototype map holding one key and one single-element list, and
 * that sample describes both the key type and the nested value type. writeTo writes the map under
 * tag 0, and display renders it under its field name.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FetchRecommendMemberInfoResponse extends JceStruct implements
		Cloneable {

	/**
	 * Built once on the first readFrom and shared by all instances; only its shape matters, since
	 * the 0 key and the empty member are samples.
	 */
	static Map cache_recommend_member_info_list;

	public FetchRecommendMemberInfoResponse() {
	}

	public Map recommend_member_info_list;

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		FetchRecommendMemberInfoResponse other = (FetchRecommendMemberInfoResponse) o;
		return (JceUtil.equals(recommend_member_info_list,
				other.recommend_member_info_list));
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
		_os.write(recommend_member_info_list, 0);
	}

	public void readFrom(JceInputStream _is) {
		if (cache_recommend_member_info_list == null) {
			cache_recommend_member_info_list = new HashMap();
			Integer key = Integer.valueOf(0);
			ArrayList members = new ArrayList();
			stTopicUserInfo member = new stTopicUserInfo();
			members.add(member);
			cache_recommend_member_info_list.put(key, members);
		}
		// true makes the tag required, so input without it fails to decode.
		recommend_member_info_list = _is.read(
				cache_recommend_member_info_list, 0, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(recommend_member_info_list, "recommend_member_info_list");
	}
}
