package de.elneren.mxsoul.compat;

import java.util.function.Function;

import net.minecraft.world.level.block.Block;

/** Block-Basisklasse; die übergebene Factory wird nicht verwendet. */
public abstract class McBlock extends Block {
    @SuppressWarnings("unused")
    protected McBlock(Properties p, Function<Properties, ? extends Block> ctor) { super(p); }
}
