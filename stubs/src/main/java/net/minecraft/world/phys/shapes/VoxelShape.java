// Stand-in for Minecraft's VoxelShape (empty or a full block), made to run MxSoul here.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    private final boolean empty;

    VoxelShape(boolean empty) { this.empty = empty; }

    public boolean isEmpty() { return empty; }
}
