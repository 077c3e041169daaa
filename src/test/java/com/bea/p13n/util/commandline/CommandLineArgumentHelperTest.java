package com.bea.p13n.util.commandline;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CommandLineArgumentHelperTest {

    private final CommandLineArgument action = new CommandLineArgument("action", true, true);
    private final CommandLineArgument delete = new CommandLineArgument("delete", false, false);
    private final CommandLineArgument batch = new CommandLineArgument("batch", true, false);
    private final List<CommandLineArgument> args = Arrays.asList(action, delete, batch);

    @Test
    public void mapsGivenArgumentsToValues() {
        Map map = CommandLineArgumentHelper.mapArguments(new String[] {"-action", "send", "-delete"}, args);
        assertEquals("send", map.get(action));
        assertTrue(map.containsKey(delete));
        assertFalse(map.containsKey(batch));
    }

    @Test
    public void refusesBadCommandLines() {
        String[][] bad = {{"-batch", "b"}, {"-action", "send", "-nosuch"}, {"-action"}, {"-action", "send", "stray"}};
        for (String[] line : bad) {
            try {
                CommandLineArgumentHelper.mapArguments(line, args);
                fail(Arrays.toString(line));
            } catch (IllegalArgumentException expected) {
            }
        }
        action.setDescription("what to do");
        String usage = CommandLineArgumentHelper.usage(CommandLineArgumentHelperTest.class, args);
        assertTrue(usage, usage.contains("REQUIRED:") && usage.contains("-action <value> - what to do"));
    }
}
