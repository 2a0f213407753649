/*
 * Crowns a "king" for standing alone on a configured block spot long enough. A repeating task
 * checks every half-second who stands on the spot, skips players who can fly, are in god mode,
 * vanished, or in creative or spectator mode, and times a single contender. When the timeout runs
 * out, the contender's name becomes king, and on the next tick they are pushed off and the
 * configured actions run. The king's name, or a configured empty text, is shown through a
 * HolographicDisplays placeholder. An operator's /king command moves the spot to where they stand.
 * The fields king, currentKing, time and doubleTime are shared state that each task run reads and
 * updates.
 */
package ua.zennedor.king;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

import ru.bestrax.core.api.HoweCoreAPI;

public class Main extends JavaPlugin {
    private Chat vaultChat;
    private BukkitTask task;
    private Location location;
    /**
     * king is the crowned name the placeholder shows; currentKing is the player now counting
     * toward the crown, or null.
     */
    private String king, currentKing;
    /**
     * time counts runs (half-seconds) the lone contender has held the spot; doubleTime counts runs
     * the contender has shared it with others.
     */
    private int time, doubleTime;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        //vault chat implementation
        RegisteredServiceProvider<Chat> chatProvider = getServer().getServicesManager().getRegistration(Chat.class);
        vaultChat = chatProvider.getProvider();

        // The spot is stored as "world;x;y;z" with block coordinates.
        location = parseLocation(getConfig().getString("top_location"));

        // Refreshed every 2 seconds; until someone is crowned it shows the configured empty text.
        HologramsAPI.registerPlaceholder(this, getConfig().getString("hd_placeholder_id"), 2d, () ->
                king == null ? parseColor(getConfig().getString("hd_placeholder_empty")) : king
        );

        getCommand("king").setExecutor((sender, command, label, args) -> {
            if(sender instanceof Player && sender.isOp()) {
                // Saved as block coordinates and read back, so the in-memory spot matches exactly
                // what the config holds.
                getConfig().set("top_location", parseLocation(((Player) sender).getLocation()));
                saveConfig();

                location = parseLocation(getConfig().getString("top_location"));
                sender.sendMessage(ChatColor.GREEN + "успешно");
                return true;
            }
            sender.sendMessage(ChatColor.DARK_RED + "§c[§lLiteKing§c] \ufffdfРазработчик - \ufffdedeveloper.example");
            return false;
        });

        // Runs on the main thread every 10 ticks, so each run is half a second and all counters
        // below count half-seconds.
        task = new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                // Cycles 1,2,3,4,0, so ticks == 4 once every five runs (2.5 seconds), which spaces
                // out the repeated warnings.
                if(++ticks > 4) ticks = 0;

                List<Player> topPlayers = Lists.newArrayList();

                for(Player player : location.getWorld().getPlayers()) {
                    Location playerLocation = player.getLocation();
                    // Only the spot's own X/Z column counts, with feet on the spot's Y or one
                    // above; for a spot at y=64, feet at 64 or 65 pass.
                    if(playerLocation.getBlockX() != location.getBlockX() ||
                            playerLocation.getBlockY() < location.getBlockY() ||
                            playerLocation.getBlockY() > location.getBlockY() + 1 ||
                            playerLocation.getBlockZ() != location.getBlockZ()) continue;

                    if(player.getAllowFlight() || player.hasMetadata("god") || HoweCoreAPI.getVanishAPI().hasVanish(player) ||
                            player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) {
                        //players which can fly, are in god mode, vanished or in creative/spectator mode
                        if(ticks == 4) {
                            player.sendMessage(parseColor(getConfig().getString("fly_or_creative_message")));
                        }
                        continue;
                    }

                    topPlayers.add(player);
                }

                // An empty spot drops the contender and its counters but leaves the crowned king
                // as is.
                if(topPlayers.size() == 0) {
                    if(currentKing != null) {
                        currentKing = null;
                        time = doubleTime = 0;
                    }

                } else if(topPlayers.size() == 1) {
                    Player player = topPlayers.get(0);
                    // Returning here leaves the contender state untouched while too few players
                    // are online, and the warning repeats every run.
                    if(Bukkit.getOnlinePlayers().size() < getConfig().getInt("min_online")) {
                        player.sendMessage(parseColor(getConfig().getString("small_online_message")));
                        return;
                    }
                    // The reigning king gets knocked off every run while standing there alone; the
                    // push is deferred to the next tick.
                    if(player.getName().equalsIgnoreCase(king)) {
                        //already king
                        player.sendMessage(parseColor(getConfig().getString("already_king_message")));

                        //push
                        getServer().getScheduler().runTask(Main.this, () -> pushPlayer(player));
                        return;
                    }

                    if(player.getName().equalsIgnoreCase(currentKing)) {
                        // timeout is in seconds, doubled into runs: with timeout 10 the contender
                        // starts at time 0 and is crowned on the 21st run, about 10.5 seconds
                        // after arriving.
                        if(++time >= getConfig().getInt("timeout") * 2) {
                            king = player.getName();
                            currentKing = null;
                            doubleTime = 0;

                            // Moving and action dispatch wait for the next tick.
                            getServer().getScheduler().runTask(Main.this, () -> performActions(player));
                            return;
                        }
                    } else {
                        currentKing = player.getName();
                        time = doubleTime = 0;
                    }

                    // Sent on even counts, once a second; with timeout 10 and time 6 it reports
                    // (20-6)/2 = 7 seconds.
                    if(time % 2 == 0) {
                        player.sendMessage(parseColor(getConfig().getString("remain_time_message")
                                .replace("%time", String.valueOf((getConfig().getInt("timeout") * 2 - time) / 2))));
                    }
                } else {
                    if(currentKing != null) {
                        // getPlayerExact gives null for a player who went offline, so contains
                        // fails and the branch below treats them as gone.
                        Player curKing = Bukkit.getPlayerExact(currentKing);
                        if(topPlayers.contains(curKing)) {
                            //king has more players around
                            if(++doubleTime >= 20) {
                                currentKing = null;
                                time = doubleTime = 0;

                                //error message
                                curKing.sendMessage(parseColor(getConfig().getString("king_more_players_message")));
                            } else {
                                // The contender gets a 20-run (10 second) grace; with doubleTime 4
                                // it reports (20-4)/2 = 8 seconds left.
                                if(doubleTime % 2 == 0) {
                                    //remain time
                                    curKing.sendMessage(parseColor(getConfig().getString("king_more_players_remain_message")
                                            .replace("%time", String.valueOf((20 - doubleTime) / 2))));
                                }

                                if(ticks == 4) {
                                    //others message
                                    for (Player player : topPlayers) {
                                        if(player == curKing) continue;
                                        player.sendMessage(parseColor(getConfig().getString("already_has_current_king")
                                                .replace("%name", curKing.getName())));
                                    }
                                }
                                // During the grace nobody is pushed, so the contender keeps the
                                // spot until the others leave or time runs out.
                                return;
                            }
                        } else {
                            //king has left
                            currentKing = null;
                            time = doubleTime = 0;
                        }
                    }

                    //more players error message
                    // Every player on a crowded spot is pushed off once the contender check is
                    // done.
                    getServer().getScheduler().runTask(Main.this, () -> {
                        for (Player player : topPlayers) {
                            pushPlayer(player);
                            player.sendMessage(parseColor(getConfig().getString("more_players_message")));
                        }
                    });
                }
            }
        }.runTaskTimer(this, 10, 10);
    }

    @Override
    public void onDisable() {
        HologramsAPI.unregisterPlaceholders(this);
        task.cancel();
        task = null;
        vaultChat = null;
        location = null;
    }

    /**
     * Pushes the new king, then runs each "actions" entry in order. %prefix becomes the prefix of
     * the player's first Vault group, or empty when they have none, and %name becomes their name.
     * The leading tag picks the kind of action, and each substring offset matches its tag's length
     * (8, 10, 6, 8). An entry with an unknown tag throws, so the entries after it never run.
     */
    private void performActions(Player player) {
        pushPlayer(player);

        for(String action : getConfig().getStringList("actions")) {
            action = parseColor(action.replace("%prefix", Arrays.stream(vaultChat.getPlayerGroups(player)).findFirst().map(group -> vaultChat.getGroupPrefix(player.getWorld(), group)).orElse("")).replace("%name", player.getName()));
            if(action.startsWith("message:")) {
                player.sendMessage(parseColor(action.substring(8)));

            } else if(action.startsWith("broadcast:")) {
                Bukkit.broadcastMessage(parseColor(action.substring(10)));

            } else if(action.startsWith("title:")) {
                // ";;" separates title from subtitle; with no separator the subtitle is empty.
                String[] titles = parseColor(action.substring(6)).split(";;");
                player.sendTitle(titles[0], titles.length > 1 ? titles[1] : "");

            } else if(action.startsWith("command:")) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), parseColor(action.substring(8)));
            } else {
                throw new RuntimeException("Unknown type of action - '" + action + "'");
            }
        }
    }

    /**
     * Zeroing the pitch makes the direction a flat unit vector along the player's facing, and
     * setting Y to 0.5 turns the push into a forward hop.
     */
    private void pushPlayer(Player player) {
        Location location = player.getLocation().clone();
        location.setPitch(0);
        player.setVelocity(location.getDirection().multiply(1).setY(0.5));
    }

    /**
     * Builds the same "world;x;y;z" form the string overload below splits apart.
     */
    private String parseLocation(Location location) {
        return location.getWorld().getName() + ";" + location.getBlockX() + ";" + location.getBlockY() + ";" + location.getBlockZ();
    }

    /**
     * Expects at least four ';'-separated tokens: the world name, then X, Y and Z as numbers.
     */
    private Location parseLocation(String location) {
        String[] toks = location.split(";");
        return new Location(Bukkit.getWorld(toks[0]), Double.valueOf(toks[1]), Double.valueOf(toks[2]), Double.valueOf(toks[3]));
    }

    /**
     * Turns '&' color codes from the config into Minecraft's section-sign codes.
     */
    private String parseColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
