// Stand-in for Minecraft's EntitySpawnReason, made to run MxSoul here.
package net.minecraft.world.entity;

public enum EntitySpawnReason {}
