/*
 * Has no task id and no isCancelled.
 */
package org.bukkit.scheduler;

// Stand-in for Bukkit's scheduled task.
public class BukkitTask {
    final Runnable task;
    final long period;
    long delay;
    boolean cancelled;

    BukkitTask(Runnable task, long delay, long period) {
        this.task = task;
        this.delay = delay;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }
}
