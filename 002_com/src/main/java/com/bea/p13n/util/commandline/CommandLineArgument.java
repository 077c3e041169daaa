package com.bea.p13n.util.commandline;

/**
 * One argument that a command line tool declares: a flag such as "-host",
 * whether a value follows the flag, whether the argument must be given, a
 * description for the usage text and a default value for the tool to use.
 */
public class CommandLineArgument
{
	protected String flag = null;
	protected String defaultValue = null;
	protected String description = null;
	protected boolean required = false;
	protected boolean requiresFlagValue = false;

	/**
	 * @param aFlag the flag without its leading "-"
	 * @param requiresValue true if a value follows the flag
	 * @param required true if the argument must be given
	 */
	public CommandLineArgument(String aFlag, boolean requiresValue, boolean required)
	{
		if (aFlag == null)
		{
			throw new NullPointerException("Flag can not be null.");
		}
		this.flag = aFlag;
		this.requiresFlagValue = requiresValue;
		this.required = required;
	}

	/** Flag accessor, without the leading "-". */
	public String getFlag()
	{
		return this.flag;
	}

	/** Description accessor. */
	public String getDescription()
	{
		return this.description;
	}

	/** Description mutator. */
	public void setDescription(String aDescription)
	{
		this.description = aDescription;
	}

	/** Default value mutator. */
	public void setDefaultValue(String aDefaultValue)
	{
		this.defaultValue = aDefaultValue;
	}

	/** Default value accessor. */
	public String getDefaultValue()
	{
		return this.defaultValue;
	}

	/** Accessor. */
	public boolean isRequired()
	{
		return this.required;
	}

	/** Accessor. */
	public boolean requiresFlagValue()
	{
		return this.requiresFlagValue;
	}
}
