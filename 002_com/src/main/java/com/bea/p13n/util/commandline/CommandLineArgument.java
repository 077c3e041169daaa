package com.bea.p13n.util.commandline;

/**
 * One argument that a command line tool declares: a flag such as "-host",
 * whether a value follows the flag, whether the argument must be given, a
 * description for the usage text and a default value for the tool to use.
 * It is the commerce utilities' command line argument under this package's name.
 */
public class CommandLineArgument extends com.soldarex.commerce.util.CommandLineArgument
{
	/**
	 * @param aFlag the flag without its leading "-"
	 * @param requiresValue true if a value follows the flag
	 * @param required true if the argument must be given
	 */
	public CommandLineArgument(String aFlag, boolean requiresValue, boolean required)
	{
		// The flag is kept without its "-". The helper adds the "-" back for usage text and strips
		// it when matching the command line.
		super(aFlag, requiresValue, required);
	}
}
