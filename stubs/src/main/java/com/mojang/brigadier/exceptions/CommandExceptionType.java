// Stand-in for Brigadier's CommandExceptionType, made to run MxSoul here.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
