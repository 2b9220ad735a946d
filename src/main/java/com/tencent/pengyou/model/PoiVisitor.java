package com.tencent.pengyou.model;

/**
 * One cell of a place's visitor grid: a visitor (type is the sex, 1 male, 0, 2 or 3 female) or,
 * with a type above 3, a padding (100), load-more (101) or loading (102) cell.
 */
public class PoiVisitor {
    public int type;
    public String hash;
    public String name;
    public String pic;
    /** The visitor's latest mood, filled in after the visitor list. */
    public String lastMood;
}
