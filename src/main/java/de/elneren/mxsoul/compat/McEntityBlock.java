package de.elneren.mxsoul.compat;

import java.util.function.Function;

import net.minecraft.world.level.block.BaseEntityBlock;

/** Wie {@link McBlock}, aber für {@linkplain BaseEntityBlock Entity-Blocktypen}. */
public abstract class McEntityBlock extends BaseEntityBlock {
    @SuppressWarnings("unused")
    protected McEntityBlock(Properties p, Function<Properties, ? extends BaseEntityBlock> ctor) { super(p); }
}
