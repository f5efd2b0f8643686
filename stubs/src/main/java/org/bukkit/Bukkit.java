// Stand-in for the Bukkit API and server, plugin manager and scheduler. main loads the plugin
// that plugin.yml names, calls onEnable, then runs typed lines until standard input ends:
//   join NAME | NAME /COMMAND ARGS... | console /COMMAND ARGS... | tick N | kill TYPE | bars
// After onDisable it prints the bars still shown.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.boss.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private record Task(Runnable run, long first, long period) {
    }

    private static Bukkit server;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<BossBar> bars = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    /**
     * Returns the stub server itself, unlike Bukkit, which returns a PluginManager; getScheduler
     * likewise stands in for a BukkitScheduler.
     */
    public static Bukkit getPluginManager() {
        return server;
    }

    public static Bukkit getScheduler() {
        return server;
    }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bar = new BossBar(title);
        server.bars.add(bar);
        return bar;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static void broadcastMessage(String message) {
        getOnlinePlayers().forEach(p -> p.sendMessage(message));
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * The plugin argument is ignored and nothing is returned, unlike Bukkit, which returns a
     * BukkitTask.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, tick + delay, period));
    }

    public static void main(String[] args) throws Exception {
        Bukkit s = server = new Bukkit();
        Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        ((Map<String, Map<String, String>>) yml.get("commands"))
                .forEach((name, c) -> plugin.commands.put(name, new Command(name, c.get("usage"))));
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] w = in.nextLine().trim().split(" +");
            try {
                switch (w[0]) {
                    case "join" -> s.players.put(w[1], new Player(w[1]));
                    case "tick" -> {
                        for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                            s.tick++;
                            for (Task t : s.tasks) {
                                if (s.tick >= t.first && (s.tick - t.first) % t.period == 0) t.run.run();
                            }
                        }
                    }
                    case "kill" -> {
                        EntityDeathEvent event = new EntityDeathEvent(() -> EntityType.valueOf(w[1]));
                        for (Listener l : s.listeners) {
                            for (Method m : l.getClass().getMethods()) {
                                // Each @EventHandler method gets every event, whatever its
                                // parameter type, unlike Bukkit, which dispatches by event class.
                                if (m.isAnnotationPresent(EventHandler.class)) m.invoke(l, event);
                            }
                        }
                    }
                    case "bars" -> s.bars.forEach(System.out::println);
                    default -> {
                        CommandSender sender = w[0].equals("console") ? System.out::println : s.players.get(w[0]);
                        String label = w[1].substring(1);
                        plugin.getCommand(label).execute(sender, label, Arrays.copyOfRange(w, 2, w.length));
                    }
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        plugin.onDisable();
        s.bars.stream().filter(b -> !b.toString().endsWith(" []")).forEach(System.out::println);
    }
}
