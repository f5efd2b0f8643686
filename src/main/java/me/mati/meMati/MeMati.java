/*
 * Plugin entry class whose enable and disable hooks do nothing.
 */
package me.mati.meMati;

import org.bukkit.plugin.java.JavaPlugin;

public final class MeMati extends JavaPlugin {

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
