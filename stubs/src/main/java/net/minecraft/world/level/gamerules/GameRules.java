// Stand-in for Minecraft's GameRules, made to run MxSoul here.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    public record Rule<T>(String id, T defaultValue) {}

    public static final Rule<Boolean> IMMEDIATE_RESPAWN = new Rule<>("immediate_respawn", false);
    private final Map<Rule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(Rule<T> rule) { return (T) values.getOrDefault(rule, rule.defaultValue()); }

    public <T> void set(Rule<T> rule, T value, MinecraftServer server) { values.put(rule, value); }
}
