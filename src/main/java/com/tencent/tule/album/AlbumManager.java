package com.tencent.tule.album;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.tencent.pengyou.R;
import com.tencent.tule.common.ImageScanWrapper;
import com.tencent.tule.common.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton holding the album list, the newest-photos list and the listeners. The
 * static helpers fill these lists from the database and folder scans, and the notify methods call
 * listeners on the calling thread.
 */
public final class AlbumManager
{
	// static
	private static AlbumManager sInstance = new AlbumManager();


	// const
	private final int emptyCount = 0;
	private final int defaultCount = 1;


	// resource
	/// listners
	private ArrayList listeners = null;

	/// all albums
	ArrayList albums = null;

	/// last modify photos
	ArrayList lastModifyPhotos = null;

	/// temp album
	ArrayList pendingAlbums = null;


	// status
	/// is loaded
	boolean loaded = false;

	/// application context
	Context context = null;

	/// scanner
	ImageScanWrapper scanner = null;

	/// is the progress canceled?
	boolean cancelled = false;

	/// max last modify photo count
	int maxCount = 10;

	/// separator in local path
	String separator = null;

	/// state
	int state = 0;

	/// is album db dirty?
	private boolean dirty = false;

	/// is loading thread pending?
	private boolean pending = false;


	// method
	protected AlbumManager()
	{
		// init members
		listeners = new ArrayList();
		albums = new ArrayList();
		lastModifyPhotos = new ArrayList();
		scanner = new ImageScanWrapper();
	    return;
	}

	public static AlbumManager getInstance()
	{
	    return sInstance;
	}

	/**
	 * init with context
	 * 
	 * @return true if context is not null
	 */
	public boolean init(Context inContext)
	{
		// init
	    cancelled = false;

		// The singleton is reused, so a previous scan is stopped and the cancel flag cleared
		// before new work starts.
		scanner.cancelScan(0);

	    context = inContext;

		return context != null;
	}

	/**
	 * stop scan progress
	 */
	public void stopScan()
	{
		// save album database
		saveAlbums();

		// cancel scan thread
	    cancelled = true;
		// The save above must run before cancelled is raised, because saveAlbums stops early once
		// it sees cancelled.
		scanner.cancelScan(3);

	    return;
	}

	public void addListener(AlbumListener l)
	{
	    listeners.add(l);
	    return;
	}

	public void removeListener(AlbumListener l)
	{
	    listeners.remove(l);
	    return;
	}

	/**
	 * get all albums
	 * 
	 * @return empty if failed
	 */
	public ArrayList getAlbums()
	{
	    // Callers get copies, so editing them does not touch the manager's entries. Null entries
	    // are skipped.
	    int i;
	    AlbumInfo album;
	    ArrayList ret = new ArrayList();
	    if(albums != null)
	    {
	        for(i=0; i<albums.size(); i++)
	        {
	            album = (AlbumInfo)albums.get(i);
	            if(album != null)
	                ret.add(new AlbumInfo(album));
	        }
	    }
	    return ret;
	}

	/**
	 * get last modify photos
	 * 
	 * @return empty if failed
	 */
	public ArrayList getLastModifyPhotos()
	{
		int i;
		AlbumInfo album;
		ArrayList ret = new ArrayList();
		if(lastModifyPhotos != null)
		{
			for(i=0; i<lastModifyPhotos.size(); i++)
			{
				album = (AlbumInfo)lastModifyPhotos.get(i);
				if(album != null)
					ret.add(new AlbumInfo(album));
			}
		}
		return ret;
	}

	/**
	 * remove album
	 * 
	 * @param path : album path
	 * @return none
	 */
	public void removeAlbum(String path)
	{
	    // not loaded?
	    if(!loaded)
	        return;

	    // empty?
	    if(albums == null)
	        return;

	    // init
	    int i;
        String albumName = null;
        String albumPath = null;
        AlbumInfo albumInfo = null;
        
		// find album
	    for(i=0; i<albums.size(); i++)
	    {
	    	albumInfo = (AlbumInfo)albums.get(i);
	    	albumName = albumInfo.path;
	    	// Albums store a photo path, and the folder is everything before the last '/'. For
	    	// example, "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM". Every stored path must therefore
	    	// contain a '/'.
	    	albumPath = albumName.substring(0, albumName.lastIndexOf("/"));
			if(path.equals(albumPath))
			{
				// remove it and notify change
				albums.remove(i);
				// i is the position the album held before removal, which is what listeners
				// receive.
				notifyAlbumRemoved(path, i);
				return;
			}
	    }

	    return;
	}

	/**
	 * reload album
	 * 
	 * @return none
	 */
	public void refresh()
	{
		// init
		Thread load = null;

		// reload if not loading (state 1)
		if(state != 1)
		{
			load = new Thread(new AlbumLoader(this));
			load.start();
		}

	    return;
	}

	/**
	 * add the albums of the given image paths which are not in album list yet
	 * 
	 * @param manager : album manager
	 * @param paths : image paths, paths of known albums are removed
	 * @return none
	 */
	static void addNewAlbums(AlbumManager manager, ArrayList paths)
	{
		AlbumInfo ai = null;
		int i, j;

		// no album yet?
		if(manager.albums.size() <= 0)
		{
			if(manager.albums != null)
			{
				for(i=0; i<paths.size() && !manager.cancelled; i++)
				{
					// create album
					ai = new AlbumInfo();
					ai.path = (String)paths.get(i);
					ai.time = 0;
					ai.photoCount = 0;
					ai.thumbnailPath = null;
					manager.fillAlbumInfo(ai);

					// current album goes to head
					if(ai.isCurrent == 1)
					{
						manager.albums.add(0, ai);
						manager.notifyAlbumAdded(ai, true);
					}
					else
					{
						manager.albums.add(ai);
						manager.notifyAlbumAdded(ai, false);
					}
				}
			}
			return;
		}

		// count of albums inserted at head
		int headCount = 0;
		String path = null;
		String albumPath = null;
		String existPath = null;
		boolean found = false;

		for(i=0; i<paths.size() && !manager.cancelled; i++)
		{
			path = (String)paths.get(i);
			if(path == null)
				continue;

			albumPath = path.substring(0, path.lastIndexOf("/"));
			if(albumPath == null)
				continue;

			// find album in list
			found = false;
			for(j=headCount; j<manager.albums.size(); j++)
			{
				// task need cancelled?
				if(manager.cancelled)
					return;

				ai = (AlbumInfo)manager.albums.get(j);
				if(ai == null || ai.path == null)
					continue;

				existPath = ai.path.substring(0, ai.path.lastIndexOf("/"));
				if(existPath != null && existPath.equals(albumPath))
				{
					// already known
					paths.remove(i);
					i--;
					found = true;
					break;
				}
			}

			// new album?
			if(!found)
			{
				ai = new AlbumInfo();
				ai.path = path;
				manager.fillAlbumInfo(ai);
				if(ai.isCurrent == 1)
				{
					manager.albums.add(0, ai);
					manager.notifyAlbumAdded(ai, true);
					headCount++;
				}
				else
				{
					manager.albums.add(ai);
					manager.notifyAlbumAdded(ai, false);
				}
			}
		}

		return;
	}

	/**
	 * load albums and last modify photos from database
	 * 
	 * @param manager : album manager
	 * @return true if database opened
	 */
	static boolean loadAlbumsFromDatabase(AlbumManager manager)
	{
		// no context?
		if(manager.context == null)
			return false;

		// storage not mounted?
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return false;

		// open db first
		AlbumDatabase db = new AlbumDatabase();
		// If the database does not open, the method returns with no listener notified.
		if(!db.open(manager.context))
			return false;

		// load albums
		if(db.loadAlbums(manager.albums))
		{
			// Loaded albums whose photo is gone are dropped without a removed notification, and
			// survivors are announced as added. Completion is reported as false when nothing was
			// loaded.
			if(manager.albums.size() > 0)
			{
				manager.removeMissingAlbums(true);
				manager.notifyAlbumsAdded(true);
			}
			else
			{
				manager.notifyAlbumsAdded(false);
			}
		}
		else
		{
			manager.notifyAlbumsAdded(false);
		}

		// load last modify photos
		if(db.loadLastModifyPhotos(manager.lastModifyPhotos))
		{
			AlbumInfo photo = null;
			for(int i=0; i<manager.lastModifyPhotos.size() && i<manager.maxCount && !manager.cancelled; i++)
			{
				photo = (AlbumInfo)manager.lastModifyPhotos.get(i);
				if(photo == null)
					continue;

				// remove missing photo
				if(photo.path == null || !ImageUtils.fileExists(photo.path))
				{
					manager.lastModifyPhotos.remove(i);
					i--;
				}
			}

			// Only the first maxCount entries are checked for existence, and the tail is then
			// trimmed so at most maxCount remain.
			while(manager.lastModifyPhotos.size() > manager.maxCount)
			{
				manager.lastModifyPhotos.remove(manager.lastModifyPhotos.size()-1);
			}

			manager.notifyLastModifyPhotosLoaded();
		}

		db.close();

		return true;
	}

	/**
	 * remove albums whose photo no longer exists
	 * 
	 * @param manager : album manager
	 * @return true if any album removed
	 */
	static boolean checkAlbums(AlbumManager manager)
	{
		return manager.removeMissingAlbums(false);
	}

	/**
	 * scan all albums to update photo counts and last modify photos
	 * 
	 * @param manager : album manager
	 * @return none
	 */
	static void updatePhotoCounts(AlbumManager manager)
	{
		// Scanner entries have the form name, separator, time. With separator '|', "a.jpg|1234"
		// becomes path albumPath + "/a.jpg" and time 1234.
		manager.separator = manager.scanner.getSeparator();

		// A scan stopped midway may leave entries behind, so each scan seeds afresh.
		if(manager.pendingAlbums != null)
			manager.pendingAlbums.clear();

		boolean changed = false;
		AlbumInfo ai = null;
		AlbumInfo photo = null;
		String albumPath = null;
		String fileTime = null;
		int i;

		for(i=0; i<manager.albums.size(); i++)
		{
			// task need cancelled?
			if(manager.cancelled)
				return;

			ai = (AlbumInfo)manager.albums.get(i);
			if(ai == null)
				continue;

			// scan album folder
			albumPath = ai.path.substring(0, ai.path.lastIndexOf("/"));
			ArrayList files = manager.scanner.scanImages(albumPath, 1);
			if(manager.cancelled)
				return;

			if(manager.pendingAlbums == null)
				manager.pendingAlbums = new ArrayList();

			// The first folder seeds the list with its first maxCount entries. Later folders are
			// merged into it, and both merge inputs must be ordered newest first.
			if(manager.pendingAlbums.size() == 0)
			{
				// first album, take newest photos directly
				int count = 0;
				for(String file : (ArrayList<String>)files)
				{
					if(count >= manager.maxCount)
						break;

					photo = new AlbumInfo();
					photo.path = albumPath + "/" + file.substring(0, file.lastIndexOf(manager.separator));
					fileTime = file.substring(file.lastIndexOf(manager.separator) + 1, file.length());
					try
					{
						// A time that does not parse as an int ends reading this folder.
						photo.time = Integer.parseInt(fileTime, 10);
					}
					catch(NumberFormatException nfe)
					{
						break;
					}
					manager.pendingAlbums.add(photo);
					count++;
				}
			}
			else
			{
				manager.mergePhotoList(manager.pendingAlbums, albumPath, files);
			}

			// photo count changed?
			if(ai.photoCount != files.size())
			{
				ai.photoCount = files.size();
				manager.notifyPhotoCountChanged(ai, i);
				changed = true;
			}
		}

		// Passing changed means dirty is set, and a later save happens, only when some count
		// differed.
		manager.notifyPhotoCountsUpdated(changed);

		// rebuild last modify photos
		manager.lastModifyPhotos.clear();
		if(manager.pendingAlbums != null)
		{
			for(i=0; i<manager.pendingAlbums.size(); i++)
			{
				photo = (AlbumInfo)manager.pendingAlbums.get(i);
				if(photo != null)
				{
					// Thumbnails are resolved only for the photos that are kept.
					photo.thumbnailPath = ImageUtils.getImagePath(manager.context, photo.path);
					manager.lastModifyPhotos.add(photo);
				}
			}

			while(manager.lastModifyPhotos.size() > manager.maxCount)
			{
				manager.lastModifyPhotos.remove(manager.lastModifyPhotos.size()-1);
			}

			// Cleared so the next scan seeds afresh.
			manager.pendingAlbums.clear();
		}

		manager.notifyLastModifyPhotosLoaded();
	}

	/**
	 * manually save all albums
	 * ONLY used by browse images
	 * 
	 * @return none
	 */
	void saveAlbums()
	{
	    // by current thread
		AlbumDatabase db = null;

	    // is there any albums?
	    if(albums == null || !dirty)
	        return;

		// open db first
	    db = new AlbumDatabase();
		if(!db.open(context))
			return;

		// get database from db
		SQLiteDatabase sqlDb = db.getWritableDb();
		if(sqlDb == null)
			return;

		// lock to update
		sqlDb.beginTransaction();

		// clear all
		db.clearAlbums();

		try
		{
		    // init
		    AlbumInfo ai = null;
		    int i;

			// task need cancelled?
			for(i=0; i<albums.size(); i++)
			{
				// get album
				ai = (AlbumInfo)albums.get(i);
				if(ai != null)
				{
					// task need cancelled?
					if(cancelled)
					{
						sqlDb.endTransaction();
						db.close();
						return;
					}

					// no thumbnail?
					if(ai.thumbnailPath == null)
						ai.thumbnailPath = ImageUtils.getImagePath(context, 
							ai.path);

					// save album
					db.insertAlbum(ai.path, ai.thumbnailPath, ai.photoCount, 
						ai.displayName, ai.isCurrent);
				}
			}

			// after loop
			sqlDb.setTransactionSuccessful();
		}
	    // catch all exceptions
	    catch(Exception e)
	    {
	        // trace
	        e.printStackTrace();
	    }
		// unlock transaction
		finally
		{
			if(!cancelled)
			{
				sqlDb.endTransaction();
				db.close();
				// Nulled so the close below does not run a second time.
				db = null;
			}
		}

		// done!
		if(db != null)
			db.close();

	    return;
	}

	/**
	 * Merges newest-first files into a newest-first list capped at maxCount. i is kept across
	 * files because each next file is older and can only go after the previous insert. For
	 * example, times [90,50], files [70,60,10] and maxCount 3 give [90,70,60,50]; i reaches 3, the
	 * loop stops, and the list is trimmed to [90,70,60]. An empty list is left unchanged, since
	 * the caller seeds it instead.
	 */
	void mergePhotoList(List lastModify, String path, ArrayList files)
	{
	    // is empty list?
	    if(lastModify == null || lastModify.size() <= 0)
	        return;

	    // init
	    AlbumInfo photo = null;
	    long time = 0;
	    String fileTime = null;
	    int i = 0;

	    // for each new photo
	    for(String file : (ArrayList<String>)files)
	    {
	        // get file display name
	        fileTime = file.substring(file.lastIndexOf(separator) + 1, file.length());

	        // covert time
	        try
	        {
	            time = Integer.parseInt(fileTime, 10);
			}
	        // failed to parse time?
			catch(NumberFormatException nfe)
			{
	            break;
			}

	        // find if time should add to list
	        while(i < lastModify.size() && i < maxCount)
	        {
	            // get photo
	            photo = (AlbumInfo)lastModify.get(i);

	            // invalid hisroty?
	            if(null == photo)
	            {
	                // A null entry is removed in place, so the same index is checked again.
	                lastModify.remove(i);
	                continue;
	            }

	            // current time is new?
	            if(photo.time < time)
	            {
	                // insert new photo
	                photo = new AlbumInfo();
	                photo.path = path + "/" + file.substring(0, file.lastIndexOf(separator));
	                photo.time = time;
	                lastModify.add(i, photo);
	                i++;
	                break;
	            }

	            // time not match
	            i++;
	        }        

	        // reach to max count?
	        if(i >= maxCount)
	            break;

	        // reach to list end?
	        if(i >= lastModify.size())
	        {
	            // add to tail
	            photo = new AlbumInfo();
	            photo.path = path + "/" + file.substring(0, file.lastIndexOf(separator));
	            photo.time = time;
	            lastModify.add(photo);
				i++;
	        }
	    }

		while(lastModify.size() > maxCount)
		{
			lastModify.remove(lastModify.size()-1);
		}

	    return;
	}

	private void fillAlbumInfo(AlbumInfo ai)
	{
		// check null first
		if(ai == null)
			return;

	    // get album name and path
	    String albumName = ai.path;
	    // Paths without a '/' keep their displayName and isCurrent unchanged.
	    if(albumName.lastIndexOf("/") >= 0)
	    {
		    String albumPath = albumName.substring(0, albumName.lastIndexOf("/"));

		    // find the last '/'
			int setIndex = albumPath.lastIndexOf("/");
			if(setIndex >= 0)
				albumName = albumPath.substring(setIndex + 1);

			// limit album name length
			final int MaxAlbumLen = 10;
			// Names longer than 10 characters keep 9 characters plus the omission string. For
			// example, "VeryLongFolder" becomes "VeryLongF" plus the omission string.
			if(albumName.length() > MaxAlbumLen)
				albumName = albumName.substring(0, MaxAlbumLen - 1) + 
				    context.getString(R.string.share_albumTextOmission);

			// set album name
			ai.displayName = albumName;

			// get current photo album
			String curPath = ImageUtils.getCameraDirectory();
			// The camera folder is matched ignoring case and marked current, which callers use to
			// place it at the head.
			if(curPath != null && albumPath.equalsIgnoreCase(curPath))
			{
				ai.isCurrent = 1;
			}
			else
			{
				ai.isCurrent = 0;
			}
	    }

		// no thumbnail?
		if(ai.thumbnailPath == null)
			ai.thumbnailPath  = ImageUtils.getImagePath(context, ai.path);

	    return;
	}

	/**
	 * check exists status of photos in album info from album list.
	 * if exists, call the notification function if required.
	 * if not exists, remove it.
	 * 
	 * @param notifyRequired : should call notification for each album check if exist?
	 * @return true if any album removed.
	 */
	private boolean removeMissingAlbums(boolean notifyRequired)
	{
	    int i;
	    boolean ret = false;
	    AlbumInfo ai = null;
	    String albumName = null;
	    String albumPath = null;

	    // loop whole album list
		for(i=0; i<albums.size(); i++)
		{
		    // task need cancelled?
	        if(cancelled)
	            break;

	        // get album
	        ai = (AlbumInfo)albums.get(i);

	        // skip empty entry
	        if(ai == null)
	            continue;

	        // no path?
	        albumName = ai.path;
	        if(albumName == null)
	        {
	            albums.remove(i);
	            i--;
	            ret = true;
	            continue;
	        }

	        // check if exist
			if(ImageUtils.fileExists(albumName))
			{
			    // call notification?
			    if(notifyRequired)
			        notifyAlbumAdded(ai, false);
			    continue;
			}

	        // album path for notification
	        albumPath = albumName.substring(0, albumName.lastIndexOf("/"));

	        // remove it
	        albums.remove(i);

	        // notify?
	        if(!notifyRequired)
	            notifyAlbumRemoved(albumPath, i);

	        i--;
	        ret = true;
	    }

	    // exit
	    return ret;
	}

	/**
	 * notify album loading completed
	 * 
	 * @param finished : is all albums loaded?
	 * @return none
	 */
	private void notifyAlbumsAdded(boolean finished)
	{
	    // init
	    AlbumListener listener = null;

	    // redirect to all listeners
	    for(int i = 0; i < listeners.size(); i++)
	    {
	        listener = (AlbumListener)listeners.get(i);
	        if(listener != null)
	            listener.notifyAddNewAlbumCompleted_inThread(finished);
	    }

	    return;
	}

	/**
	 * notify last modify photos
	 * 
	 * @return none
	 */
	void notifyLastModifyPhotosLoaded()
	{
		// init
		AlbumListener listener = null;

		// redirect to all listeners
		for(int i = 0; i < listeners.size(); i++)
		{
			listener = (AlbumListener)listeners.get(i);
			if(listener != null)
				listener.notifyLoadLastModifyPhotoCompleted_inThread(lastModifyPhotos);
		}

		return;
	}

	/**
	 * notify album added
	 * 
	 * @param ai : album added
	 * @param atHead : is the album inserted at list head?
	 * @return none
	 */
	private void notifyAlbumAdded(AlbumInfo ai, boolean atHead)
	{
	    // init
	    AlbumListener listener = null;

	    // redirect to all listeners
	    for(int i = 0; i < listeners.size(); i++)
	    {
	        listener = (AlbumListener)listeners.get(i);
	        if(listener != null)
	            listener.notifyAddNewAlbum_inThread(ai, atHead);
	    }

	    return;
	}

	/**
	 * notify photo count changed
	 * 
	 * @param ai : album changed
	 * @param pos : position of album in list
	 * @return none
	 */
	private void notifyPhotoCountChanged(AlbumInfo ai, int pos)
	{
	    // init
	    AlbumListener listener = null;

	    // redirect to all listeners
	    for(int i = 0; i < listeners.size(); i++)
	    {
	        listener = (AlbumListener)listeners.get(i);
	        if(listener != null)
	            listener.notifyPhotoNumOfAlbum_inThread(ai, pos);
	    }

	    return;
	}

	/**
	 * notify photo count changed
	 * 
	 * @param finished : if all albums loaded?
	 * @return none
	 */
	void notifyPhotoCountsUpdated(boolean finished)
	{
	    // init
	    AlbumListener listener = null;

	    // mark dirty
	    if(finished)
	    {
	        // Only a finished update with changes marks the list for saving.
	        dirty = true;
		}

	    // redirect to all listeners
	    for(int i = 0; i < listeners.size(); i++)
	    {
	        listener = (AlbumListener)listeners.get(i);
	        if(listener != null)
	            listener.notifyPhotoNumOfAlbumCompleted_inThread(finished);
	    }

	    return;
	}

	/**
	 * notify album removed
	 * 
	 * @param path : path of removed album
	 * @param pos : position of album in list
	 * @return none
	 */
	private void notifyAlbumRemoved(String path, int pos)
	{
	    // init
	    AlbumListener listener = null;

	    // mark dirty
	    dirty = true;

	    // redirect to all listeners
	    for(int i = 0; i < listeners.size(); i++)
	    {
	        listener = (AlbumListener)listeners.get(i);
	        if(listener != null)
	            listener.notifyRemoveAlbum(path, pos, true);
	    }

	    return;
	}
}
