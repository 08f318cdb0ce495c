// Stand-in for Minecraft's ChatFormatting, made to run MxSoul here.
package net.minecraft;

import java.util.regex.Pattern;

public enum ChatFormatting {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'),
    GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'),
    /**
     * Only the sixteen colours; vanilla also has the k-o and r formats.
     */
    WHITE('f');

    private static final Pattern CODES = Pattern.compile("(?i)\u00a7[0-9a-fk-or]");
    private final String code;

    ChatFormatting(char code) { this.code = "\u00a7" + code; }

    public static String stripFormatting(String s) { return s == null ? null : CODES.matcher(s).replaceAll(""); }

    @Override public String toString() { return code; }
}
