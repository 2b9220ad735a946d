/*
 * Plain holder for one SearchContactAdapter row's head image and four text views, with a reference
 * to that adapter.
 */
package com.tencent.pengyou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FeedItemHolder {
    ImageView headImage;
    TextView nameText;
    TextView contentText;
    TextView stateText;
    TextView buttonText;

    private SearchContactAdapter adapter;

    FeedItemHolder(SearchContactAdapter adapter) {
        this.adapter = adapter;
    }
}
