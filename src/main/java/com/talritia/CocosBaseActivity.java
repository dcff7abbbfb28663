/*
 * Adds optional hooks to the game activity that forward key presses and pause/resume to JavaScript
 * functions on cc.WrapperX, each posted to the game thread before the base class handles the
 * event. Two static flags pick which hooks run: key forwarding starts off and pause/resume
 * forwarding starts on.
 */
package com.talritia;

import android.view.KeyEvent;

import com.cocos.game.AppActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

public class CocosBaseActivity extends AppActivity {
    private static boolean CUSTOM_KEY_PRESS = false;
    private static boolean CUSTOM_PAUSE_RESUME = true;

    public CocosBaseActivity() {
    }

    @Override
    public boolean onKeyDown(final int code, KeyEvent event) {
        // The key code is inserted as a numeric argument, e.g. code 4 yields
        // cc.WrapperX.customKeyDown( 4 ); in the evaluated script.
        if (CUSTOM_KEY_PRESS) CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.WrapperX.customKeyDown( " + code + " );"));
        return super.onKeyDown(code, event);
    }

    @Override
    public boolean onKeyUp(final int code, KeyEvent event) {
        if (CUSTOM_KEY_PRESS) CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.WrapperX.customKeyUp( " + code + " );"));
        return super.onKeyUp(code, event);
    }

    @Override
    public void onPause() {
        if (CUSTOM_PAUSE_RESUME) CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.WrapperX.customOnPause();"));
        super.onPause();
    }

    @Override
    public void onResume() {
        if (CUSTOM_PAUSE_RESUME) CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.WrapperX.customOnResume();"));
        super.onResume();
    }
}
