package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.expression.ExpressionSource;
import com.bea.p13n.util.debug.Debug;

import java.util.regex.Pattern;

/**
 * Rules engine exception that carries the expression source which caused it.
 */
public class RulesExpressionException extends RulesEngineException
{
  private static final Debug debug = Debug.getInstance(RulesExpressionException.class);
  private String rulesetUri;
  private String parsedXml;
  private ExpressionSource source;
  
  private RulesExpressionException(String s)
	{
		super(s);
	}

	private RulesExpressionException(String s, Throwable cause)
	{
		super(s,cause);
	}
  
  public RulesExpressionException(ExpressionSource s, String msg,  Throwable cause)
  {
    super(msg,cause);
    this.source = s;
  }  


  
  
    /**
     * Prints the lines of the given ruleset XML that belong to the source
     * location of this exception to System.err.  Any failure is ignored.
     *
     * @param parsedXml
     */
    public void showBadLines(String parsedXml) {
      try
      {
        int startLine = this.source.getLocation().getBeginLine();
        int endLine = this.source.getLocation().getEndLine();
        this.rulesetUri = this.source.getUri();
        System.err.println("\n ****** Section of ruleset " + rulesetUri + " causing exception is between these lines: ");
        // Location lines are 1-based, so line n is stuff[n-1].
        String[] stuff = parsedXml.split("\n");
        StringBuffer buf = new StringBuffer();
        for(int i=startLine-1;i<endLine;i++)
        {
           // This pattern greedily removes namespace declarations from the first xmlns to the last
           // quote on the line.
           Pattern p = Pattern.compile(" xmlns.*\".*\"");
           String newString = stuff[i].replaceAll(p.pattern(),"").trim();
           buf = buf.append(newString).append("\n");
        }

        buf = buf.append("\n");
        System.err.println("\n  \n" + buf.toString() + " *******\n");
      }catch(Throwable ignore){}

    }
}
