/*
 * Immutable, unlike Bukkit's Vector.
 */
package org.bukkit.util;

// Stand-in for Bukkit's vector.
public record Vector(double x, double y, double z) {
    public Vector multiply(double factor) {
        return new Vector(x * factor, y * factor, z * factor);
    }

    public Vector setY(double y) {
        return new Vector(x, y, z);
    }
}
