package org.bukkit;

import org.bukkit.util.Vector;

// Stand-in for Bukkit's location.
public class Location {
    private final World world;
    /**
     * Coordinates and angles are public fields here, whereas Bukkit keeps them private behind
     * getters and setters.
     */
    public double x, y, z;
    public float yaw, pitch;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public Vector getDirection() {
        double yaw = Math.toRadians(this.yaw), pitch = Math.toRadians(this.pitch);
        return new Vector(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    @Override
    public Location clone() {
        Location clone = new Location(world, x, y, z);
        clone.yaw = yaw;
        clone.pitch = pitch;
        return clone;
    }
}
