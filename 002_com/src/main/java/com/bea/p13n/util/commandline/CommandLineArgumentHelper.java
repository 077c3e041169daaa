package com.bea.p13n.util.commandline;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Parses a command line against the arguments a tool declares, and writes
 * the tool's usage text.
 */
public class CommandLineArgumentHelper
{
	/** Constant. */
	protected final static String LINE_FEED = System.getProperty("line.separator", "\n");

	/**
	 * Create a single string describing the usage of a tool: its required,
	 * then its optional arguments.
	 */
	public static String usage(Class aClass, List arguments)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("usage: java " + aClass.getName());
		sb.append(LINE_FEED);
		// Required arguments are listed first. A section with no arguments still prints its
		// heading followed by "None".
		sb.append(getUsageText(true, arguments));
		sb.append(getUsageText(false, arguments));
		return sb.toString();
	}

	/**
	 * Builds the text for the required or the optional arguments.
	 */
	protected static String getUsageText(boolean isRequired, List arguments)
	{
		StringBuffer sb = new StringBuffer(isRequired ? "REQUIRED:" : "OPTIONAL:");
		sb.append(LINE_FEED);
		boolean foundOne = false;
		for (Iterator it = arguments.iterator(); it.hasNext();)
		{
			CommandLineArgument arg = (CommandLineArgument) it.next();
			// Arguments keep their declaration order, and each one appears under exactly one of
			// the two sections.
			if (isRequired == arg.isRequired())
			{
				sb.append("\t-" + arg.getFlag());
				if (arg.requiresFlagValue())
				{
					sb.append(" <value>");
				}
				if (arg.getDescription() != null)
				{
					sb.append(" - " + arg.getDescription());
				}
				if (arg.getDefaultValue() != null)
				{
					sb.append("  Defaults to '" + arg.getDefaultValue() + "'.");
				}
				sb.append(LINE_FEED);
				foundOne = true;
			}
		}
		if (!foundOne)
		{
			sb.append("\tNone");
			sb.append(LINE_FEED);
		}
		return sb.toString();
	}

	/**
	 * Returns the declared argument with the given flag.
	 *
	 * @exception IllegalArgumentException if no declared argument has the flag
	 */
	protected static CommandLineArgument getArgument(String aFlag, List arguments)
	{
		for (Iterator it = arguments.iterator(); it.hasNext();)
		{
			CommandLineArgument arg = (CommandLineArgument) it.next();
			// Flags match case-sensitively. If two declared arguments share a flag, the first one
			// wins.
			if (arg.getFlag().equals(aFlag))
			{
				return arg;
			}
		}
		throw new IllegalArgumentException("Flag: -" + aFlag + " is not a valid flag.");
	}

	/**
	 * Maps the command line to the declared arguments it gives: each argument
	 * to the value that follows its flag, or to "" for an argument that takes
	 * no value.  Arguments not given are not in the map (their default values
	 * are left to the caller); a flag given twice keeps its last value.
	 *
	 * @exception IllegalArgumentException for a flag that is not declared, a
	 * flag without its value, a value without a flag, or a required argument
	 * that is missing
	 */
	public static Map mapArguments(String[] args, List arguments)
	{
		Map map = new HashMap();
		// A null args array counts as empty, but missing required arguments still fail below.
		for (int i = 0; args != null && i < args.length; i++)
		{
			// A lone "-" or any word without a leading "-" is rejected here. A value that starts
			// with "-" is only accepted right after a flag that takes a value.
			if (args[i].length() < 2 || args[i].charAt(0) != '-')
			{
				throw new IllegalArgumentException("Argument: " + args[i] + " does not follow a flag.");
			}
			CommandLineArgument arg = getArgument(args[i].substring(1), arguments);
			if (!arg.requiresFlagValue())
			{
				// A flag without a value maps to "" so that the required check below still finds
				// it.
				map.put(arg, "");
			}
			else if (i + 1 < args.length)
			{
				// ++i consumes the value so the loop does not read it as a flag. For example,
				// "-host h -v" maps host to "h" and v to "".
				map.put(arg, args[++i]);
			}
			else
			{
				throw new IllegalArgumentException("Flag: -" + arg.getFlag() + " requires a value.");
			}
		}
		// This check runs after parsing, so the order of the flags on the line does not matter.
		for (Iterator it = arguments.iterator(); it.hasNext();)
		{
			CommandLineArgument arg = (CommandLineArgument) it.next();
			if (arg.isRequired() && !map.containsKey(arg))
			{
				throw new IllegalArgumentException("Required Flag: -" + arg.getFlag() + " is missing.");
			}
		}
		return map;
	}
}
