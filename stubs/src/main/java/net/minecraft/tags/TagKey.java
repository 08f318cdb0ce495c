// Stand-in for Minecraft's TagKey, made to run MxSoul here: the key holds its members' names.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location, Set<String> members) {}
