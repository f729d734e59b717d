// Stand-in for Minecraft's GoalSelector: takes a mob's goals; no AI runs.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
    /**
     * Discards the goal; Minecraft keeps it and runs it each tick.
     */
    public void addGoal(int priority, Goal goal) {
    }
}
