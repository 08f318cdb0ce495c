// Stand-in for Minecraft's TagKey, made to run MxSoul here: the key holds its members' names.
package net.minecraft.tags;

import java.util.Set;

public record TagKey<T>(Set<String> members) {}
