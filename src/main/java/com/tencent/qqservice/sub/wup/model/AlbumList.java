/*
 * Holds one page of an album: its name, the album object, its photos as an untyped list, paging
 * counters, and the owner's hash, album count and pic.
 */
package com.tencent.qqservice.sub.wup.model;

import cannon.Album;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumList implements Serializable {
	/* 相册名字 */
	public String name;
	public Album album;
	public ArrayList photoList;
	public int page;
	/* 相册总页数 */
    public int total_page;
    /* 查询的用户 hash */
    public String hash;
    /* 该用户相册数 */
    public int count; 
    public String pic;
}
