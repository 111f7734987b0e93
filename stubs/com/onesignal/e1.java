// Stand-in for the OneSignal push SDK, which is not served: keeps the settings the app gives, under the names it
// calls, and logs the start. No network, so no push arrives.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class e1 {

    // How a notification shows while the app is in front.
    public enum z {
        Notification
    }

    public static n o(Context context) {
        return new n(context);
    }

    // The start's settings.
    public static class n {
        private final Context context;
        private z display;
        private boolean unsubscribeWhenDisabled;

        n(Context context) {
            this.context = context;
        }

        public n a(z display) {
            this.display = display;
            return this;
        }

        public n a(boolean unsubscribeWhenDisabled) {
            this.unsubscribeWhenDisabled = unsubscribeWhenDisabled;
            return this;
        }

        // Starts push.
        public void a() {
            Log.i("OneSignal", "started for " + context.getPackageName() + ", display " + display
                    + ", unsubscribe when notifications are disabled " + unsubscribeWhenDisabled);
        }
    }
}
