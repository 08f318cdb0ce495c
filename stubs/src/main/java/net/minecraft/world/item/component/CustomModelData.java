// Stand-in for Minecraft's CustomModelData, made to run MxSoul here.
package net.minecraft.world.item.component;

import java.util.List;

public record CustomModelData(List<Float> floats, List<Boolean> flags, List<String> strings, List<Integer> colors) {}
