// Stand-in for the User Messaging Platform's ConsentDebugSettings (see UserMessagingPlatform).
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Both debug settings are ignored here, unlike UMP, which applies them.
         */
        public Builder addTestDeviceHashedId(String hashedDeviceId) {
            return this;
        }

        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
