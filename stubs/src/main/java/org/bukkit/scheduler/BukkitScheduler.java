package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for Bukkit's scheduler: tasks run in one tick loop.
public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();

    /**
     * The plugin argument is ignored, so tasks are not cancelled when a plug-in is disabled.
     */
    public BukkitTask runTask(JavaPlugin plugin, Runnable task) {
        return schedule(task, 1, 0);
    }

    BukkitTask schedule(Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void tick() {
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (!task.cancelled && --task.delay == 0) {
                Server.run(task.task);
                task.delay = task.period;
            }
        }
        tasks.removeIf(task -> task.cancelled || task.delay == 0);
    }
}
