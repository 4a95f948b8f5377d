// Stand-in for Mojang's Brigadier CommandNode: a literal or argument in the command tree.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public abstract class CommandNode<S> {
    private final List<CommandNode<S>> children = new ArrayList<>();
    private final Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public Command<S> getCommand() { return command; }

    public List<CommandNode<S>> getChildren() { return children; }

    public boolean canUse(S source) { return requirement.test(source); }

    /** Adds the child, or merges it into the child of the same name. */
    public void addChild(CommandNode<S> node) {
        for (CommandNode<S> c : children) {
            if (c.getName().equals(node.getName()) && c.getClass() == node.getClass()) {
                children.remove(c);
                break;
            }
        }
        children.add(node);
    }

    public abstract String getName();

    /** Reads this node's part of the line into the arguments; false when it does not match. */
    public abstract boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;
}
