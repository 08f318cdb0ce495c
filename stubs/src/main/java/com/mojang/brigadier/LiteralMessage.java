// Stand-in for Brigadier's LiteralMessage, made to run MxSoul here.
package com.mojang.brigadier;

public record LiteralMessage(String getString) implements Message {
}
