/*
 * Holds three text values for PoiDetailPageActivity along with a reference to that activity; the
 * package-private text fields are read and written directly.
 */
package com.tencent.pengyou.activity;

final class PoiDetailParams {
    private PoiDetailPageActivity poiActivity;
    String firstText;
    String secondText;
    String thirdText;

    public PoiDetailParams(PoiDetailPageActivity poiDetailPageActivity, String firstText, String secondText, String thirdText) {
        this.poiActivity = poiDetailPageActivity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
