/*
 * Validates HTML form fields read from the request held by a ValidatedValues and records each
 * field's value and a "valid" or "invalid" status back into that ValidatedValues, bumping its
 * invalid-field count on some failures. Single-value checks go to Validator objects cached by
 * class name in the validators map. The private constructor seeds that map with four standard
 * validators, and validate loads any other named validator on demand. Other overloads copy
 * parameters without checks, gather multi-select values against a minimum, or push every request
 * parameter into a bean through its String setters and then let a Validatable bean judge itself.
 * Callers reach the shared instance through getInstance.
 */
package com.bea.p13n.appflow.webflow.forms.internal;

import com.bea.p13n.appflow.webflow.forms.InvalidValidatorException;
import com.bea.p13n.appflow.webflow.forms.MissingFormFieldException;
import com.bea.p13n.appflow.webflow.forms.Validatable;
import com.bea.p13n.appflow.webflow.forms.ValidatedForm;
import com.bea.p13n.appflow.webflow.forms.ValidatedValues;
import com.bea.p13n.appflow.webflow.forms.Validator;
import com.bea.p13n.i18n.ValidationExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class ValidatedFormImpl
	implements ValidatedForm
{

	private ValidatedFormImpl()
	{
		// The map must exist before the addValidator calls below, since each one puts into it; a
		// standard validator that fails to load makes addValidator throw out of the constructor.
		validators = new HashMap();
		// Load default (standard) validators:
		addValidator("com.bea.p13n.appflow.webflow.forms.internal.StringValidator");
		addValidator("com.bea.p13n.appflow.webflow.forms.internal.NumberValidator");
		addValidator("com.bea.p13n.appflow.webflow.forms.internal.EmailValidator");
		addValidator("com.bea.p13n.appflow.webflow.forms.internal.PhoneValidator");
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards, so
	 * all callers share one validator cache.
	 */
	public static ValidatedForm getInstance()
	{
	    if (validatedForm == null)
		    validatedForm = new ValidatedFormImpl();

		return validatedForm;
	}

	public String validate(ValidatedValues args, String validatorClassName, String name, 
            Object params) throws MissingFormFieldException
    {
        return validate(args, validatorClassName, name, params, null);
    }

    /**
     * Reads the single request parameter name and records it as the field's value before the
     * validator runs, so the validator can read it from args; the validator's return value is
     * passed back. A missing parameter throws before anything is recorded. The validator is
     * expected to set the field's status, and only the status "invalid" adds one to the invalid
     * count.
     */
    public String validate(ValidatedValues args, String validatorClassName, String name, 
            Object params, String msg) throws MissingFormFieldException
    {
        HttpServletRequest req = args.getHttpServletRequest();
        String value = req.getParameter(name);
        if (value == null)
            throw new MissingFormFieldException(exFmt.missingParameter(name));
        
        // Validators are keyed by the full class name the caller passes; an unknown name is loaded
        // and cached, and addValidator throws InvalidValidatorException if it cannot be, so
        // validator is non-null past this block.
        Validator validator = (Validator) validators.get(validatorClassName);
        if (validator == null)
        {
            addValidator(validatorClassName);
            validator = (Validator) validators.get(validatorClassName);
        }
    
        args.setValue(name, value);

        value = validator.validate(args, name, params, msg);

        if (debug.ON)
          debug.out("Setting Status to: " + args.getStatus(name) + " on html form field: " + name);
        if ("invalid".equals(args.getStatus(name)))
        {
            args.incInvalidFieldCount();
            if (debug.ON)
              debug.out("Invalid field count set to: " + String.valueOf(args.getInvalidFieldCount()));
        }
    
        return value;
    }

	/**
	 * Unchecked copy of a parameter. An absent parameter gets status "invalid" and a null value,
	 * and null is returned; a present one is stored trimmed and marked "valid". No invalid count
	 * is kept here.
	 */
	public String validate(ValidatedValues args, String name)
	{
		HttpServletRequest req = args.getHttpServletRequest();
		String value = req.getParameter(name);
		if (value == null)
		{
			args.setStatus(name, "invalid");
            args.setValue(name, value);
		}
		else
		{
			value = value.trim();
			args.setStatus(name, "valid");
            args.setValue(name, value);

		}
		return value;
	}
	
	public Collection validateMultiple(ValidatedValues args, String name, int minRequired) throws
			MissingFormFieldException
	{
	    return validateMultiple(args, name, minRequired, null);
	}
	/**
	 * Copies every value of a multi-valued parameter into a list and marks the field valid when at
	 * least minrequired values were sent. For example, two checked boxes against minrequired 3
	 * give "invalid", the caller's msg or else a formatter message built from 3, and one increment
	 * of the invalid count. The list is stored and returned either way, but no values at all
	 * throws instead.
	 */
	public Collection validateMultiple(ValidatedValues args, String name
									   , int minrequired, String msg)
		throws MissingFormFieldException
	{
		HttpServletRequest req = args.getHttpServletRequest();		
		String[] value = req.getParameterValues(name);
		if (value == null || value.length == 0)
			throw new MissingFormFieldException(exFmt.missingParameter(name));
		else
		{
            ArrayList valueArray = new ArrayList(value.length);
            for (int i=0; i < value.length; i++)
                valueArray.add(value[i]);

			if (value.length >= minrequired)
            {
				args.setStatus(name, "valid");
            }
			else
			{
                args.setStatus(name, "invalid");
                if (msg == null)
                    msg = exFmt.multiSelectValidation(minrequired);
                args.setMessage(name, msg);
			}

            args.setValue(name, valueArray);
			if (debug.ON)
			  debug.out("Setting Status to: " + args.getStatus(name) + " on html form field: " + name
            + " Values: " + valueArray);
			
			if ("invalid".equals(args.getStatus(name)))
			{
				args.incInvalidFieldCount();
				if (debug.ON)
				  debug.out("Invalid field count set to: " + 
							String.valueOf(args.getInvalidFieldCount()));
			}
			return valueArray;
		}
	}

	/**
	 * Lenient form of validateMultiple with no minimum, no exception and no invalid count; an
	 * absent parameter yields status "invalid", a stored null value and an empty returned list.
	 */
	public Collection validateMultiple(ValidatedValues args, String name)
	{
        ArrayList valueArray = null;
		HttpServletRequest req = args.getHttpServletRequest();		
		String[] value = req.getParameterValues(name);
		if (value == null || value.length == 0)
		{
            args.setStatus(name, "invalid");
            args.setValue(name, null);
            valueArray = new ArrayList(0);
		}
		else
		{
            valueArray = new ArrayList(value.length);
            for (int i=0; i < value.length; i++)
                valueArray.add(value[i]);
            
            args.setStatus(name, "valid");
            args.setValue(name, valueArray);
		}
        return valueArray;
	}

    /**
     * Pushes each request parameter into the bean through a public one-argument String setter
     * named after the parameter, e.g. parameter "email" calls setEmail(String). Every parameter is
     * stored trimmed and marked "valid" before the setter lookup, so a field with no matching
     * setter is still recorded; lookup and invocation failures are only logged and the loop goes
     * on.
     */
    public void validate(ValidatedValues args, Object bean)
	{
		HttpServletRequest req = args.getHttpServletRequest();

		Enumeration e = req.getParameterNames();

		// Need to use Method.invoke to call bean's setters.
		// The setter method name is built dynamically as a String
		// that looks like "setXXXX" where "XXXX" is the HTTP parameter name.

	    Class beanClass = bean.getClass();
	    // set up argument list
	    Class[] parameters = new Class[1];
	    // Resolved once, then reused from the static stringClass field.
	    parameters[0] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;

		while ( e.hasMoreElements() )
		{
	  		String param = (String) e.nextElement();
		  	String v = req.getParameter(param);
			// convert first character to upper case
			char[] keyArray = param.toCharArray();
			// Only the first character is upper-cased; the rest keeps the parameter's own case.
			keyArray[0] = Character.toUpperCase(keyArray[0]);

			// set up string corresponding to setter method name
			StringBuffer sb = new StringBuffer();
			sb.append("set");
			sb.append(keyArray); // appends the characters of the array
			String methodName = sb.toString();
			if (debug.ON)
			  debug.out("Method name: " + methodName);

			try
			{
				if (v != null)
					v = v.trim();
				args.setStatus(param, "valid");
				args.setValue(param, v);
				Method mthd = beanClass.getMethod(methodName, parameters);
				Object args2[] = new Object[1];
				args2[0] = v;
				mthd.invoke(bean, args2);
			}
			catch (NoSuchMethodException ex)
			{
				debug.out("No such method: " + methodName, ex);
			}
			catch (IllegalAccessException ex)
			{
				debug.out("Illegal Access: " + methodName, ex);
			}
			catch (InvocationTargetException ex)
			{
				debug.out("Invocation Target: " + methodName, ex);
			}
		}
		if (debug.ON)
		  debug.out("Bean is successfully populated.");
    }
	
	/**
	 * Order matters here. The bean is populated and every parameter marked "valid" first, then the
	 * bean's own validate may turn statuses to "invalid", and only then is each invalid request
	 * parameter counted once. Fields the bean marks invalid that are not request parameters are
	 * not counted.
	 */
	public void validate(ValidatedValues args, Validatable bean)
	{
		validate(args, (Object)bean);

            HttpServletRequest req = args.getHttpServletRequest();
		bean.validate(args);

		Enumeration e = req.getParameterNames();
		while ( e.hasMoreElements() )
		{
	  		String param = (String) e.nextElement();
			if ("invalid".equals(args.getStatus(param)))
			{
				args.incInvalidFieldCount();
				if (debug.ON)
				  debug.out("Invalid field count set to: " + 
							String.valueOf(args.getInvalidFieldCount()));
			}
		}

    }
	
	/**
	 * Builds className through its no-argument constructor and caches it under that name,
	 * replacing any earlier entry. Each reflection failure, including a class that is not a
	 * Validator, is rethrown as InvalidValidatorException with a formatted message and the cause
	 * attached.
	 */
	public void addValidator(String className) throws InvalidValidatorException
	{
		if (debug.ON)
		  debug.out("Adding Validator: " + className);
		try
		{
			Class validatorclass = Class.forName(className);
			Validator validator = (Validator) validatorclass.newInstance();
			validators.put(className, validator);
		}
		catch (ClassNotFoundException e)
		{
			throw new InvalidValidatorException(exFmt.validatorClassNotFound(className), e);
		}
		catch (InstantiationException e)
		{
			throw new InvalidValidatorException(exFmt.validatorInstantiation(className), e);
		}
		catch (IllegalAccessException e)
		{
			throw new InvalidValidatorException(exFmt.validatorIllegalAccess(className), e);
		}
		catch (ClassCastException e)
		{
			throw new InvalidValidatorException(exFmt.validatorClassCast(className), e);
		}
	}

	
	/**
	 * Turns a missing class into an unchecked NoClassDefFoundError, so the lookup can sit in field
	 * initializers and expressions without a try block.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	} 
	
	private static ValidatedFormImpl validatedForm = null;
	protected HashMap validators = null;
	/**
	 * Obtains the debug channel for this class, using classForName to fill the cached
	 * validatedFormImplClass field.
	 */
	private static Debug debug = Debug.getInstance(ValidatedFormImpl.validatedFormImplClass == null ?
		validatedFormImplClass = classForName("com.bea.p13n.appflow.webflow.forms.internal.ValidatedFormImpl")
		:
		ValidatedFormImpl.validatedFormImplClass);
    private static final ValidationExceptionTextFormatter exFmt = new ValidationExceptionTextFormatter();
    
    // Cached Class objects, looked up lazily by name.
	static Class  validatedFormImplClass, stringClass;

}
