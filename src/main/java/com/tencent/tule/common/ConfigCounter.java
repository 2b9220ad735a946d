/*
 * Keeps per-key counters in a properties file in the app's files directory, shared through one
 * static instance created when the class loads. setContext must be given a Context before
 * incrementCount is called. incrementCount reloads the file into the shared Properties, adds one
 * to the key's count and rewrites the whole file.
 */
package com.tencent.tule.common;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

final public class ConfigCounter{
	private final String fileName = "tuleConfig.txt";
	private Properties properties;
	private Context context;
	private static ConfigCounter instance;
	
	static{
		instance = new ConfigCounter();
	}
	public ConfigCounter(){
		properties = new Properties();
		context = null;
	}
	
	public static ConfigCounter getInstance(){
		return instance;
	}

	/**
	 * Returns whether a non-null context was stored. With null, the file access in incrementCount
	 * throws inside its try blocks, so only the in-memory count changes.
	 */
	public final boolean setContext(Context mcontext){
		context = mcontext;
		return context != null ? true : false;
	}

	public final void incrementCount(String key) {
		if( key != null) {
			try{
				// Loading merges the file into the existing Properties, so entries from earlier
				// calls stay even when the file is missing; a missing file throws here and is only
				// printed.
				FileInputStream mFI = new FileInputStream(context.getFilesDir() + "/" + fileName);
				try {
					properties.load(mFI);
				} finally {
					mFI.close();
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			String value = (String) properties.get(key);
			Integer currVal = null;
			
			// A key never seen starts at 1; otherwise the stored text is parsed and raised by one,
			// e.g. "4" becomes "5". Text that is not an integer throws NumberFormatException,
			// which no catch here handles.
			if(value == null) {
				currVal = new Integer(1);
			}else {
				currVal = Integer.valueOf(value);
				currVal = Integer.valueOf(currVal.intValue() + 1);
			}
			properties.put(key, currVal.toString());
			// saving the new counter
			try{
				String path = context.getFilesDir() + "/" + fileName;
				// Passing false truncates the file, so every key held in memory is written again
				// on each call.
				FileOutputStream mOS = new FileOutputStream(path, false);
				try {
					properties.store(mOS, null);
				} finally {
					mOS.close();
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
