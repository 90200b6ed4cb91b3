package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for Brigadier's dispatcher: literal commands without arguments.
 */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.getLiteral(), command);
    }

    /** Runs a typed command line, without its slash; an unknown command is refused. */
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> command = commands.get(input.trim());
        if (command == null || command.getCommand() == null) {
            // Brigadier throws CommandSyntaxException for unknown input; this stub throws
            // IllegalArgumentException.
            throw new IllegalArgumentException("Unknown command: " + input);
        }
        return command.getCommand().run(new CommandContext<>(source));
    }
}
