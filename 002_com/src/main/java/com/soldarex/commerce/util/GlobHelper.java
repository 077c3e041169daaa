package com.soldarex.commerce.util;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The <code>GlobHelper</code> class is used to check if a string matches a
 * "glob" pattern. Glob patterns are a simple pattern language where a
 * wildcard "*" may be used to match zero or more characters, and a "?"
 * may be used to match one or zero characters.
 *
 */
public class GlobHelper
  implements FilenameFilter
{


  //--------------------------------------------------------------------------
  // instance property
  //--------------------------------------------------------------------------

  /** The list of glob patterns. */
  protected List patterns = new LinkedList();



  //--------------------------------------------------------------------------
  // Constructor
  //--------------------------------------------------------------------------

    public GlobHelper() {
		}



  /**
   * Construct the class with a glob pattern.
   *
   * @param pattern the glob pattern.
   */
  public GlobHelper(String pattern) {

    this();
    addPattern(pattern);

  }

  /**
   * Construct the class with a list of glob patterns.
   *
   * @param patterns the glob pattern.
   */
  public GlobHelper(String[] patterns) {

    // Unlike the other constructors, this one adds patterns directly, so duplicates are kept.
    this();
    for (int i = 0; i < patterns.length; i++) {
      if (patterns[i] != null) {
        this.patterns.add(patterns[i]);
      }
    }
  }

  /**
   * Construct the class with a list of glob patterns.
   *
   * @param c the collection of glob patterns.
   */
  public GlobHelper(Collection c)
  {
    this(c.iterator());
  }

  /**
   * Construct the class with an iterator of glob patterns.
   *
   * @param i the iterator of glob patterns.
   */
  public GlobHelper(Iterator i){

    this();
    Object o = null;
    while (i.hasNext()) {
      o = i.next();
      if (o != null) {
        addPattern(o.toString());
      }
    }
  }



  //--------------------------------------------------------------------------
  // Instance methods
  //--------------------------------------------------------------------------

  /**
   * Add a glob pattern.
   *
   * @param pat the glob pattern.
   */
  public synchronized void addPattern(String pat) {
    if (pat != null && !patterns.contains(pat)) {
      patterns.add(pat);
    }
  }

  /**
   * Remove a glob pattern.
   *
   * @param pat the glob pattern.
   * @return true if the pattern was removed.
   */
  public synchronized boolean removePattern(String pat) {
    return patterns.remove(pat);
  }

  /**
   * Returns the list of glob patterns
   *
   * @return the list of glob patterns
   */
	public List getPatterns() {
		// This returns the live list without locking, so changes made through it bypass the
		// synchronized methods.
		return patterns;
	}



  /**
   * This method checks to see if the name of the file given matches each
   * of the patterns within the <code>GlobHelper</code> object.
   *
   * @param dir the directory name (unused).
   * @param name the file name.
   * @return true if a match is found.
   */

  public synchronized boolean accept(File dir, String name) {

    Iterator patterns = this.patterns.iterator();

    String pattern = null;

    while (patterns.hasNext()){

      pattern = patterns.next().toString();

      try{

        // Patterns are tried in order and the first match wins. A malformed pattern is skipped
        // silently.
        if (matches(pattern, name)) {

          return true;

         }

      }catch (Exception ex) {
        // no action

      }
    }

    return false;
  }



  //--------------------------------------------------------------------------
  // Static methods
  //--------------------------------------------------------------------------


  /** Regular expression matcher. */
  private static final PatternMatcher matcher = new Perl5Matcher();



  /**
   * Returns true if the specified glob pattern matches the given string.
   * This implementation is case insensitive, and uses the following
   * transformations:
   * <ul>
   * <li> <code>.</code> matches itself,
   * <li> <code>*</code> matches zero or more character,
   * <li> <code>?</code> matches zero or one character;
   * </ul>
   *
   * @param patStr the glob pattern.
   * @param str the string.
   * @return true if str matches pattern.
   */
  public static boolean matches(String patStr, String str)
    throws IllegalArgumentException {

     Pattern pat = null;
     try{
     	pat = getPattern(patStr);
     }catch(MalformedPatternException ex){
       throw new IllegalArgumentException("Invalid pattern: "+ex.getMessage());
     }
     synchronized (matcher) {
       return matcher.matches(str, pat);
     }
  }

  /** Map of patterns. */
  private static final Map patternCache = new SoftHashMap();


  /** The pattern compiler. */
  private static final GlobCompiler globCompiler =
    new GlobCompiler();

  /** Compiler options. */
  private static final int globCompilerOptions =
    GlobCompiler.CASE_INSENSITIVE_MASK |
    GlobCompiler.QUESTION_MATCHES_ZERO_OR_ONE_MASK;

  /**
   * Returns a pattern given its text. This function will cache the values
   * of the patterns in an internal soft-reference map.
   *
   * @param patStr the string version of the pattern.
   * @return the pattern.
   * @exception MalformedPatternException indicates a malformed glob pattern.
   * @see #matches
   */
  public static synchronized Pattern getPattern(String patStr)
    throws MalformedPatternException {

    // null string check
    if (patStr == null){

       throw new MalformedPatternException("Null pattern");

    }

  // check the cache
  Pattern pat = (Pattern)patternCache.get(patStr);

    // cache hit
    if (pat != null){

      return pat;

    }

    // compile the glob string pattern
    pat = globCompiler.compile(patStr, globCompilerOptions);

    // cache the result
    patternCache.put(patStr, pat);

    // return the pattern
    return pat;

  }



  //--------------------------------------------------------------------------
  // GlobCompiler class
  //--------------------------------------------------------------------------

  /**
   * The <code>GlobHelper.GlobCompiler</code> class is a Wrapper for
   * the standard Perl5Compiler to handle glob pattern expessions.
   */
  static  class GlobCompiler
    implements PatternCompiler {

    //--------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------

    /** Mask to signify that all matches should be case-insensitive. */
    public static final int CASE_INSENSITIVE_MASK = 0x01;

    /** Mask to signify that the question mark matches zero or one characters. */
    public static final int QUESTION_MATCHES_ZERO_OR_ONE_MASK =  0x02;

    /** Mask to signify that a star cannot match a zero length string. */
    public static final int STAR_CANNOT_MATCH_NULL_MASK =  0x04;

    /** The standard Perl5Compiler */
    private static final Perl5Compiler compiler = new Perl5Compiler();

    /** Characters that need to be escaped in order for them to be literal. */
    public static final String regexChars = ".-()[]+^${}|\\";

    public GlobCompiler() {
    }

    /**
     * Compile a glob pattern.
     *
     * @param str the pattern string.
     * @return the compiled pattern.
     * @exception MalformedPatternException indicates a malformed pattern.
     */
    public Pattern compile(char[] str)
      throws MalformedPatternException {

      return compile(str, 0);

    }

    /**
     * Compile a glob pattern.
     *
     * @param str the pattern string.
     * @return the compiled pattern.
     * @exception MalformedPatternException indicates a malformed pattern.
     */
    public Pattern compile(char[] str, int options)
      throws MalformedPatternException {
      return compile(new String(str), options);
    }

    /**
     * Compile a glob pattern.
     *
     * @param str the pattern string.
     * @return the compiled pattern.
     * @exception MalformedPatternException indicates a malformed pattern.
     */
    public Pattern compile(String str)
      throws MalformedPatternException {
      return compile(str, 0);
    }


    /**
     * Compile a glob pattern.
     *
     * @param str the pattern string.
     * @return the compiled pattern.
     * @exception MalformedPatternException indicates a malformed pattern.
     */
    public Pattern compile(String str, int options)
      throws MalformedPatternException {

      return compiler.compile(globToPerl5(str, options),
                              globToPerl5Options(options));

    }

    /**
     * Translate a standard "glob" pattern to an equivalent Perl5
     * regular expression.
     *
     * @param str the glob pattern string.
     * @return the equivalent regular expression.
     * @exception MalformedPatternException indicates a malformed pattern.
     */
    public static String globToPerl5(String str, int options)
      throws MalformedPatternException {

      StringBuffer buf = new StringBuffer();

      if (str == null) {

        throw new MalformedPatternException("null pattern");

      }

      int len = str.length();

      char ch = '\0';

      // Anchoring at both ends makes the glob match the whole string. For example, "*.txt" becomes
      // "^.*\.txt$".
      buf.append('^');

      for (int i = 0; i < len; i++) {

        ch = str.charAt(i);

        if (regexChars.indexOf(String.valueOf(ch)) >= 0) {
          buf.append('\\').append(ch);
        } else if (ch == '*') {

          buf.append('.');

          if ((options & STAR_CANNOT_MATCH_NULL_MASK) != 0) {
            buf.append('+');
          } else {
            buf.append('*');
          }
        } else if (ch == '?') {

          // Without the zero-or-one flag, '?' matches exactly one character.
          buf.append('.');

          if ((options & QUESTION_MATCHES_ZERO_OR_ONE_MASK) != 0) {
            buf.append('?');
          }

        } else {
          buf.append(ch);
        }

      }

      buf.append('$');

      return buf.toString();

    }

    /**
     * Convert the glob compiler options to standard regular expression
     * compiler options.
     *
     * @param options the glob compiler options.
     * @return the Perl5 equivalent options.
     */
    public static int globToPerl5Options(int options) {

      int p5options = 0;

      if ((options & CASE_INSENSITIVE_MASK) != 0){

        p5options |= Perl5Compiler.CASE_INSENSITIVE_MASK;
      }

      return p5options;

    }

  } // class: GlobCompiler
}
