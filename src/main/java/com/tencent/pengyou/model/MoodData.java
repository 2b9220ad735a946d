/*
 * Holds one mood post's thumbnail bytes, title, and untyped lists of pictures, comments, likes,
 * albums and tags.
 */
package com.tencent.pengyou.model;

import java.util.ArrayList;

public final class MoodData {

    public byte[] thumbnail;
    public ArrayList pictures;
    public ArrayList comments;
    public ArrayList likes;
    public ArrayList albums;
    public ArrayList tags;
    public String title;

}
