// Stand-in for Minecraft's BlockEntity, made to run MxSoul here.
package net.minecraft.world.level.block.entity;

import com.google.gson.JsonObject;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;
    private BlockState blockState;
    protected Level level;
    protected boolean remove;

    /**
     * The type is not kept here, unlike Minecraft's BlockEntity, which returns it from getType.
     */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockPos getBlockPos() { return worldPosition; }

    public BlockState getBlockState() { return blockState; }

    public Level getLevel() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public boolean isRemoved() { return remove; }

    public void setRemoved() { remove = true; }

    /**
     * Empty here, while Minecraft's marks the chunk for saving.
     */
    public void setChanged() {}

    public void preRemoveSideEffects(BlockPos pos, BlockState state) {}

    protected void saveAdditional(ValueOutput out) {}

    protected void loadAdditional(ValueInput in) {}

    public JsonObject hostSave() {
        JsonObject o = new JsonObject();
        saveAdditional(ValueOutput.hostJson(o));
        return o;
    }

    public void hostLoad(JsonObject o) { loadAdditional(ValueInput.hostJson(o)); }
}
