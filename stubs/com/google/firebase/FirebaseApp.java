// Stand-in for Firebase's app: initializing records the start with android.util.Log.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        Log.i("FirebaseApp", "initialized for " + context.getPackageName());
        return new FirebaseApp();
    }
}
