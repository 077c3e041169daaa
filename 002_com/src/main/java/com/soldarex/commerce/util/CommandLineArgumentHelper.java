package com.soldarex.commerce.util;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * This class provides a mechanism for parsing a comman line string
 * into it's componenet argument compents.
 */
public class CommandLineArgumentHelper
{
	/** Constant. */
	protected final static String LINE_FEED = System.getProperty("line.separator","\r\n");

	/** Key used by the map for storing non flag arguments. */
	public static final Object REGULAR_ARGS = new Object();

	/**
	 * Create a single string describing the usage of this class.
	 */
	public static String usage(Class aClass, List arguments)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("usage: java "+aClass.getName());
		sb.append(LINE_FEED);
		sb.append(getUsageText(true, arguments));
		sb.append(getUsageText(false, arguments));
		return sb.toString();
	}

	/**
	 * Builds the text for a specific subset of the arguments.
	 */
	protected static String getUsageText(boolean isRequired, List arguments)
	{
		StringBuffer sb = new StringBuffer();
		if (isRequired)
		{
			sb.append("REQUIRED:");
		}
		else
		{
			sb.append("OPTIONAL:");
		}
		sb.append(LINE_FEED);
		boolean foundOne = false; // flag indicating if there were any declared arguments found.
		CommandLineArgument arg = null;
		int len = arguments.size();
		for (int ii=0; ii < len; ii++)
		{
			arg = (CommandLineArgument)arguments.get(ii);
			if (isRequired == arg.isRequired())
			{
				// The leading dash is added here because flags are stored without it.
				sb.append("\t-"+arg.getFlag()+" - "+arg.getDescription());
				String def = arg.getDefaultValue();
				if (def != null)
				{
					sb.append("  Defaults to '"+def+"'.");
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
	 * Returns the declared argument with the given flag.  Throws an exception
	 * if no declared argument has that flag.
	 */
	protected static CommandLineArgument getArgument(String aFlag ,List args)
	{
		ListIterator li = args.listIterator();
		CommandLineArgument arg = null;
		while (li.hasNext())
		{
			arg = (CommandLineArgument)li.next();
			// The match is exact and case-sensitive, and the first declared argument with that
			// flag wins.
			if (arg.getFlag().equals(aFlag))
			{
				return arg;
			}
		}
		throw new IllegalArgumentException("Flag: "+aFlag+" is not a valid flag.");
	}

	/**
	 * Determines if the specified command line argument needs a value after
	 * the flag.
	 */
	protected static boolean requiresFlagValue(String aFlag, List args)
	{
		return getArgument(aFlag, args).requiresFlagValue();
	}

	/**
	 * Determines if the specified command line argument is required.
	 */
	protected static boolean isRequired(String aFlag, List args)
	{
		return getArgument(aFlag, args).isRequired();
	}

	/**
	 * Maps the arguments into a HashMap keyed by the declared arguments, with
	 * plain arguments stored under REGULAR_ARGS.  Flags that are not declared in
	 * the argument list, and required arguments excluded in the commandline,
	 * generate an exception.
	 */
	public static Map mapArguments(String[] args, List arguments)
	{
		// Setup the root map.
		HashMap hm = new HashMap();
		if (args != null)
		{
			int len = args.length;
			String flag = null;
			LinkedList list = null;

			for (int ii=0; ii< len; ii++)
			{
				// A lone "-" has length 1 and counts as a plain argument, not a flag.
				if (args[ii].length() > 1 && args[ii].charAt(0) == '-')
				{ // We found a flag
					flag = args[ii].substring(1);
					// An undeclared flag throws IllegalArgumentException here, before any value is
					// read.
					CommandLineArgument arg = getArgument(flag, arguments);
					// A repeated flag reuses its list, so every value given for it builds up in
					// order.
					list = (LinkedList)hm.get(arg);
					if (list == null)
					{
						list = new LinkedList();
					}
					// A flag without a value is still stored with an empty list, so its presence
					// can be tested in the map.
					if (!requiresFlagValue(flag, arguments))
					{
						hm.put(arg, list);
						flag = null;
						list = null;
					}
					else
					{
						// The flag stays pending and the next non-flag token becomes its value. If
						// another flag comes first, the pending one keeps an empty list.
						hm.put(arg, list);
					}
				}
				else
				{
					if (flag != null)
					{
						list.add(args[ii]);
						flag = null;
						list = null;
					}
					else
					{
						// Must be a plain argument.
						list = (LinkedList)hm.get(REGULAR_ARGS);
						if (list == null)
						{
							list = new LinkedList();
							hm.put(REGULAR_ARGS, list);
						}
						list.add(args[ii]);
					}
				}
			}

			// Final check to see if all the required flags are defined or not.
			CommandLineArgument arg = null;
			// Presence is all that is checked; a required flag given with no value still passes.
			Object o = null;
			int len2 = arguments.size();

			for (int ii=0; ii < len2; ii++)
			{
				arg = (CommandLineArgument)arguments.get(ii);
				if (arg.isRequired())
				{
					o = hm.get(arg);
					if (o == null)
					{
						throw new IllegalArgumentException("Required Flag: "+arg.getFlag()+" is missing.");
					}
				}
			}
		}
		// A null args array returns an empty map without checking required flags.
		return hm;
	}
}
