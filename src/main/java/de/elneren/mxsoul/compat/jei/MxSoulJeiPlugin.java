/*
 * JEI finds this annotated class, identifies it by a fixed id and then calls its recipe hook,
 * which attaches one translated info page to each of two registered items.
 */
package de.elneren.mxsoul.compat.jei;

import de.elneren.mxsoul.registry.ModRegistry;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * JEI-Plugin: trägt Infoseiten für Defibrillator und Seele ein.
 */
@JeiPlugin
public class MxSoulJeiPlugin implements IModPlugin {

    /**
     * JEI keys plugins by this identifier, so it must stay unique among loaded plugins.
     */
    private static final Identifier UID =
        Identifier.fromNamespaceAndPath("mxsoul", "jei_plugin");

    @Override
    public Identifier getPluginUid() { return UID; }

    @Override
    public void registerRecipes(IRecipeRegistration registry) {
        // The page text is looked up from this language key when shown; a missing translation
        // displays the raw key.
        registry.addItemStackInfo(new ItemStack(ModRegistry.DEFIBRILLATOR.get()),
            Component.translatable("jei.mxsoul.defibrillator.info"));
        registry.addItemStackInfo(new ItemStack(ModRegistry.SOUL.get()),
            Component.translatable("jei.mxsoul.soul.info"));
    }
}
