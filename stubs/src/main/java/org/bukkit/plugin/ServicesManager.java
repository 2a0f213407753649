/*
 * Providers are fixed when built.
 */
package org.bukkit.plugin;

import java.util.Map;

// Stand-in for Bukkit's services manager.
public record ServicesManager(Map<Class<?>, Object> providers) {
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return providers.containsKey(service) ? new RegisteredServiceProvider<>(service.cast(providers.get(service))) : null;
    }
}
