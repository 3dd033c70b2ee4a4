// Stand-in for the Pangle/CSJ ad SDK's init configuration.
package com.bytedance.sdk.openadsdk;

/**
 * build() returns the object the builder keeps filling, so later setter calls still change it.
 */
public class TTAdConfig {

    private String appId;
    private String appName;
    private TTCustomController customController;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
