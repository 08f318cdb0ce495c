// Stand-in for Brigadier's Suggestion, made to run MxSoul here.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

/**
 * Unlike Brigadier's Suggestion, this holds no tooltip.
 */
public record Suggestion(StringRange getRange, String getText) {
    public Suggestion expand(String command, StringRange range) {
        if (range.equals(getRange)) return this;
        return new Suggestion(range, command.substring(range.getStart(), getRange.getStart()) + getText
            + command.substring(getRange.getEnd(), range.getEnd()));
    }
}
