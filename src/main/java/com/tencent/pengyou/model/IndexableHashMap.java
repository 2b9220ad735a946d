/*
 * Adds positional access to a HashMap by keeping its keys in a list in first-insertion order. put,
 * putAll, remove and clear update both the list and the map, so getByIndex(i) returns the value of
 * the i-th key still present.
 */
package com.tencent.pengyou.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * HashMap that retains key inserting order
 * Also provides get() by key order
 *
 */
public class IndexableHashMap extends HashMap implements Serializable
{

	private List keyIndex = new ArrayList();
	public IndexableHashMap() 
	{
		super();
	}
	
	public final Object getByIndex(int index)
	{
		Object key = keyIndex.get(index);
		return super.get(key);
	}
	
	public final int indexOf(Object key)
	{
		boolean hasKey = false;
		Iterator i = keyIndex.iterator();
		int index = 0;
		for (; i.hasNext();)
		{
			Object getKey = i.next();
			if (getKey.equals(key) )
			{
				hasKey = true;
				break;
			}
			else
			{
				index++;
			}
		}
		
		return hasKey ? index : -1;
		
	}
	
	public Object put(Object key, Object value)
	{
		// Putting an existing key again only replaces the value; the key keeps its original
		// position.
		if (!keyIndex.contains(key))
		{
			keyIndex.add(key);
		}
		return super.put(key, value);
	}
	
	public Object remove(Object key)
	{
		// Removes the key's list entry as well, so later keys shift down one position.
		keyIndex.remove(key);
		return super.remove(key);
	}
	
	public void putAll(Map m)
	{
		Iterator i = m.entrySet().iterator();
		while (i.hasNext())
		{
			Map.Entry e = (Map.Entry) i.next();
			// Routed through put so that each copied key is also recorded in the order list.
			put(e.getKey(), e.getValue());
		}
	}
	
	public void clear()
	{
		keyIndex.clear();
		super.clear();
	}
	
}
