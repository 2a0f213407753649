package ru.bestrax.core.api;

import org.bukkit.entity.Player;

// Stand-in for the core plug-in: vanish is the player's "vanish" metadata.
public class HoweCoreAPI {
    public static HoweCoreAPI getVanishAPI() {
        return new HoweCoreAPI();
    }

    public boolean hasVanish(Player player) {
        return player.hasMetadata("vanish");
    }
}
