package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.World;
import org.bukkit.entity.Player;

// Stand-in for Vault's chat: players' groups and groups' prefixes.
public class Chat {
    private final Map<String, String> groups = new HashMap<>(), prefixes = new HashMap<>();

    public void setGroup(String player, String group, String prefix) {
        groups.put(player, group);
        prefixes.put(group, prefix);
    }

    /**
     * Each player has at most one group here.
     */
    public String[] getPlayerGroups(Player player) {
        return groups.containsKey(player.getName()) ? new String[] {groups.get(player.getName())} : new String[0];
    }

    public String getGroupPrefix(World world, String group) {
        return prefixes.get(group);
    }
}
