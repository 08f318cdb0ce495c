// Stand-in for Brigadier's StringRange, made to run MxSoul here.
package com.mojang.brigadier.context;

public record StringRange(int getStart, int getEnd) {
    public static StringRange between(int start, int end) { return new StringRange(start, end); }
}
