package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

// Stand-in for Bukkit's player.
public class Player extends CommandSender {
    public Location location;
    public GameMode gameMode = GameMode.SURVIVAL;
    public boolean allowFlight;
    public final Set<String> metadata = new HashSet<>();

    public Player(String name, Location location) {
        super(name, false);
        this.location = location;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public boolean hasMetadata(String key) {
        return metadata.contains(key);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /**
     * Shifts the location at once by the vector, whereas Bukkit only sets a velocity that the game
     * plays out over later ticks.
     */
    public void setVelocity(Vector velocity) {
        System.out.println("[" + getName() + " pushed] " + velocity.x() + " " + velocity.y() + " " + velocity.z());
        location.x += velocity.x();
        location.y += velocity.y();
        location.z += velocity.z();
    }

    public void sendTitle(String title, String subtitle) {
        System.out.println("[" + getName() + " title] " + title + " | " + subtitle);
    }
}
