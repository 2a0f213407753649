package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for Bukkit's runnable.
public abstract class BukkitRunnable implements Runnable {
    /**
     * Scheduling twice is not refused here.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        return plugin.getServer().getScheduler().schedule(this, delay, period);
    }
}
