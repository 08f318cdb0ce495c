// Stand-in for Brigadier's ImmutableStringReader, made to run MxSoul here.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();
    int getRemainingLength();
    int getTotalLength();
    int getCursor();
    String getRemaining();
    boolean canRead(int length);
    boolean canRead();
    char peek();
    char peek(int offset);
}
