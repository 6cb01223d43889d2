/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not in this repository). It sets the
 * content view from onCreateView() and holds mHandler, the engine's main-thread handler: a what-3
 * message carries a game message under "result" to TalvirexSdk.handleMessage, a what-4 message's
 * text is logged. No renderer, no game loop.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public abstract class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";

    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String text = msg.getData().getString("result");
            // Messages with any other what are dropped, including 1 and 2, which the engine's
            // handler uses for dialogs and the edit box.
            if (msg.what == 3) {
                TalvirexSdk.handleMessage(text);
            } else if (msg.what == 4) {
                Log.i(TAG, text);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the engine's activity, onCreate here only sets the view. No native library,
        // helper or renderer is set up.
        setContentView(onCreateView());
    }

    /**
     * It is abstract here, so every subclass must build its view. The engine's class supplies a
     * default Cocos2dxGLSurfaceView.
     */
    public abstract Cocos2dxGLSurfaceView onCreateView();
}
