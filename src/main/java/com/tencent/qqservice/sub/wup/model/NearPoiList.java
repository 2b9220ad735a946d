/*
 * Holds nearby results: the events and poiInfos lists, the owner's company, school and home
 * district strings, an integer posx/posy position, and paging.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NearPoiList implements Serializable {
	public ArrayList events;
    
    public String owner_company;
    
    public String owner_school;
    
    public String owner_homedistrict;
    
    public int posx;
    
    public int posy;
    
    public ArrayList poiInfos;
    
    public int page;
    
    public int total_page;

}
