// Stand-in for Mojang's Brigadier CommandDispatcher: the command tree, parsed and run.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Walks the tree word by word. A literal that matches wins over arguments; children whose
     * requirement the source fails are not seen. An argument that fails to parse gives its error.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader);
                }
                reader.skip();
            }
            List<CommandNode<S>> candidates = new ArrayList<>();
            for (CommandNode<S> c : node.getChildren()) if (c.canUse(source)) candidates.add(c);
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            // Unlike Brigadier, which parses every matching branch and keeps the best result, this
            // stub commits to the first child that parses and never goes back to a sibling when a
            // later word fails.
            for (int pass = 0; pass < 2 && next == null; pass++) {
                for (CommandNode<S> c : candidates) {
                    if ((c instanceof LiteralCommandNode) != (pass == 0)) continue;
                    int start = reader.getCursor();
                    try {
                        if (c.parse(reader, arguments) && (!reader.canRead() || reader.peek() == ' ')) {
                            next = c;
                            break;
                        }
                        reader.setCursor(start);
                    } catch (CommandSyntaxException e) {
                        if (error == null) error = e;
                        reader.setCursor(start);
                    }
                }
            }
            if (next == null) {
                if (error != null) throw error;
                throw new CommandSyntaxException(node == root
                    ? "Unknown or incomplete command, see below for error"
                    : "Incorrect argument for command", reader);
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error", reader);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
