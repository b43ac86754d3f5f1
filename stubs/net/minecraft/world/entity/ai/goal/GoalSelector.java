// Stand-in for Minecraft's GoalSelector: runs goals by priority; a goal takes its controls (flags)
// from running goals of lower priority and waits while one of higher or equal priority holds them.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Each tick, stops goals that can no longer run, then starts usable goals whose flags are free or
 * held by a larger priority number. Unlike Minecraft's selector, no goal is uninterruptible and no
 * flag can be disabled.
 */
public class GoalSelector {
    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
        entries.sort(Comparator.comparingInt(entry -> entry.priority));
    }

    public void tick() {
        for (Entry entry : entries) {
            if (entry.running && !entry.goal.canContinueToUse()) {
                entry.stop();
            }
        }
        locks.values().removeIf(entry -> !entry.running);
        for (Entry entry : entries) {
            if (!entry.running && entry.goal.getFlags().stream().allMatch(flag -> !locks.containsKey(flag) || locks.get(flag).priority > entry.priority)
                    && entry.goal.canUse()) {
                entry.goal.getFlags().forEach(flag -> {
                    Entry holder = locks.get(flag);
                    if (holder != null && holder.running) {
                        holder.stop();
                    }
                    locks.put(flag, entry);
                });
                entry.running = true;
                entry.goal.start();
            }
        }
        for (Entry entry : entries) {
            if (entry.running) {
                entry.goal.tick();
            }
        }
    }

    private static final class Entry {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        private void stop() {
            running = false;
            goal.stop();
        }
    }
}
