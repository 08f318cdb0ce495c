// Stand-in for Brigadier's Message, made to run MxSoul here.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
