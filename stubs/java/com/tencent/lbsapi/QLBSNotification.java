/*
 * Stands in for the location SDK's callback interface com.tencent.lbsapi.QLBSNotification (no
 * artifact of the SDK can be had), as LocationNotificationListener implements it: QLBSService
 * calls it once per startLocation with RESULT_OK (1) when a position was found, otherwise with
 * RESULT_FAILED (0).
 */
package com.tencent.lbsapi;

public interface QLBSNotification {
    int RESULT_FAILED = 0;
    int RESULT_OK = 1;

    void onLocationNotification(int result);
}
