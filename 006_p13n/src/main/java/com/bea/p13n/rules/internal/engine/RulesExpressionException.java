package com.bea.p13n.rules.internal.engine;

import com.bea.p13n.expression.ExpressionSource;
import com.bea.p13n.util.debug.Debug;

import java.util.regex.Pattern;

public class RulesExpressionException extends RulesEngineException {
    private static final Debug debug = Debug.getInstance(RulesExpressionException.class);

    private String rulesetUri;
    private ExpressionSource source;

    private RulesExpressionException(String message) {
        super(message);
    }

    private RulesExpressionException(String message, Throwable cause) {
        super(message, cause);
    }


    public RulesExpressionException(ExpressionSource source, String message, Throwable cause) {
        super(message, cause);
        this.source = source;
    }


/**
 * Displays the section of the ruleset responsible for an exception,
 * if possible. The given text is split into lines and the lines of
 * the expression's location are printed to standard error.
 * Any failure while doing so is ignored.
*/

    public void showBadLines(String parsedXml){
        try{
            // Any failure here, including a null source or location, is swallowed by the catch
            // below.
            int startLine = source.getLocation().getBeginLine();
            int endLine = source.getLocation().getEndLine();
            rulesetUri = source.getUri();

            System.err.println("\n ****** Section of ruleset "
                    + rulesetUri +" causing exception is between these lines: ");

            // Lines in the location are 1-based, so line n is stuff[n - 1].
            String [] stuff = parsedXml.split("\n");

            //strip out all xmlns=... stuff
            //remember that first line of file is line 1.
            StringBuffer buf = new StringBuffer();
            for(int i = startLine-1; i < endLine; i++){
                //changes <py:foo xmlns:py="http://policy/" attrib1="value1" />
                //to <py:foo attrib1="value1" />
                Pattern p = Pattern.compile(" xmlns.*\".*\"");
                // An end line past the text raises an exception that the catch below absorbs,
                // after partial output.
                String newString = stuff[i].replaceAll(p.pattern(),"").trim();
                buf = buf.append(newString).append("\n");
            }
            buf = buf.append("\n");
            System.err.println("\n  \n" + buf.toString() + " *******\n");
        }
        catch(Throwable t){
        }
    }


}
