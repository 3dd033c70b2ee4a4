// Stand-in for the Pangle/CSJ ad SDK's privacy controller (which device data the SDK may read).
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public abstract boolean isCanUsePhoneState();

    public abstract String getDevImei();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseWriteExternal();

    public abstract TTLocation getTTLocation();

    public abstract boolean isCanUseLocation();

    public abstract String getDevOaid();
}
