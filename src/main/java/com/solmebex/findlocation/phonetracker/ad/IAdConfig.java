/*
 * Declares three app-wide ad settings and two enums that map stored text to a fixed set of
 * choices. Each enum's getType matches case-insensitively and falls back to a default constant
 * instead of failing.
 */
package com.solmebex.findlocation.phonetracker.ad;

public interface IAdConfig {
    int getTimeAllowExit();
    String getShowAdType();
    String getAdnetworkPriority();
    enum SplashType {
        CLOSE("CLOSE"),
        AUTO_CLOSE("AUTO_CLOSE"),
        INTERSTITIAL("INTERSTITIAL");
        private String value;

        private SplashType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        public String toString() {
            return this.getValue();
        }

        /**
         * equalsIgnoreCase returns false for null, so null, like any unmatched text, falls through
         * to CLOSE.
         */
        public static SplashType getType(String value) {
            for(SplashType splashType : values()) {
                if(splashType.getValue().equalsIgnoreCase(value)) {
                    return splashType;
                }
            }

            return CLOSE;
        }
    }
    enum AdNetworkType {
        AM("AM"),
        FB("FB");

        private String value;

        private AdNetworkType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        public String toString() {
            return this.getValue();
        }

        public static AdNetworkType getType(String value) {
            for(AdNetworkType adNetworkType : values()) {
                if(adNetworkType.getValue().equalsIgnoreCase(value)) {
                    return adNetworkType;
                }
            }

            // The fallback here is AM, while AppConfig supplies FB as the default when no value is
            // stored.
            return AM;
        }
    }
}
