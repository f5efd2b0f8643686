// Stand-in for the Bukkit API: a boss bar's title and the players who see it.
package org.bukkit.boss;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class BossBar {
    private String title;
    private final Set<Player> players = new LinkedHashSet<>();

    public BossBar(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addPlayer(Player player) {
        players.add(player);
    }

    public void removePlayer(Player player) {
        players.remove(player);
    }

    public void removeAll() {
        players.clear();
    }

    @Override
    public String toString() {
        return title + " " + players;
    }
}
