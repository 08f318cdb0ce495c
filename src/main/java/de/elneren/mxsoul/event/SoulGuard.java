/*
 * Keeps soul items from leaving a player's hands and also locks ender chests and removes banned
 * items on pickup. The periodic ticks strip souls from slots of other containers, delete souls
 * that are no longer valid, record who holds each soul, tint souls by team and take souls back out
 * of nearby item frames. Event hooks cancel tossing, dropping and storing; an owned soul is
 * instead placed through the graves service at the player's or item's block position. Every method
 * reads its shared state from the Game instance, and in tickHolders the purge runs before the
 * holders are gathered.
 */
package de.elneren.mxsoul.event;

import de.elneren.mxsoul.compat.Mc;
import de.elneren.mxsoul.content.GraveMenu;
import de.elneren.mxsoul.content.SoulItem;
import de.elneren.mxsoul.data.Settings;
import de.elneren.mxsoul.game.ActionLog;
import de.elneren.mxsoul.game.BanItemService;
import de.elneren.mxsoul.game.Game;
import de.elneren.mxsoul.game.Scheduler;
import de.elneren.mxsoul.game.TeamService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DecoratedPotBlockEntity;
import net.minecraft.world.level.block.entity.ShelfBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Seelen-Einschraenkungen (nie ablegen/transferieren/platzieren). */
public final class SoulGuard {

    private SoulGuard() {}

    /** Entfernt Seelen aus allen offenen Behaeltern (1x pro Tick). */
    static void tickContainers(Game game) {
        // Only menus other than the player's own inventory and a GraveMenu are checked, and within
        // them only the slots that do not belong to the player's inventory.
        for (ServerPlayer player : game.server().getPlayerList().getPlayers()) {
            AbstractContainerMenu menu = player.containerMenu;
            if (menu == player.inventoryMenu || menu instanceof GraveMenu) continue;
            Inventory inventory = player.getInventory();
            for (Slot slot : menu.slots) {
                if (slot.container == inventory) continue; // eigene Inventarslots sind erlaubt
                ItemStack stack = slot.getItem();
                if (!SoulItem.isSoul(stack)) continue;
                // The local stack still refers to the removed item after the slot is cleared, so
                // the same item is handed back without being duplicated.
                slot.set(ItemStack.EMPTY);
                Mc.giveBack(inventory, stack);
                Game.msgTr(player, "mxsoul.soul.no_container");
            }
        }
    }

    /** Merkt Seelen-Traeger, faerbt Seelen ein und laesst Traeger feindlicher Seelen leuchten (alle 0,5s). */
    static void tickHolders(Game game) {
        for (ServerPlayer player : game.server().getPlayerList().getPlayers()) {
            // Because purging comes first, the loop below only sees souls whose owner is banned,
            // and only those update holder and colour.
            purgeInvalidSouls(game, player); // Seelen nicht gebannter Eigentuemer entfernen
            String team = game.teams().getTeam(player.getUUID());
            boolean enemySoul = false;
            // The list holds the live stacks from the inventory and the cursor, so setColor
            // changes the items in place.
            for (ItemStack stack : souls(player)) {
                UUID owner = SoulItem.getOwner(stack);
                if (owner == null) continue;
                game.teams().setHolder(owner, player.getUUID());
                String soulTeam = game.teams().getTeam(owner);
                SoulItem.setColor(stack, TeamService.colorName(soulTeam));
                // For example, a player in team red who carries a soul owned by a member of team
                // blue glows. If either team is null, that soul never causes glowing.
                if (team != null && soulTeam != null && !soulTeam.equals(team)) enemySoul = true;
            }
            // The tag is written only when it changes, and it is cleared again once no enemy soul
            // remains.
            if (player.hasGlowingTag() != enemySoul) player.setGlowingTag(enemySoul);
            returnFramedSouls(player);
        }
    }

    /** Gibt Seelen aus Rahmen im Umkreis von 8 Bloecken an den Spieler zurueck. */
    private static void returnFramedSouls(ServerPlayer player) {
        // inflate(8.0) grows the bounding box by 8 blocks on each side, and the filter keeps only
        // frames that show a soul.
        for (ItemFrame frame : player.level().getEntitiesOfClass(ItemFrame.class,
                player.getBoundingBox().inflate(8.0), f -> SoulItem.isSoul(f.getItem()))) {
            // A copy is taken before the frame is emptied, so the returned stack does not depend
            // on the frame's own stack.
            ItemStack soul = frame.getItem().copy();
            frame.setItem(ItemStack.EMPTY);
            Mc.giveBack(player.getInventory(), soul);
            Game.msgTr(player, "mxsoul.soul.no_place");
        }
    }

    /** Alle Seelen im Inventar sowie am Cursor. */
    private static List<ItemStack> souls(ServerPlayer player) {
        List<ItemStack> result = new ArrayList<>();
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (SoulItem.isSoul(inventory.getItem(i))) result.add(inventory.getItem(i));
        }
        // The cursor stack sits in the open menu rather than in an inventory slot, so it is added
        // on its own.
        ItemStack carried = player.containerMenu.getCarried();
        if (SoulItem.isSoul(carried)) result.add(carried);
        return result;
    }

    /** Entfernt Seelen mit nicht gebanntem Eigentuemer sowie besitzlose Seelen. */
    static void purgeInvalidSouls(Game game, ServerPlayer player) {
        // Creative players keep every item, including souls.
        if (player.isCreative()) return; // Kreativmodus bleibt ungetastet
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            // A stack with an owner who is not banned is cleared, and a soul with no owner is
            // cleared too. Only souls of banned owners survive.
            UUID owner = SoulItem.getOwner(inventory.getItem(i));
            if (owner != null && !game.bans().isBanned(owner)) inventory.setItem(i, ItemStack.EMPTY);
            else if (SoulItem.isSoul(inventory.getItem(i)) && owner == null) {
                inventory.setItem(i, ItemStack.EMPTY);
            }
        }
    }

    /** Legt alle Seelen (Inventar + Cursor) an der Position des Spielers ab. */
    static void dropCarriedSouls(Game game, ServerPlayer player) {
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            // Each owned stack makes one placeSoul call at the player's block position, whatever
            // its count.
            UUID owner = SoulItem.getOwner(inventory.getItem(i));
            if (owner != null) {
                inventory.setItem(i, ItemStack.EMPTY);
                game.graves().placeSoul(owner, player.level(), player.blockPosition());
            }
        }
        // The cursor is checked separately because a carried soul is not in any inventory slot.
        UUID carried = SoulItem.getOwner(player.containerMenu.getCarried());
        if (carried != null) {
            player.containerMenu.setCarried(ItemStack.EMPTY);
            game.graves().placeSoul(carried, player.level(), player.blockPosition());
        }
    }

    // ===== Event-Hooks =====

    /** @return true, wenn der Wurf abgebrochen wird (Seele wird am Spieler platziert). */
    public static boolean onToss(ServerPlayer player, ItemStack stack) {
        Game game = Game.get();
        UUID owner = SoulItem.getOwner(stack);
        // Without a running game, or when the stack has no owner, the toss proceeds unchanged.
        // Otherwise the soul is placed and logged, and the caller cancels the throw.
        if (game == null || owner == null) return false;
        game.graves().placeSoul(owner, player.level(), player.blockPosition());
        ActionLog.log("SOUL_DROP", player.getGameProfile().name(), "owner=" + game.name(owner));
        return true;
    }

    /** @return true, wenn das Item-Entity verworfen wird (Seele wird am Ort platziert). */
    public static boolean onEntityJoin(Entity entity, Level world) {
        // Only item entities in a server level are handled.
        if (!(entity instanceof ItemEntity item) || !(world instanceof ServerLevel level)) return false;
        UUID owner = SoulItem.getOwner(item.getItem());
        if (owner == null) return false;
        BlockPos pos = item.blockPosition();
        // Placement is deferred by one tick using the captured owner, level and position, and the
        // game is looked up again because it may be gone by then. Returning true discards the
        // entity right away.
        Scheduler.later(1, () -> {
            Game game = Game.get();
            if (game != null) game.graves().placeSoul(owner, level, pos);
        });
        return true;
    }

    /** Seelen duerfen nicht an Entities abgegeben werden. */
    public static boolean onEntityInteract(Player player, ItemStack stack) {
        // Non-soul stacks pass through. For server players, all menu data is resent so the client
        // sees the soul back in its slot.
        if (!SoulItem.isSoul(stack)) return false;
        if (player instanceof ServerPlayer sp) {
            Game.msgTr(sp, "mxsoul.soul.no_place");
            sp.containerMenu.sendAllDataToRemote();
        }
        return true;
    }

    /** Ergebnis des Rechtsklick-Checks auf einen Block. */
    public enum BlockUse {
        ALLOW,      // Kein Grund einzugreifen
        DENY_BLOCK, // Block-Nutzung verweigert (Enderkiste)
        DENY_ALL    // Klick und Item-Nutzung verweigert (z.B. Topf, Regal, Behaelter ohne Menue)
    }

    public static BlockUse onRightClickBlock(Player player, Level level, BlockPos pos, ItemStack stack) {
        // Enderkisten: komplett gesperrt
        if (Settings.DISABLE_ENDER_CHEST.get() && level.getBlockState(pos).is(Blocks.ENDER_CHEST)) {
            if (player instanceof ServerPlayer sp) {
                sp.sendOverlayMessage(Component.translatable("mxsoul.enderchest.locked"));
            }
            return BlockUse.DENY_BLOCK;
        }
        if (!SoulItem.isSoul(stack)) return BlockUse.ALLOW;
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // Pots, shelves and containers without a menu would take the soul without any slot for
        // tickContainers to check, so they are denied. Containers that open a menu are allowed,
        // because tickContainers clears their slots afterwards.
        boolean storesItems = blockEntity instanceof DecoratedPotBlockEntity
                || blockEntity instanceof ShelfBlockEntity
                || (blockEntity instanceof Container && !(blockEntity instanceof MenuProvider));
        return storesItems ? BlockUse.DENY_ALL : BlockUse.ALLOW;
    }

    /** Enderkisten duerfen nicht platziert werden. @return true, wenn verweigert. */
    public static boolean onPlace(Entity entity, BlockState placed) {
        // Nothing is refused unless the setting is on and the placed block is an ender chest.
        if (!Settings.DISABLE_ENDER_CHEST.get() || !placed.is(Blocks.ENDER_CHEST)) return false;
        if (entity instanceof ServerPlayer sp) {
            sp.sendOverlayMessage(Component.translatable("mxsoul.enderchest.locked"));
            // Resending the menu data makes the client show the held item again after the refused
            // placement.
            sp.containerMenu.sendAllDataToRemote(); // Platzierung korrigieren
        }
        return true;
    }

    /** Verbotsitems werden beim Aufheben entfernt. @return true, wenn verhindert. */
    public static boolean onPickup(Player player, ItemEntity item) {
        Game game = Game.get();
        // Without a game, or for non-server players, the pickup is left alone.
        if (game == null || !(player instanceof ServerPlayer sp)) return false;
        ItemStack stack = item.getItem();
        if (!game.banItems().isBanned(stack)) return false;
        ActionLog.log("ITEM_BAN_PICKUP", sp.getGameProfile().name(),
                BanItemService.key(stack.getItem()) + " x" + stack.getCount());
        // The entity is discarded after logging its item key and count, so the banned stack leaves
        // the world instead of only being skipped.
        item.discard();
        return true;
    }
}
