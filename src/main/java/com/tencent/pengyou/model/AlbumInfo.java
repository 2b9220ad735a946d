/*
 * Pairs an Album with an integer index, which defaults to zero.
 */
package com.tencent.pengyou.model;

import cannon.Album;

public final class AlbumInfo {

    public int index = 0;
    public Album album;

}
