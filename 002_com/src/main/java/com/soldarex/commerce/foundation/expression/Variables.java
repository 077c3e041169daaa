package com.soldarex.commerce.foundation.expression;

/**
 * Replaces ${name} placeholders in a string with values from a VariableFinder.
 */
public class Variables {

  public static String varSubstitute(String inStr, VariableFinder vars) {

    // quick check to see if there is anything to substitute
    if ( inStr == null || inStr.trim().length() <= 0 )
      return inStr;
    else if ( inStr.indexOf("${") < 0 || inStr.indexOf("}") < 0 )
      return inStr;
    
    // prepare for start of the search
    int start = 0;
    // Start of the text not yet copied to the output.
    int trueStart = 0;
    int end = -1;
    String name = null;
    String value = null;
    StringBuffer out = new StringBuffer();

    // loop through string, processing all variables
    while ( true ) {
      // get start position of variable expression
      trueStart = start;
      // Looks for the next placeholder, starting after the previous closing brace.
      start = inStr.indexOf("${",start);

      // no more variables are matched exit loop
      if ( start < 0 ) {
	out.append(inStr.substring(trueStart));
	break;
      }

      // get end position of variable expression
      end = inStr.indexOf("}",start);

      // no end found, so just add and exit
      if ( end < 0 ) {
	// An unclosed ${ leaves the rest of the string literal.
	out.append(inStr.substring(trueStart));
	break;
      }

      // add up to the matched expression
      out.append(inStr.substring(trueStart,start));

      // retrieve the name of the expression
      name = inStr.substring(start+2).substring(0,end-start-2);
      // A length is never below zero, so ${} is looked up as an empty name.
      if ( name.length() < 0) {
	// no name found, so just add the string
	out.append("${}");
      } else {
	// A name that cannot be resolved is written back unchanged, for example ${x}.
	value = vars.getVariableValue(name);
	if ( value == null || value.length() < 0 )
	  out.append("${").append(name).append("}");
	else
	  out.append(value);
      }

      // Replaced values are not scanned again, so nested placeholders are never expanded.
      start = end+1;
    }

    // return the string buffer
    return out.toString();
  }
}
