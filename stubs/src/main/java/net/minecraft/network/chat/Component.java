// Stand-in for Minecraft's Component, made to run MxSoul here.
package net.minecraft.network.chat;

public interface Component {
    /** The text, translated with the en_us lang files, formatting codes stripped. */
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text, null); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }

    static MutableComponent empty() { return literal(""); }
}
