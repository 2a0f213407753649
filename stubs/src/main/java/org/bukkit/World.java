package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Player;

// Stand-in for the server's one world.
public record World(String name) {
    public String getName() {
        return name;
    }

    /**
     * Every online player counts as being in this world.
     */
    public List<Player> getPlayers() {
        return new ArrayList<>(Bukkit.getOnlinePlayers());
    }
}
