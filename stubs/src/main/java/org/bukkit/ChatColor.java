package org.bukkit;

// Stand-in for Bukkit's chat colours.
public enum ChatColor {
    /**
     * Only two of Bukkit's colours exist here.
     */
    DARK_RED('4'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char alternate, String text) {
        return text.replaceAll("(?i)" + alternate + "([0-9a-fk-or])", "\u00a7$1");
    }
}
