// Stand-in for the OneSignal push SDK, which is not served: keeps the settings the app gives and logs the start.
// No network, so no push arrives.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    // How a notification shows while the app is in front.
    public enum OSInFocusDisplayOption {
        /**
         * Only Notification here; the real enum also has None and InAppAlert.
         */
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    // The start's settings.
    public static class Builder {
        private final Context context;
        private OSInFocusDisplayOption display;
        private boolean unsubscribeWhenDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption display) {
            this.display = display;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribeWhenDisabled) {
            this.unsubscribeWhenDisabled = unsubscribeWhenDisabled;
            return this;
        }

        // Starts push.
        public void init() {
            Log.i("OneSignal", "started for " + context.getPackageName() + ", display " + display
                    + ", unsubscribe when notifications are disabled " + unsubscribeWhenDisabled);
        }
    }
}
