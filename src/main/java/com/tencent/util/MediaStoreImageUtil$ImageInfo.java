package com.tencent.util;

import java.io.Serializable;

/**
 * Plain row holder filled by queryImages. Because it is Serializable, its fields must stay
 * serializable types.
 */
public class MediaStoreImageUtil$ImageInfo implements Serializable
{
	public String imageFileName;
	public String imageThumbFileName;
	public int Location;
	
	public MediaStoreImageUtil$ImageInfo() {}
}
