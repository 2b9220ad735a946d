/*
 * Plain holder of a label and a number, tied to the share-video activity that creates it.
 */
package com.tencent.pengyou.activity;

final class CircleShareVideoInfo {
    String label;
    int number; 
    private CircleDetailShareVideoActivity activity;
    
    CircleShareVideoInfo(CircleDetailShareVideoActivity activity) {
        this.activity = activity;
    }
}
