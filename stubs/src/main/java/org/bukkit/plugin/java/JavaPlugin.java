package org.bukkit.plugin.java;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

// Stand-in for Bukkit's plug-in base class.
public abstract class JavaPlugin {
    private Path configFile;
    private FileConfiguration config;

    public void init(Path dataFolder) {
        configFile = dataFolder.resolve("config.yml");
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Command getCommand(String name) {
        return getServer().getPluginCommand(name);
    }

    public FileConfiguration getConfig() {
        // A missing file throws IllegalStateException here, whereas Bukkit yields an empty config
        // with the jar's config.yml as defaults.
        if (config == null) config = new FileConfiguration(io(() -> Files.readString(configFile)));
        return config;
    }

    public void saveConfig() {
        io(() -> Files.writeString(configFile, getConfig().saveToString()));
    }

    public void saveDefaultConfig() {
        if (Files.exists(configFile)) return;
        io(() -> {
            Files.createDirectories(configFile.getParent());
            return Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
        });
    }

    private static <T> T io(Callable<T> call) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
