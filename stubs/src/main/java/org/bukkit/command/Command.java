package org.bukkit.command;

// Stand-in for a plug-in's command and its executor.
public class Command {
    public final String usage;
    public Executor executor;

    public Command(String usage) {
        this.usage = usage;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    /**
     * Takes the place of Bukkit's CommandExecutor.
     */
    public interface Executor {
        boolean onCommand(CommandSender sender, Command command, String label, String[] args);
    }
}
