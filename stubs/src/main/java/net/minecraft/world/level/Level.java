// Stand-in for Minecraft's Level, made to run MxSoul here: a block map (stone below y 64, air above) with
// block entities and entities.
package net.minecraft.world.level;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    public ResourceKey<Level> dimension() { return dimension; }

    /**
     * Always false in this stub, while Minecraft's Level reports whether it is the client copy.
     */
    public boolean isClientSide() { return false; }

    /**
     * The height range is fixed here, while Minecraft's Level takes it from the dimension type.
     */
    public int getMinY() { return -64; }

    public int getMaxY() { return 319; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        // Unset positions read as stone below y 64 and air above, unlike Minecraft, which reads
        // loaded chunks.
        return (pos.getY() < 64 && pos.getY() >= getMinY() ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /** A new block drops the old block entity (preRemoveSideEffects, setRemoved); an entity block gets its own. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so this stub sends no neighbour updates or client sync, which
        // Minecraft's Level drives from them.
        if (pos.getY() < getMinY() || pos.getY() > getMaxY()) return false;
        BlockState old = getBlockState(pos);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            be.preRemoveSideEffects(pos, old);
            be.setRemoved();
        }
        blocks.put(pos, state);
        if (state.getBlock() instanceof EntityBlock eb && !blockEntities.containsKey(pos)) {
            BlockEntity created = eb.newBlockEntity(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /**
     * isMoving is ignored and the block always becomes air, while Minecraft's Level puts the
     * position's fluid block back.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public abstract boolean addFreshEntity(Entity entity);

    /**
     * Empty here, while Minecraft's Level plays the sound to nearby players.
     */
    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** Changed blocks as JSON: pos, block id, property values, block entity data. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public JsonArray hostSave() {
        JsonArray out = new JsonArray();
        blocks.forEach((pos, state) -> {
            JsonObject o = new JsonObject(), props = new JsonObject();
            o.addProperty("pos", pos.getX() + " " + pos.getY() + " " + pos.getZ());
            o.addProperty("block", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            state.getValues().forEach((p, v) -> props.addProperty(p.getName(), ((Property) p).getName(v)));
            o.add("properties", props);
            BlockEntity be = blockEntities.get(pos);
            if (be != null) o.add("blockEntity", be.hostSave());
            out.add(o);
        });
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void hostLoad(JsonArray saved) {
        for (var e : saved) {
            JsonObject o = e.getAsJsonObject(), props = o.getAsJsonObject("properties");
            String[] p = o.get("pos").getAsString().split(" ");
            BlockPos pos = new BlockPos(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            var block = BuiltInRegistries.BLOCK.getOptional(Identifier.parse(o.get("block").getAsString()));
            if (block.isEmpty()) continue;
            BlockState state = block.get().defaultBlockState();
            for (Property prop : state.getValues().keySet()) {
                if (props.has(prop.getName())) {
                    var value = prop.getValue(props.get(prop.getName()).getAsString());
                    if (value.isPresent()) state = state.setValue(prop, (Comparable) value.get());
                }
            }
            setBlock(pos, state, 3);
            if (o.has("blockEntity") && getBlockEntity(pos) != null) getBlockEntity(pos).hostLoad(o.getAsJsonObject("blockEntity"));
        }
    }
}
