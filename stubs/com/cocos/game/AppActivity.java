// Stand-in for the Cocos engine's AppActivity: a plain Activity; the engine itself is not here.
package com.cocos.game;

import android.app.Activity;

public class AppActivity extends Activity {
}
