// Stand-in for Brigadier's CommandContextBuilder, made to run MxSoul here.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final List<ParsedCommandNode<S>> nodes = new ArrayList<>();
    private final S source;
    private final CommandNode<S> rootNode;
    private Command<S> command;

    public CommandContextBuilder(S source, CommandNode<S> rootNode) {
        this.source = source;
        this.rootNode = rootNode;
    }

    public S getSource() { return source; }
    public CommandNode<S> getRootNode() { return rootNode; }
    public void withArgument(String name, ParsedArgument<S, ?> argument) { arguments.put(name, argument); }
    public void withCommand(Command<S> command) { this.command = command; }
    public List<ParsedCommandNode<S>> getNodes() { return nodes; }
    public void withNode(CommandNode<S> node, StringRange range) { nodes.add(new ParsedCommandNode<>(node, range)); }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source, rootNode);
        copy.command = command;
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        return copy;
    }

    /**
     * The built context drops the nodes, root and ranges, unlike Brigadier's build(input), which
     * keeps them together with the input string.
     */
    public CommandContext<S> build() { return new CommandContext<>(source, Map.copyOf(arguments), command); }
}
