package com.gmail.filoghost.holographicdisplays.api;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import java.util.function.Supplier;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for the hologram plug-in's placeholders.
public class HologramsAPI {
    public static final Table<JavaPlugin, String, Supplier<String>> PLACEHOLDERS = HashBasedTable.create();

    /**
     * refreshSeconds is ignored here, while the real API refreshes at that rate.
     */
    public static void registerPlaceholder(JavaPlugin plugin, String id, double refreshSeconds, Supplier<String> replacer) {
        PLACEHOLDERS.put(plugin, id, replacer);
    }

    public static void unregisterPlaceholders(JavaPlugin plugin) {
        PLACEHOLDERS.row(plugin).clear();
    }
}
