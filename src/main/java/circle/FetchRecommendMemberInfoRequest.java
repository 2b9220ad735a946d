/*
 * Carries an optional list of integer group ids at JCE tag 0. writeTo leaves the tag out entirely
 * when the list is null, and readFrom treats the tag as optional, so a null list travels as an
 * absent field. Decoding relies on a static prototype list that is built lazily.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FetchRecommendMemberInfoRequest extends JceStruct implements
		Cloneable {

	/**
	 * Shared across instances and filled once with a single Integer sample, so the stream decodes
	 * the elements as ints.
	 */
	static ArrayList cache_recommend_group_id_list;

	public FetchRecommendMemberInfoRequest() {
	}

	public ArrayList recommend_group_id_list;

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		FetchRecommendMemberInfoRequest other = (FetchRecommendMemberInfoRequest) o;
		return (JceUtil.equals(recommend_group_id_list,
				other.recommend_group_id_list));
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
		if (null != recommend_group_id_list) {
			_os.write(recommend_group_id_list, 0);
		}
	}

	public void readFrom(JceInputStream _is) {
		if (cache_recommend_group_id_list == null) {
			cache_recommend_group_id_list = new ArrayList();
			int groupId = 0;
			cache_recommend_group_id_list.add(Integer.valueOf(groupId));
		}
		// false marks tag 0 as optional, which pairs with the null check in writeTo.
		recommend_group_id_list = _is.read(
				cache_recommend_group_id_list, 0, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(recommend_group_id_list, "recommend_group_id_list");
	}
}
