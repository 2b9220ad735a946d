/*
 * Holds one page of a user's albums, with the user's hash, name, album count and paging.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoPage implements Serializable {
    public String hash;
    public int count;
    public String name;
    public ArrayList albumlist;
	public int page;
	public int total_page;
}
