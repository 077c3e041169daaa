package com.bea.portal.util.jsp;

import com.bea.p13n.util.debug.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.PageContext;

/**
 * A helper class to process information for Layout JSP tags
 *
 */
public abstract class LayoutTagHelper {
    private static String RENDER_TAG_CALL = ":render";
    private static int tagCallLength = RENDER_TAG_CALL.length() + 1;
    private static String SECTION_KEY = "section=";
    /**
     * The extra 1 steps past the opening quote, so start lands on the first character of the
     * section name.
     */
    private static int keyLength = SECTION_KEY.length() + 1;         // +1 to account for the quotation mark
    private static HashMap layoutContentMap = new HashMap();
    private static HashMap sectionNamesMap = new HashMap();

    static Class layoutTagHelperClass;
    private static Debug debug = Debug.getInstance(layoutTagHelperClass == null ? (layoutTagHelperClass = classForName("com.bea.portal.util.jsp.LayoutTagHelper")) : layoutTagHelperClass);

    /**
     * Clears any cached layout content
     */
    public static void clear() {
        // A fresh map is published before the old one is cleared, so readers see either the old
        // map or an empty one.
        HashMap lcm = layoutContentMap;
        layoutContentMap = new HashMap();
        lcm.clear();
        HashMap snm = sectionNamesMap;
        sectionNamesMap = new HashMap();
        snm.clear();
    }

    /**
     * Get The section names from a Layout JSP and return them as a List.
     *
     * @param layoutURL  The URL of the Layout JSP to search
     * @param layoutHtml The content to searh for section names
     * @return a Lit of the section names.
     */
    public static List getPlaceholders(String layoutURL, String layoutHtml) throws Exception {
        List placeholders = null;
        placeholders = new ArrayList();
        String sectionName = null;
        int start = -1, end = -1;
        String quoteStr = null;
        char dquoteChar = '"';    // double quotation
        char squoteChar = '\'';   // single quotation
        // An empty layoutHtml throws here. getLayoutHtml always returns at least one space.
        char c = layoutHtml.charAt(0);

        // Grab the section names.
        start = layoutHtml.indexOf(SECTION_KEY);
        // This scans from "section=" to the first quote character; that quote decides the quote
        // style for every later section name.
        while (start != -1 && start < layoutHtml.length()) {
            c = layoutHtml.charAt(start);
            // Determine what kinda quotation marks we'll use.
            if (c == dquoteChar) {
                quoteStr = new Character(dquoteChar).toString();
                break;
            } else if (c == squoteChar) {
                quoteStr = new Character(squoteChar).toString();
                break;
            }
            start++;
        }

        // If no key or quote was found, start goes from -1 to 0 or past the end; quoteStr stays
        // null, so the search below is skipped.
        start++;  // set the start to just past the quotation mark.

        if (quoteStr != null) {
            if (debug.ON) {
                debug.out("Searching for section names (key is \"" + SECTION_KEY + "\").");
                debug.out("Using quotation character \"" + quoteStr + "\".");
            }

            // Store the section names 
            while (start != -1) {
                // The closing quote is looked for from start + 1, so an empty name ("") takes the
                // next quote further on as its end.
                end = layoutHtml.indexOf(quoteStr, start + 1);
                if (end != -1) {
                    sectionName = layoutHtml.substring(start, end);
                    placeholders.add(sectionName);
                    if (debug.ON)
                        debug.out("Found section (" + sectionName + " at start=" + start + ", end=" + end + ").");
                } else {
                    break;
                }
                // The next search starts after the last closing quote. If none was found, the
                // search stops.
                start = layoutHtml.indexOf(SECTION_KEY, (end + 1));
                if (start != -1)
                    start += keyLength;
            }
        } else {
            if (debug.ON)
                debug.out("Could not find a Quotation character in layout \n[" + layoutHtml + "].");
        }

        if (debug.ON)
            debug.out("Found " + placeholders.size() + " placeholder names.");

        // Only non-empty lists are cached, so replaceRenderTagCalls may find no placeholders for
        // this layout.
        if (placeholders != null && placeholders.size() > 0)
            sectionNamesMap.put(layoutURL, placeholders);

        return placeholders;
    }

    /**
     * Method to get the content of the layout JSP page and return its contents in a String.
     *
     * @param layoutURL   The URL of the Layout JSP page.
     * @param pageContext The Page Context
     * @return The body of the file as a String.
     */
    public static String getLayoutHtml(String layoutURL, PageContext pageContext) throws Exception {
        StringBuffer layoutHtml = new StringBuffer(" ");  // note the leading space

        // Find out what the real path is for the Layout JSP
        // and retrieve the contents.
        try {
            String line = null;
            String fileName = pageContext.getServletContext().getContext(layoutURL).getRealPath(layoutURL);
            File inputFile = new File(fileName);
            BufferedReader in = new BufferedReader(new FileReader(inputFile));
            // readLine drops line breaks, so the content is joined into one line.
            while ((line = in.readLine()) != null) {
                layoutHtml.append(line);
            }
            in.close();
            if (debug.ON) {
                debug.out("Retreived Layout HTML (Real File=" + fileName + ", URL=" + layoutURL + ")\n[" + layoutHtml + "]");
            }
        } catch (Exception ex) {
            if (debug.ON)
                ex.printStackTrace();
        }

        // The buffer starts as one space, so a length of 1 means nothing was read; only real
        // content is cached, and lookups for an unread layout get null.
        if (layoutHtml.toString().length() > 1)
            layoutContentMap.put(layoutURL, layoutHtml.toString());

        return layoutHtml.toString();
    }

    /**
     * Replace all render tag calls with "prepared html" so that
     * we can simply include the final layout jsp for evaluation on the client-end.
     *
     * @param layoutURL    The URL of the Layout JSP file that is being processed.
     * @param preparedHTML The prepared HTML to be substituted
     * @return The re-created HTML, which can be included on the other end to be translated by the container.
     */
    public static StringBuffer replaceRenderTagCalls(String layoutURL, String preparedHTML) throws Exception {
        String tmpString1 = null;
        String tmpString2 = null;
        String tmpString3 = null;
        String tag = null;
        StringBuffer htmlContent = null;
        List placeholders = (List) sectionNamesMap.get(layoutURL);

        int pos = -1, start = -1, end = -1;

        // This relies on getLayoutHtml having cached this URL first; otherwise the StringBuffer
        // constructor throws.
        tmpString1 = (String) layoutContentMap.get(layoutURL);
        htmlContent = new StringBuffer(tmpString1);

        // Check for null input.
        if (preparedHTML == null)
            preparedHTML = "";

        // Each pass splits the text at ":render", takes the tag from the last "<" before it up to
        // the next "/>", and swaps that tag in the full buffer for the prepared HTML.
        pos = tmpString1.indexOf(RENDER_TAG_CALL);

        // Grab the render tag calls 
        while (pos != -1) {
            tmpString2 = tmpString1.substring(pos);
            tmpString1 = tmpString1.substring(0, pos);

            start = tmpString1.lastIndexOf("<");
            end = tmpString2.indexOf("/>");

            if (start != -1 && end != -1) {
                tag = tmpString1.substring(start) + tmpString2.substring(0, end + 2);
                tmpString3 = substPreparedHtml(placeholders, tag, preparedHTML);

                start = htmlContent.toString().indexOf(tag);
                // The end index runs to just past "/>", so only the tag itself is replaced.
                end = start + tag.length();

                htmlContent.replace(start, end, tmpString3);

                // Searching resumes over the rebuilt buffer. If the prepared HTML holds ":render"
                // itself, the loop meets it again.
                tmpString1 = htmlContent.toString();
            }

            pos = tmpString1.indexOf(RENDER_TAG_CALL);
        }

        if (debug.ON)
            debug.out("Replaced Render tag calls. New HTML:\n[" + htmlContent.toString() + "].");

        return htmlContent;
    }

    /**
     * Substitutes the placholder name part of the prepared html expression.
     *
     * @param placeholders the section names of the layout
     * @param tag          the render tag to match against the section names
     * @param preparedHTML prepared html string
     */
    private static String substPreparedHtml(List placeholders, String tag, String preparedHTML) throws Exception {
        String newString = "";

        for (int i = 0; i < placeholders.size(); i++) {
            // The first section name found anywhere in the tag wins. A name that is a substring of
            // another can match the wrong tag.
            if (tag.indexOf((String) placeholders.get(i)) != -1) {
                // The first "?" in the prepared HTML is replaced by the section name, e.g. "x?y"
                // with "left" gives "xlefty".
                int pos = preparedHTML.indexOf("?");
                if (pos != -1) {
                    newString = preparedHTML.substring(0, pos)
                            + (String) placeholders.get(i)
                            + preparedHTML.substring(pos + 1);

                    return newString;
                }
            }
        }

        // The result is empty when nothing matches or the prepared HTML has no "?", so the tag is
        // removed from the output.
        return newString;
    }

    static Class classForName(String className) {
        try {
            // The class is looked up by name once, to create the Debug instance.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    } 
}
