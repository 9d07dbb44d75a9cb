// Stand-in for the Facebook Graph API client (outside code that is not rebuilt here): an answer on its way.
package com.facebook;

import android.os.Handler;

public class GraphRequestAsyncTask {
    private final Handler handler;
    private final Runnable answer;

    GraphRequestAsyncTask(Handler handler, Runnable answer) {
        this.handler = handler;
        this.answer = answer;
        handler.post(answer);
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean pending = handler.hasCallbacks(answer);
        handler.removeCallbacks(answer);
        return pending;
    }
}
