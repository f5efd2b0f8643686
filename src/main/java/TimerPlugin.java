/*
 * Runs one shared timer and per-player timers, counted in server ticks and shown on boss bars. The
 * timer and ptimer commands, with resume, pause or reset, change the running flags and counters. A
 * repeating task started in onEnable adds one tick to each running counter and rewrites the bar
 * titles. A player who resumes a personal timer moves to their own bar and is skipped by later
 * shared resumes. An Ender Dragon death pauses only the shared timer.
 */
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class TimerPlugin extends JavaPlugin implements Listener, CommandExecutor {

    private long globalTicks = 0;
    private boolean globalRunning = false;

    private final Map<UUID, Long> personalTicks = new HashMap<>();
    private final Map<UUID, Boolean> personalRunning = new HashMap<>();

    private BossBar globalBar;
    private final Map<UUID, BossBar> personalBars = new HashMap<>();

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        getCommand("timer").setExecutor(this);
        getCommand("ptimer").setExecutor(this);

        // The shared bar starts with no viewers; only startGlobal adds players to it.
        globalBar = Bukkit.createBossBar("Time: 00:00", BarColor.WHITE, BarStyle.SOLID);

        // Runs every tick: advances running timers and refreshes the bar titles
        Bukkit.getScheduler().runTaskTimer(this, () -> {

            if (globalRunning) globalTicks++;

            // Only players with a counter entry are advanced; a running flag alone does nothing.
            for (UUID uuid : personalTicks.keySet()) {
                if (personalRunning.getOrDefault(uuid, false)) {
                    personalTicks.put(uuid, personalTicks.get(uuid) + 1);
                }
            }

            updateBossBars();

        }, 1L, 1L);
    }

    @Override
    public void onDisable() {
        // Detaches all viewers so no bar stays on screen after the plugin stops.
        globalBar.removeAll();
        personalBars.values().forEach(BossBar::removeAll);
    }

    // -------------------------
    // COMMANDS
    // -------------------------

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders get true, so no usage text; no arguments returns false, which makes
        // Bukkit print the command's usage; an unknown subcommand is silently accepted.
        if (!(sender instanceof Player player)) return true;
        if (args.length == 0) return false;

        boolean personal = cmd.getName().equalsIgnoreCase("ptimer");

        switch (args[0].toLowerCase()) {
            case "resume" -> {
                if (personal) startPersonal(player);
                else startGlobal(player);
            }
            case "pause" -> {
                if (personal) pausePersonal(player);
                else pauseGlobal();
            }
            case "reset" -> {
                if (personal) resetPersonal(player);
                else resetGlobal();
            }
        }
        return true;
    }

    // -------------------------
    // GLOBAL TIMER
    // -------------------------

    private void startGlobal(Player player) {
        globalRunning = true;

        // Only players online at this moment, and with no personal bar, are added to the global bar.
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Players who already have a personal bar are skipped so they never see both bars.
            if (!personalBars.containsKey(p.getUniqueId())) globalBar.addPlayer(p);
        }

        player.sendMessage("§aGlobal timer started");
    }

    private void pauseGlobal() {
        // The counter keeps its value, so a later resume continues from it.
        globalRunning = false;
    }

    private void resetGlobal() {
        // Reset does not pause: a running timer keeps counting up from zero.
        globalTicks = 0;
    }

    // -------------------------
    // PERSONAL TIMER
    // -------------------------

    private void startPersonal(Player player) {
        UUID id = player.getUniqueId();
        // putIfAbsent keeps an earlier count, so resuming after a pause continues rather than
        // restarting.
        personalTicks.putIfAbsent(id, 0L);
        personalRunning.put(id, true);

        BossBar bar = personalBars.computeIfAbsent(id,
                u -> Bukkit.createBossBar("Time: 00:00", BarColor.GREEN, BarStyle.SOLID));

        bar.addPlayer(player);
        // Moves the player off the shared bar so only their own time is shown.
        globalBar.removePlayer(player);

        player.sendMessage("§aPersonal timer started");
    }

    private void pausePersonal(Player player) {
        // For a player who never resumed, this just records false and no counter is created.
        personalRunning.put(player.getUniqueId(), false);
    }

    private void resetPersonal(Player player) {
        // A reset before any resume creates a counter that stays at zero, because the missing
        // running flag defaults to false.
        personalTicks.put(player.getUniqueId(), 0L);
    }

    // -------------------------
    // BOSSBAR UPDATE
    // -------------------------

    private void updateBossBars() {
        globalBar.setTitle("§fTime: §a" + format(globalTicks));

        for (UUID uuid : personalBars.keySet()) {
            BossBar bar = personalBars.get(uuid);
            // Falls back to zero if no counter exists for this bar's owner.
            long ticks = personalTicks.getOrDefault(uuid, 0L);
            bar.setTitle("§fYour Time: §a" + format(ticks));
        }
    }

    // Converts ticks (20 per second) to mm:ss
    private String format(long ticks) {
        // For example 1250 ticks gives 62 seconds, 1 minute and 2 seconds, so 01:02; minutes are
        // not wrapped, so 72000 ticks shows 60:00.
        long seconds = ticks / 20;
        long minutes = seconds / 60;
        seconds %= 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    // -------------------------
    // DRAGON DEATH
    // -------------------------

    @EventHandler
    public void onDragonDeath(EntityDeathEvent event) {
        // Personal timers keep running; only the shared flag is cleared.
        if (event.getEntity().getType() == EntityType.ENDER_DRAGON) {
            globalRunning = false;
            Bukkit.broadcastMessage("§cTimer stopped! Ender Dragon defeated.");
        }
    }
}
