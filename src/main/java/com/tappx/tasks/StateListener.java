/*
 * Callback for one LoadTask started by a LoadCoordinator, which reacts only while the coordinator
 * still holds it as the active listener, so results from a replaced load are ignored. On success
 * it clears the timeout and the active slots, notifies the owner, then records itself and its task
 * as the last ones and caches the task under its key. On error it only reports the failure.
 */
package com.tappx.tasks;

public final class StateListener implements LoadTask.Listener {

    public final LoadTask job;

    public final LoadCoordinator owner;

    public StateListener(LoadCoordinator owner, LoadTask job) {
        this.owner = owner;
        this.job = job;
    }

    @Override
    public void onComplete(LoadTask task) {
        LoadCoordinator owner = this.owner;
        if (this != LoadCoordinator.getActiveListener(owner)) {
            return;
        }
        owner.cancelTimeout();
        LoadCoordinator.setActiveTask(owner, (LoadTask) null);
        LoadCoordinator.setActiveListener(owner, (StateListener) null);
        owner.onLoaded();
        LoadCoordinator.setLastListener(owner, this);
        LoadTask job = this.job;
        LoadCoordinator.setLastTask(owner, job);
        LoadCoordinator.getCache(owner).put(job.getKey(), job);
    }

    @Override
    public void onError(LoadTask task, LoadError error) {
        LoadCoordinator owner = this.owner;
        if (this != LoadCoordinator.getActiveListener(owner)) {
            return;
        }
        owner.onLoadFailed();
    }
}
