/*
 * Holds an album with the current, next and previous photo, and compares instances by all four of
 * these fields.
 */
package com.tencent.qqservice.sub.wup.model;

import cannon.Album;
import cannon.Photo;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
	public Album album;
	
	public Photo curPhoto;
	
	public Photo nextPhoto;
	
	public Photo prePhoto;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final PhotoInfo other = (PhotoInfo) obj;
		// For example, if album, curPhoto and nextPhoto match but prePhoto is null on one side
		// only, the fourth check returns false.
		if (album == null) {
			if (other.album != null)
				return false;
		} else if (other.album == null)
			return false;
		else if (!album.equals(other.album))
			return false;
		if (curPhoto == null) {
			if (other.curPhoto != null)
				return false;
		} else if (other.curPhoto == null)
			return false;
		else if (!curPhoto.equals(other.curPhoto))
			return false;
		if (nextPhoto == null) {
			if (other.nextPhoto != null)
				return false;
		} else if (other.nextPhoto == null)
			return false;
		else if (!nextPhoto.equals(other.nextPhoto))
			return false;
		if (prePhoto == null) {
			if (other.prePhoto != null)
				return false;
		} else if (other.prePhoto == null)
			return false;
		else if (!prePhoto.equals(other.prePhoto))
			return false;
		return true;
	}
	
	
}
