// Stand-in for the Cocos engine's script bridge: records each script line the app sends, under the tag "GameScript".
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static final String TAG = "GameScript";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
