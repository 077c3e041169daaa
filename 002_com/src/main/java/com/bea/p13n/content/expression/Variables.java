package com.bea.p13n.content.expression;

import com.bea.p13n.management.ApplicationHelper;

/**
 * Utility methods for variable substitution.
 * This allows Expression instances to create
 * templates with named substitution variables.
 * The variables that will be replaced are
 * specified using syntax similar to that of Makefiles,
 * using the standard syntax of "${variable}".
 */
public class Variables {
    /**
     * Substitute variables into a string template.
     * Strings of the form of ${name} will be replaced
     * by calls to vars.
     * @param inStr the template string.
     * @param vars provides means to look up variables.
     * @return input string with occurences of "${name}" replaced by values
     * returned by vars.  If a value is undefined
     * then "${name}" is left unchanged.
     */
    public static String varSubstitute(final String inStr, final VariableFinder vars) {
	// Quick exit when no substitution can happen. A '}' that appears only before "${" still passes
	// this check, and the loop then copies the text unchanged.
	if(inStr == null || inStr.trim().length() <= 0 ||
	   inStr.indexOf("${") < 0 || inStr.indexOf('}') < 0) {
	    return inStr;
	}
	final StringBuffer out = new StringBuffer();
	int start = 0;
	int trueStart = 0;
	int end = -1;
	String name = null;
	String value = null;
	while(true) {
	    trueStart = start;
	    start = inStr.indexOf("${", start);
	    if(start < 0) {
		out.append(inStr.substring(trueStart));
		break;
	    }
	    // The search starts from "${", so "${a${b}}" yields the name "a${b".
	    end = inStr.indexOf('}', start);
	    // An unterminated "${" is copied verbatim along with the rest of the input.
	    if(end < 0) {
		out.append(inStr.substring(trueStart));
		break;
	    }
	    out.append(inStr.substring(trueStart, start));
	    // Takes the text between "${" and '}'. For "a${x}b", start=1 and end=4, giving
	    // substring(3) = "x}b" and then the first 1 character, "x".
	    name = inStr.substring(start+2).substring(0, end - start - 2);
	    if(name.length() < 0) {
		out.append("${}");
	    } else {
		value = vars.getVariableValue(name);
		if(value == null || value.length() < 0) {
		    out.append("${").append(name).append("}");
		} else {
		    out.append(value);
		}
	    }
	    // Scanning resumes after the closing brace, so substituted values are never themselves
	    // expanded.
	    start = end + 1;
	}
	return out.toString();
    }

    /**
     * Creates a VariableFinder instance that can return the application name.
     * The lookup method is case insensitive, look up of "app-name" or "app_name"
     * is also allowed.
     */
    public static VariableFinder createAppNameVariableFinder() {
	// Returns null when the application name cannot be obtained, so callers must check for null
	// before use.
	final String appName;
	try {
	    appName = ApplicationHelper.getApplicationName();
	} catch(Exception ex) {
	    return null;
	}
	if(appName == null)
	    return null;
	return new VariableFinder() {
		public String getVariableValue(String varName) {
		    if( varName.equalsIgnoreCase("appname") ||
			varName.equalsIgnoreCase("app-name") ||
			varName.equalsIgnoreCase("app_name")) {
			return appName;
		    } else {
			return null;
		    }
		}
	    };
    }

    /**
     * Fix an expression string, substituting ${appName} with
     * the current application name.  Recognized effective variable names include:
     * ${appName}, ${app-name}, ${app_name}.  Pattern matching is case insensitive.
     * @see #createAppNameVariableFinder
     */
    public static String fixAppName(String in) {
	// When no application name is available, the input is returned untouched.
	final VariableFinder finder = createAppNameVariableFinder();
	if(finder == null)
	    return in;
	return varSubstitute(in, finder);
    }
}
