package com.soldarex.commerce.util;

/**
 * A simple bean that represents a single command line argument.
 */
public class CommandLineArgument
{
	protected String flag = null;
	protected String defaultValue = null;
	protected String description = null;
	protected boolean required = false;
	protected boolean requiresFlagValue = false;

	/** Full Constructor */
	public CommandLineArgument(String aFlag, boolean requiresValue, boolean required)
	{
		// setFlag runs last and throws on a null flag, so the two booleans are already set when
		// that happens.
		this.setRequiresFlagValue(requiresValue);
		this.setRequired(required);
		this.setFlag(aFlag);
	}

	/** Flag mutator, throws NPE on null args */
	public void setFlag(String aFlag)
	{
		if (aFlag == null)
		{
			throw new NullPointerException("Flag can not be null.");
		}
		this.flag = aFlag;
	}

	/** Flag accessor. */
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

	/** MutatorDefault Value. */
	public void setDefaultValue(String aDefaultValue)
	{
		this.defaultValue = aDefaultValue;
	}

	/** Default value accessor. */
	public String getDefaultValue()
	{
		return this.defaultValue;
	}

	/** Required Mutator. */
	public void setRequired(boolean aBool)
	{
		this.required = aBool;
	}

	/** Accessor. */
	public boolean isRequired()
	{
		return this.required;
	}

	/** Mutator. */
	public void setRequiresFlagValue(boolean aBool)
	{
		this.requiresFlagValue = aBool;
	}

	/** Accessor. */
	public boolean requiresFlagValue()
	{
		return this.requiresFlagValue;
	}

	/** Overides default equals implementation, comparing flags. */
	public boolean equals(Object anObject)
	{
		// Arguments are equal when their flags are equal. hashCode is not overridden, so HashMap
		// lookups keyed by an argument match only that same instance.
		boolean rb = false;
		try
		{
			CommandLineArgument arg = (CommandLineArgument)anObject;
			if (arg.getFlag().equals(this.getFlag()))
			{
				rb = true;
			}
		}
		catch (ClassCastException cce)
		{
			return super.equals(anObject);
		}
		return rb;
	}
}
