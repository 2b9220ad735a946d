// Stand-in for the location SDK's callback interface (com.tencent.lbsapi), which no public
// registry serves: told once per location attempt, 1 when device data is ready.
package com.tencent.lbsapi;

public interface QLBSNotification {
    void onLocationNotification(int result);
}
