// Stand-in for Minecraft's MutableComponent, made to run MxSoul here.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    final String text, key;
    final List<Object> args;
    final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = Arrays.asList(args);
    }

    /**
     * Formats are kept as a list in call order, duplicates included, and equals compares that
     * list; Minecraft folds them into a Style.
     */
    public MutableComponent withStyle(ChatFormatting... formats) {
        style.addAll(List.of(formats));
        return this;
    }

    /**
     * Strips formatting codes, unlike Minecraft, whose getString keeps codes written into literal
     * text.
     */
    @Override public String getString() {
        return ChatFormatting.stripFormatting(key == null ? text : format(Language.getInstance().getOrDefault(key)));
    }

    private String format(String pattern) {
        Matcher m = ARG.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep = m.group();
            if (m.group(2).equals("%")) rep = "%";
            else if (m.group(2).equals("s")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (i >= 0 && i < args.size()) rep = args.get(i) instanceof Component c ? c.getString() : String.valueOf(args.get(i));
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        return m.appendTail(sb).toString();
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key)
                && args.equals(c.args) && style.equals(c.style);
    }

    @Override public int hashCode() { return Objects.hash(text, key, args, style); }

    @Override public String toString() { return getString(); }
}
