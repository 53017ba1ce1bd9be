// Stand-in for the OneSignal push-notification SDK (its server and Google Play services can't be
// had here): init() only logs that push notifications started with the given settings.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribeWhenDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribeWhenDisabled = unsubscribe;
            return this;
        }

        public void init() {
            Log.i("OneSignalStub", "push notifications started for " + context.getPackageName()
                    + ", in focus: " + displayOption + ", unsubscribe when disabled: " + unsubscribeWhenDisabled);
        }
    }
}
