package de.elneren.mxsoul.game;

import de.elneren.mxsoul.MxSoul;
import de.elneren.mxsoul.content.GraveBlock;
import de.elneren.mxsoul.content.GraveBlockEntity;
import de.elneren.mxsoul.content.SoulItem;
import de.elneren.mxsoul.content.TeamColor;
import de.elneren.mxsoul.data.Pos;
import de.elneren.mxsoul.registry.ModRegistry;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

/**
 * Verwaltet das Platzieren von Grabbloecken inkl. Suche nach freier Luft und
 * aktualisiert die Seelen-Positionen in den Team-Daten.
 */
public final class GraveService {

    private static final int MAX_SEARCH_RADIUS = 16;

    private final Game game;

    GraveService(Game game) {
        this.game = game;
    }

    /**
     * Platziert einen Grabstein mit dem Inhalt des Spielers am moeglichst nahen freien Block.
     *
     * @param playerSlots die Inventar-Slots des Spielers
     * @param extras      zusaetzliche Items, die im Grab landen sollen
     * @return die Position, an der der Grabstein steht
     */
    public BlockPos place(UUID owner, ItemStack[] playerSlots, List<ItemStack> extras, ServerLevel level, BlockPos origin) {
        BlockPos pos = findNearestAir(level, origin);
        TeamColor color = TeamColor.of(TeamService.colorName(game.teams().getTeam(owner)));
        level.setBlockAndUpdate(pos, ModRegistry.GRAVE.get().defaultBlockState().setValue(GraveBlock.COLOR, color));

        if (level.getBlockEntity(pos) instanceof GraveBlockEntity grave) {
            String name = game.name(owner);
            ItemStack soul = game.teams().getTeam(owner) != null ? SoulItem.create(owner, name) : ItemStack.EMPTY;
            grave.fill(owner, name, playerSlots, extras, soul);
            updateSoulPositions(level, pos, grave);
            ActionLog.log("GRAVE_PLACE", name, level.dimension().identifier() + " @ " + pos.toShortString());
        } else {
            MxSoul.LOGGER.error("Grab bei {} konnte nicht erstellt werden", pos);
        }
        return pos;
    }

    /** Platziert einen Grabstein ohne Inventar, nur mit Seele. */
    public BlockPos placeSoul(UUID owner, ServerLevel level, BlockPos origin) {
        return place(owner, null, List.of(), level, origin);
    }

    /** Traegt fuer jede Seele im Grab dessen Position in den Team-Daten ein. */
    public void updateSoulPositions(ServerLevel level, BlockPos pos, GraveBlockEntity grave) {
        Pos gravePos = Pos.of(level, pos);
        for (ItemStack stack : grave.getItems().getItems()) {
            UUID soulOwner = SoulItem.getOwner(stack);
            if (soulOwner != null) {
                game.teams().setGrave(soulOwner, gravePos);
            }
        }
    }

    private static BlockPos findNearestAir(ServerLevel level, BlockPos origin) {
        int minY = level.getMinY();
        int maxY = level.getMaxY();
        int oy = Math.max(minY, Math.min(maxY, origin.getY()));
        BlockPos start = new BlockPos(origin.getX(), oy, origin.getZ());
        for (int radius = 0; radius <= MAX_SEARCH_RADIUS; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        if (Math.abs(dx) != radius && Math.abs(dy) != radius && Math.abs(dz) != radius) {
                            continue; // nur die aeussere Huelle des Wuerfels durchsuchen
                        }
                        int y = oy + dy;
                        if (y < minY || y > maxY) {
                            continue;
                        }
                        BlockPos pos = start.offset(dx, dy, dz);
                        if (level.getBlockState(pos).isAir()) {
                            return pos;
                        }
                    }
                }
            }
        }
        return start;
    }
}
