// Stand-in for the Tappx SDK's internal ad load task (not served).
package com.tappx.tasks;

public interface LoadTask {
    interface Listener {
        void onComplete(LoadTask task);

        void onError(LoadTask task, LoadError error);
    }

    Object getKey();
}
