package org.bukkit;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import net.milkbowl.vault.chat.Chat;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

// Stand-in for the game server, run from the console.
public class Server {
    final Map<String, Player> players = new LinkedHashMap<>();
    final CommandSender console = new CommandSender("console", true);
    final World world = new World("world");
    private final Map<String, Command> commands = new LinkedHashMap<>();
    private final Chat chat = new Chat();
    private final ServicesManager services = new ServicesManager(Map.of(Chat.class, chat));
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public ServicesManager getServicesManager() {
        return services;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * This is stub-only: a RuntimeException from a plug-in call or task is printed as [error] with
     * its message, and the run continues.
     */
    public static void run(Runnable task) {
        try {
            task.run();
        } catch (RuntimeException e) {
            System.out.println("[error] " + e.getMessage());
        }
    }

    private void console(String line) {
        String[] args = line.split(" ");
        Player player = args.length > 1 ? players.get(args[1]) : null;
        switch (args[0]) {
            case "join" -> players.put(args[1], new Player(args[1], new Location(world, 0.5, 64, 0.5)));
            case "quit" -> players.remove(args[1]);
            case "tp" -> {
                player.location = new Location(world, Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]));
                if (args.length > 5) player.location.yaw = Float.parseFloat(args[5]);
            }
            case "op" -> player.op = true;
            case "fly" -> player.allowFlight = !player.allowFlight;
            case "god", "vanish" -> {
                if (!player.metadata.remove(args[0])) player.metadata.add(args[0]);
            }
            case "gamemode" -> player.gameMode = GameMode.valueOf(args[2]);
            case "group" -> chat.setGroup(args[1], args[2], line.split(" ", 4)[3]);
            case "as" -> Bukkit.dispatchCommand(player, line.split(" ", 3)[2]);
            case "console" -> Bukkit.dispatchCommand(console, line.substring(8));
            case "wait" -> {
                // Each second of wait runs 20 ticks, so wait 0.5 gives 10 ticks and wait 0.6 gives
                // 12.
                for (int tick = 0; tick < Double.parseDouble(args[1]) * 20; tick++) scheduler.tick();
            }
            case "holo" -> {
                String text = line.substring(5);
                for (var placeholder : HologramsAPI.PLACEHOLDERS.cellSet()) {
                    text = text.replace(placeholder.getColumnKey(), placeholder.getValue().get());
                }
                System.out.println(text);
            }
        }
    }

    /**
     * This entry point is stub-only. It loads the one plug-in named by plugin.yml's main, with its
     * data in <first arg or plugins>/<name>. It then reads console lines until stop or end of
     * input, and finally disables the plug-in.
     */
    public static void main(String[] args) throws Exception {
        Server server = Bukkit.server = new Server();
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, command) -> server.commands.put(name, new Command(command.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(Path.of(args.length > 0 ? args[0] : "plugins", (String) description.get("name")));
        run(plugin::onEnable);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            if (line.equals("stop")) break;
            run(() -> server.console(line));
        }
        run(plugin::onDisable);
    }
}
