package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

// Stand-in for Bukkit's static entry point.
public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static Player getPlayerExact(String name) {
        return server.players.get(name);
    }

    public static World getWorld(String name) {
        return server.world.getName().equals(name) ? server.world : null;
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    /**
     * Bukkit returns whether a command ran. Here nothing is returned, and an unknown command is
     * only printed as a [sender ran] line.
     */
    public static void dispatchCommand(CommandSender sender, String line) {
        String[] args = line.split(" ");
        Command command = server.getPluginCommand(args[0]);
        if (command == null) {
            System.out.println("[" + sender.getName() + " ran] " + line);
        } else if (!command.executor.onCommand(sender, command, args[0], Arrays.copyOfRange(args, 1, args.length))) {
            sender.sendMessage(command.usage);
        }
    }

    public static void broadcastMessage(String message) {
        System.out.println("[broadcast] " + message);
    }
}
