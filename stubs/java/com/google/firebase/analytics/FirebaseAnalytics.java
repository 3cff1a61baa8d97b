// Stand-in for Firebase Analytics: writes each event and its parameters to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";

        private Param() {
        }
    }

    public static final class Event {
        public static final String LOGIN = "login";
        public static final String SELECT_CONTENT = "select_content";

        private Event() {
        }
    }

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    private FirebaseAnalytics() {
    }

    /**
     * Only writes a log line; real Firebase Analytics records the event for upload and checks its
     * name and parameters.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder message = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                message.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, message.toString());
    }
}
