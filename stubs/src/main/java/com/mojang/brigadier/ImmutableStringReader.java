// Stand-in for Brigadier's ImmutableStringReader, made to run MxSoul here.
package com.mojang.brigadier;

/**
 * Brigadier's interface also declares peek, getRemaining and more; this stub has only three
 * methods.
 */
public interface ImmutableStringReader {
    String getString();
    int getCursor();
    boolean canRead();
}
