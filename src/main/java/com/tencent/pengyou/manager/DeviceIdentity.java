package com.tencent.pengyou.manager;

import com.tencent.pengyou.base.AppConfig;
import com.tencent.qphone.base.util.MD5;

/**
 * The identity of this device (its IMEI, as AppConfig reads it), used to derive keys that tie
 * local data to this device and an account.
 */
public final class DeviceIdentity {

    private static DeviceIdentity instance;

    private final String deviceId;

    private DeviceIdentity() {
        String imei = AppConfig.getInstance().getImei();
        deviceId = imei == null ? "" : imei;
    }

    public static synchronized DeviceIdentity getInstance() {
        if (instance == null) {
            instance = new DeviceIdentity();
        }
        return instance;
    }

    /** A 16-byte key for one account: the MD5 of the device id and the account number. */
    public final byte[] buildToken(long id) {
        return MD5.toMD5Byte(deviceId + ":" + id);
    }
}
