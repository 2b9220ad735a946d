/*
 * Holds paging data for DetailActivity: items, page number and size, a url and a title, with
 * loadState and flags starting at 0.
 */
package com.tencent.pengyou.activity;

import java.util.ArrayList;

final class DetailLoadState {
    ArrayList items;
    int pageNo;
    int pageSize;
    int loadState;
    int flags;
    String url;
    String title;
    private DetailActivity activity;

    DetailLoadState(DetailActivity detailActivity) {
        this.activity = detailActivity;
        this.loadState = 0;
        this.flags = 0;
    }
}
