/*
 * Holds one album or photo entry (image path, time, thumbnail path, photo count, current flag,
 * display name), with a copy constructor so callers can get copies.
 */
package com.tencent.tule.album;

public final class AlbumInfo
{
	public AlbumInfo()
	{
		path = null;
	    time = 0;
	    hidden = 0;
	    thumbnailPath = null;
		photoCount = 0;
		isCurrent = 0;
		displayName = null;
		return;
	}

    /**
     * Copies every field, including the private hidden flag; null strings stay null and others
     * become new String objects. A null argument throws NullPointerException.
     */
    public AlbumInfo(AlbumInfo ai)
	{
	    // memory copy
		if(ai.path != null)
        {
			path = new String(ai.path);
		}
        else
        {
			path = null;
		}

		if(ai.thumbnailPath != null)
        {
			thumbnailPath = new String(ai.thumbnailPath);
		}
        else
        {
			thumbnailPath = null;
		}

		if(ai.displayName != null)
        {
			displayName = new String(ai.displayName);
		}
        else
        {
			displayName = null;
		}

		time = ai.time;
		hidden = ai.hidden;
		photoCount = ai.photoCount;
		isCurrent = ai.isCurrent;
	    return;
	}
    
    // path
	public String path = null;

    // photo record create time
    public long time = 0;

	// hidden information
    private int hidden = 0;

	// thumbnail path
	public String thumbnailPath = null;

	// photo count
	public int photoCount = 0;

	// is the current album
	public int isCurrent = 0;

	// album name
	public String displayName = null;
}
