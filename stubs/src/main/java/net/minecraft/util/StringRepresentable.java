// Stand-in for Minecraft's StringRepresentable, made to run MxSoul here.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
