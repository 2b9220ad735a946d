/*
 * Holds three contact-sync lists, all created empty by the constructor.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SynContactsList implements Serializable {
    public ArrayList synContactsList;
    public ArrayList addContactsList;
    public ArrayList addFriendList;
    
    /**
     * Starts every list empty, not null, so callers can add to them without first checking for
     * null.
     */
    public SynContactsList() {
    	synContactsList = new ArrayList();
    	addContactsList = new ArrayList();
    	addFriendList = new ArrayList();
    }
}
