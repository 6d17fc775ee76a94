package com.tencent.imsdk;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread with a looper, started on first use, for work posted off the caller's
 * thread.
 */
public class IMHandlerThread {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("IMHandlerThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
