/*
 * Keeps a registry of clause types and rule types, each with a recognizer and a priority, and uses
 * it to classify and build rule and clause models. A single shared instance is created on the
 * first get() call. It is filled from every META-INF/rule-model-info.xml resource the class loader
 * finds: each XML entry becomes a ClauseModelInfo or a RuleTypeInfo, put into hash maps keyed by
 * type name, so a later entry with the same name replaces an earlier one. Classification sorts
 * entries by descending recognizer priority and returns the first whose recognizer accepts the
 * input. RuleTypeInfo resolves its clause types only when asked, against the shared instance's
 * clause registry, so it reflects registrations made after it was built. The instance also holds a
 * read-only map from type aliases to class names.
 */
package com.bea.p13n.rules.model;

import com.bea.p13n.model.Model;
import com.bea.p13n.rules.schema.modelinfo.ClauseModelInfoDocument;
import com.bea.p13n.rules.schema.modelinfo.RuleModelInfoDocument;
import com.bea.p13n.rules.schema.modelinfo.RuleTypeInfoDocument;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public class RuleModelInfoSvc
{
  /**
   * All progress and failure reporting during loading goes through this logger, and only when
   * debug.ON is set; otherwise bad configuration is dropped without any message.
   */
  private static final Model.Debug debug = Model.getDebug(RuleModelInfoSvc.class);

  /**
   * Priority used when a constructor or XML entry gives none; getRuleType and getClauseType ask
   * recognizers with higher priorities first, so an entry with priority 1001 is tried before every
   * entry left at this default.
   */
  public static final int DEF_RECOGNIZER_PRIORITY = 1000;

  /** Information about a clause type. */
  public static class ClauseModelInfo
  {
    /**
     * Bit flags combined in usage; a clause type usable either way has usage 0x03, and one with
     * neither flag set answers false to both isCondition and isAction.
     */
    private static final byte CONDITION = 0x01;
    private static final byte ACTION = 0x02;
    private String clauseType;
    private byte usage;
    private Class<? extends ClauseModel> modelClass;
    private ClauseModelRecognizer recognizer;
    private int recognizerPriority;

    /** Create a new <code>ClauseModelInfo</code>. */
    public ClauseModelInfo(String clauseType, boolean isCondition, boolean isAction,
                           Class<? extends ClauseModel> modelClass,
                           ClauseModelRecognizer recognizer,
                           int recognizerPriority)
    {
      assert clauseType != null : "null clauseType";
      assert modelClass != null : "null modelClass";
      assert recognizer != null : "null recognizer";
      this.clauseType = clauseType;
      // Starts from zero so each flag is set only by its own argument; for example isCondition
      // true and isAction false gives usage 0x01.
      this.usage = 0;
      if ( isCondition )
        this.usage |= CONDITION;
      if ( isAction )
        this.usage |= ACTION;
      this.modelClass = modelClass;
      this.recognizer = recognizer;
      this.recognizerPriority = recognizerPriority;
    }

    /** Create a new <code>ClauseModelInfo</code>. */
    public ClauseModelInfo(String clauseType, boolean isCondition,
                           Class<? extends ClauseModel> modelClass,
                           ClauseModelRecognizer recognizer)
    {
      // The action flag is the opposite of isCondition, so a clause built here is exactly one of
      // condition or action, never both, and gets the default priority.
      this(clauseType, isCondition, !isCondition, modelClass, recognizer, DEF_RECOGNIZER_PRIORITY);
    }

    /**
     * Builds the entry from one parsed XML element for one of the clause types it lists, loading
     * both named classes through the given loader; any problem is reported as
     * IllegalArgumentException, which the loader catches per element.
     */
    protected ClauseModelInfo(String clauseType,
                              ClauseModelInfoDocument.ClauseModelInfo info,
                              ClassLoader loader)
      throws IllegalArgumentException
    {
      String modelClassName;
      assert clauseType != null : "null clauseType";
      this.clauseType = clauseType;
      if ( info == null )
        throw new IllegalArgumentException("null ClauseModelInfo xml");

      this.usage = 0;
      // An absent or unmatched usage value leaves usage at zero, so the clause is then neither a
      // condition nor an action.
      if (ClauseModelInfoDocument.ClauseModelInfo.Usage.CONDITION.equals(info.getUsage()))
        this.usage = CONDITION;
      else if (ClauseModelInfoDocument.ClauseModelInfo.Usage.ACTION.equals(info.getUsage()))
        this.usage = ACTION;
      // EITHER sets both bits: 0x01 | 0x02 gives 0x03, so isCondition and isAction both return
      // true.
      if (ClauseModelInfoDocument.ClauseModelInfo.Usage.EITHER.equals(info.getUsage()))
        this.usage = CONDITION | ACTION;

      // The class name is trimmed first, so whitespace around the text in the XML is accepted
      // while a blank value is rejected.
      modelClassName = info.getClauseModelClass();
      if ( modelClassName != null )
        modelClassName = modelClassName.trim();
      if ( modelClassName == null || modelClassName.length() <= 0 )
        throw new IllegalArgumentException("empty <clause-model-class>");
      // The class is loaded and initialised through the caller's loader; asSubclass rejects a
      // class that does not extend ClauseModel with its own message, while missing classes and
      // linkage errors are wrapped with the cause kept.
      try
      { modelClass = Class.forName(modelClassName, true, loader).asSubclass(ClauseModel.class); }
      catch (ClassCastException ex)
      { throw new IllegalArgumentException("clause-model-class " + modelClassName + " is not a ClauseModel subclass"); }
      catch (Exception ex)
      { throw (IllegalArgumentException)new IllegalArgumentException("Unable to load clause-model-class " + modelClassName).initCause(ex); }
      catch (LinkageError ex)
      { throw (IllegalArgumentException)new IllegalArgumentException("Unable to load clause-model-class " + modelClassName).initCause(ex); }

      // The same local is reused for the recognizer class name, which follows the same trim and
      // blank rules as the model class.
      modelClassName = info.getRecognizer();
      if ( modelClassName != null )
        modelClassName = modelClassName.trim();
      if ( modelClassName == null || modelClassName.length() <= 0 )
        throw new IllegalArgumentException("empty <recognizer>");
      // The recognizer needs an accessible no-argument constructor; a class that is not a
      // ClauseModelRecognizer fails the cast with ClassCastException, which the Exception handler
      // turns into the same load error.
      try
      { recognizer = (ClauseModelRecognizer)Class.forName(modelClassName, true, loader).newInstance(); }
      catch (Exception ex)
      { throw (IllegalArgumentException)new IllegalArgumentException("Unable to load recognizer " + modelClassName).initCause(ex); }
      catch (LinkageError ex)
      { throw (IllegalArgumentException)new IllegalArgumentException("Unable to load recognizer " + modelClassName).initCause(ex); }
      
      // An absent priority falls back to DEF_RECOGNIZER_PRIORITY.
      if ( info.isSetRecognizerPriority() )
        recognizerPriority = info.getRecognizerPriority().intValue();
      else
        recognizerPriority = DEF_RECOGNIZER_PRIORITY;
    }

    /** Returns the clause type. */
    public String getClauseType()
    {
      return clauseType;
    }

    public boolean isCondition()
    {
      return (usage & CONDITION) == CONDITION;
    }

    public boolean isAction()
    {
      return (usage & ACTION) == ACTION;      
    }

    public Class<? extends ClauseModel> getClauseModelClass()
    {
      return modelClass;
    }

    public ClauseModelRecognizer getRecognizer()
    {
      return recognizer;
    }

    public int getRecognizerPriority()
    {
      return recognizerPriority;
    }

    /** Get an initialized <code>ClauseModel</code>. */
    public ClauseModel getClauseModel(XmlObject clause)
      throws IllegalArgumentException
    {
      // Builds a fresh model on each call; a null clause gives a newly initialised model rather
      // than one read from XML.
      return createClauseModel(getClauseType(), getClauseModelClass(), clause);
    }

    /** Overridden <code>equals()</code>. */
    @Override
    public boolean equals(Object o)
    {
      // Equality and hashing use only the clause type, so two entries for the same type with
      // different classes count as equal; the LinkedHashSet in RuleTypeInfo relies on this to hold
      // one entry per type.
      if ( o instanceof ClauseModelInfo )
        return Model.equals(getClauseType(), ((ClauseModelInfo)o).getClauseType());
      return false;
    }

    /** Overridden <code>hashCode()</code>. */
    @Override
    public int hashCode()
    {
      // A null clause type hashes to a fixed constant instead of throwing.
      return getClauseType() != null ? getClauseType().hashCode() : 0x75;
    }

    /** Overridden <code>toString()</code>. */
    @Override
    public String toString()
    {
      StringBuilder buf;
      buf = new StringBuilder(getClass().getName());
      buf.append("[clauseType=").append(getClauseType());
      buf.append(']');
      return buf.toString();
    }
  }

  /** Information about a rule type. */
  public static class RuleTypeInfo
  {
    private String ruleType;
    /**
     * Clause types allowed for this rule type; null, or a collection containing "*", means every
     * registered clause type.
     */
    private Collection<String> includedClauseTypes;
    /**
     * Clause types removed from the allowed set; null excludes nothing.
     */
    private Collection<String> excludedClauseTypes;
    /**
     * May be null, in which case getRuleType never picks this entry and getRuleModel builds a
     * plain RuleModel instead.
     */
    private RuleTypeRecognizer recognizer;
    private int recognizerPriority;
    private boolean allowMultipleActions;

    /** Create a new <code>RuleTypeInfo</code>. */
    public RuleTypeInfo(String ruleType, boolean allowMultipleActions,
                        Collection<String> clauseTypes,
                        Collection<String> excludedClauseTypes,
                        RuleTypeRecognizer recognizer,
                        int recognizerPriority)
    {
      assert ruleType != null : "rule type";
      this.ruleType = ruleType;
      this.allowMultipleActions = allowMultipleActions;
      // Both collections are wrapped as unmodifiable views, so this class cannot change them but
      // later changes the caller makes still show through; null stays null.
      includedClauseTypes = clauseTypes != null ? Collections.unmodifiableCollection(clauseTypes) : null;
      this.excludedClauseTypes = excludedClauseTypes != null ? Collections.unmodifiableCollection(excludedClauseTypes) : null;
      this.recognizer = recognizer;
      this.recognizerPriority = recognizerPriority;
    }

    /**
     * Create a new <code>RuleTypeInfo</code>.
     * @deprecated  Please use {@link #RuleTypeInfo(String, boolean, Collection, Collection, RuleTypeRecognizer, int)}
     */
    @Deprecated
    public RuleTypeInfo(String ruleType, Collection<String> clauseTypes,
                        RuleTypeRecognizer recognizer)
    {
      // Unlike the XML constructor, this one defaults allowMultipleActions to false and excludes
      // nothing.
      this(ruleType, false, clauseTypes, null, recognizer, DEF_RECOGNIZER_PRIORITY);
    }

    /**
     * Builds the entry from one parsed XML element for one of the rule types it lists; here the
     * recognizer is optional, unlike for clause types.
     */
    protected RuleTypeInfo(String ruleType,
                           RuleTypeInfoDocument.RuleTypeInfo info,
                           ClassLoader loader)
      throws IllegalArgumentException
    {
      String[] types;
      String recognizerClassName;
      assert ruleType != null : "null ruleType";
      this.ruleType = ruleType;
      if ( info == null )
        throw new IllegalArgumentException("null RuleModelInfo xml");
      // Without an explicit setting, multiple actions are allowed.
      if ( info.isSetAllowMultipleActions() )
        allowMultipleActions = info.getAllowMultipleActions();
      else
        allowMultipleActions = true;

      // A null array gives an empty included list, which has no "*" and so resolves to no clause
      // types at all, unlike a null list passed to the public constructor.
      types = info.getClauseTypeArray();
      if ( types == null )
        includedClauseTypes = Collections.emptyList();
      else
        includedClauseTypes = Collections.unmodifiableList(Arrays.asList(types));

      types = info.getExcludedClauseTypeArray();
      if ( types == null )
        excludedClauseTypes = Collections.emptyList();
      else
        excludedClauseTypes = Collections.unmodifiableList(Arrays.asList(types));

      recognizerClassName = info.getRecognizer();
      if ( recognizerClassName != null )
        recognizerClassName = recognizerClassName.trim();
      try
      {
        // A blank or absent recognizer name leaves recognizer null instead of failing.
        if ( recognizerClassName != null && recognizerClassName.length() > 0 )
          recognizer = (RuleTypeRecognizer)Class.forName(recognizerClassName, true, loader).newInstance();
      }
      catch (Exception ex)
      { throw (IllegalArgumentException)new IllegalArgumentException("Unable to load recognizer " + recognizerClassName).initCause(ex); }
      catch (LinkageError ex)
      { throw (IllegalArgumentException)new IllegalArgumentException("Unable to load recognizer " + recognizerClassName).initCause(ex); }
      if ( info.isSetRecognizerPriority() )
        recognizerPriority = info.getRecognizerPriority().intValue();
      else
        recognizerPriority = DEF_RECOGNIZER_PRIORITY;
    }

    public String getRuleType()
    {
      return ruleType;
    }

    public boolean getAllowMultipleActions()
    {
      return allowMultipleActions;
    }

    /**
     * The result is rebuilt from the registry on every call, so it reflects clause types
     * registered or removed since this entry was created; each call returns a new modifiable set.
     */
    public Collection<String> getConditionClauseTypes()
    {
      Collection<ClauseModelInfo> infos;      
      Collection<String> l;
      infos = getClauseModelInfos();
      l = new LinkedHashSet<String>();
      for ( ClauseModelInfo info : infos )
      {
        if ( info.isCondition() )
          l.add(info.getClauseType());
      }
      return l;
    }

    /**
     * Same as getConditionClauseTypes but keeps entries with the action bit; a clause with both
     * bits appears in both lists.
     */
    public Collection<String> getActionClauseTypes()
    {
      Collection<ClauseModelInfo> infos;      
      Collection<String> l;
      infos = getClauseModelInfos();
      l = new LinkedHashSet<String>();
      for ( ClauseModelInfo info : infos )
      {
        if ( info.isAction() )
          l.add(info.getClauseType());
      }
      return l;
    }

    public Collection<String> getClauseTypes()
    {
      Collection<ClauseModelInfo> infos;      
      Collection<String> l;
      infos = getClauseModelInfos();
      // The resolved entries are already unique by clause type, so the set holds one name per
      // entry.
      l = new LinkedHashSet<String>(infos.size());
      for ( ClauseModelInfo info : infos )
      {
        l.add(info.getClauseType());
      }
      return l;
    }

    /**
     * Resolves the allowed ClauseModelInfo entries against the shared instance from get(), not
     * against whichever registry this entry was added to.
     */
    private Collection<ClauseModelInfo> getClauseModelInfos()
    {
      Collection<ClauseModelInfo> infos;
      infos = new LinkedHashSet<ClauseModelInfo>();
      // Example: included [a, b] with excluded [b] yields only the entry for a, if a is
      // registered, and names with no registered entry are dropped; included [a, *] takes the
      // branch below and yields every registered entry except excluded ones.
      if ( includedClauseTypes != null && !includedClauseTypes.contains("*") )
      {
        ClauseModelInfo i;
        for ( String type : includedClauseTypes )
        {
	  i = get().getClauseModelInfos().get(type);
          if ( i != null && (excludedClauseTypes == null || !excludedClauseTypes.contains(type)) )
          { infos.add(i); }
        }
      }
      else
      {
        // Order here follows the HashMap's iteration order, so the all-types result has no fixed
        // order; in the branch above it follows the included list.
        for ( ClauseModelInfo i : get().getClauseModelInfos().values() )
        {
          if ( excludedClauseTypes == null || !excludedClauseTypes.contains(i.getClauseType()) )
          { infos.add(i); }
        }
      }
      return infos;
    }

    public RuleTypeRecognizer getRecognizer()
    {
      return recognizer;
    }

    public int getRecognizerPriority()
    {
      return recognizerPriority;
    }
    
    /** Overridden <code>equals()</code>. */
    @Override
    public boolean equals(Object o)
    {
      // Equality and hashing use only the rule type, matching how the registry keys its entries.
      if ( o instanceof RuleTypeInfo )
        return Model.equals(getRuleType(), ((RuleTypeInfo)o).getRuleType());
      return false;
    }

    /** Overridden <code>hashCode()</code>. */
    @Override
    public int hashCode()
    {
      return getRuleType() != null ? getRuleType().hashCode() : 0x5b;
    }

    /** Overridden <code>toString()</code>. */
    @Override
    public String toString()
    {
      StringBuilder buf;
      buf = new StringBuilder(getClass().getName());
      buf.append("[ruleType=").append(getRuleType());
      buf.append(']');
      return buf.toString();
    }
  }

  /** Get default instance. */
  private static RuleModelInfoSvc instance = null;
  public static synchronized RuleModelInfoSvc get()
  {
    // This lazy initialization is synchronized, so only one instance is built and loaded, and
    // other threads wait until loading ends. The instance is published before it is loaded, so a re-entrant
    // get() during loading sees a partly filled registry. A load failure is only logged, and the
    // empty or partial instance is kept.
    if ( instance == null )
    {
      instance = new RuleModelInfoSvc();
      try
      { loadDefaultConfiguration(instance); }
      catch (Exception ex)
      {
        if ( debug.ON )
          debug.out("Failed to load default configuration", ex);
      }
    }
    return instance;
  }

  /**
   * Load from 'META-INF/rule-model-info.xml'
   */
  public static void loadDefaultConfiguration(RuleModelInfoSvc svc)
    throws IOException
  {
    ClassLoader cl;
    // Uses the loader that defined this service class, falling back to the system loader when that
    // loader is reported as null.
    cl = svc.getClass().getClassLoader();
    if ( cl == null )
      cl = ClassLoader.getSystemClassLoader();
    loadDefaultConfiguration(svc, cl);
  }

  /**
   * Load from 'META-INF/rule-model-info.xml'
   */
  public static void loadDefaultConfiguration(RuleModelInfoSvc svc,
                                              ClassLoader cl)
    throws IOException
  {
    // getResources returns every copy of the resource visible to the loader, so several files can
    // contribute entries; an IOException from the lookup propagates to the caller.
    Enumeration<URL> files = null;
    if ( cl != null )
      files = cl.getResources("META-INF/rule-model-info.xml");
    else
      files = ClassLoader.getSystemResources("META-INF/rule-model-info.xml");
    if ( files == null )
    {
      if ( debug.ON )
        debug.out("Received null META-INF/rule-model-info.xml files");
      return;
    }
    if ( !files.hasMoreElements() )
    {
      if ( debug.ON )
        debug.out("Received empty META-INF/rule-model-info.xml files");
    }
    // Files are loaded in enumeration order and loadConfiguration handles its own failures, so one
    // bad file does not stop the rest; an entry in a later file replaces an earlier one with the
    // same type name.
    while ( files.hasMoreElements() )
    {
      URL file = files.nextElement();
      loadConfiguration(svc, file, cl);
    }
  }

  /**
   * Load configuration from XML at given <code>URL</code>.
   */
  public static void loadConfiguration(RuleModelInfoSvc svc, URL file, ClassLoader cl)
  {
    RuleModelInfoDocument.RuleModelInfo ruleModelInfo;
    InputStream in = null;
    if ( debug.ON )
      debug.out("Loading " + file + "...");
    ruleModelInfo = null;
    // Any failure while opening or parsing the stream ends the load of this file with nothing
    // registered from it.
    try
    {
      in = file.openStream();
      ruleModelInfo = RuleModelInfoDocument.Factory.parse(in).getRuleModelInfo();
    }
    catch (Exception ex)
    { // Load failed, error.
      if ( debug.ON )
        debug.out("Failed to parse " + file, ex);
      return;
    }
    finally
    {
      // The stream is closed whether parsing succeeded or not, and a failure to close it is
      // ignored.
      try
      {
        if ( in != null )
          in.close();
      }
      catch (IOException ignore) {}
    }

    // Validation runs only when debugging, and it only reports errors; an invalid document is
    // still registered below.
    if ( debug.ON )
    {
      XmlOptions opts;
      opts = new XmlOptions();
      opts.setDocumentSourceName(file.toString());
      ArrayList errors = new ArrayList();
      opts.setErrorListener(errors);
      if ( !ruleModelInfo.validate(opts) )
      {
        XmlError er;
        StringWriter stringWriter;
        java.io.PrintWriter out;
        stringWriter = new java.io.StringWriter();
        out = new java.io.PrintWriter(stringWriter);
        out.println(file + " is not valid, errors=");
        for ( Object o : errors )
        {
          if ( o instanceof XmlError )
          {
            er = (XmlError)o;
            // The position is printed only when the error carries a non-negative line or column.
            if ( er.getLine() >= 0 || er.getColumn() >= 0 )
              out.println("  [" + er.getLine() + ":" + er.getColumn() + "] " + er.toString());
            else
              out.println("  " + er.toString());
          }
          else
            out.println("  " + o.toString());
        }
        debug.out(stringWriter.toString());
      }
    }

    loadConfiguration(svc, ruleModelInfo, cl, file);
  }

  /**
   * Registers every clause type and rule type named in one parsed document. Each XML element may
   * list several type names and gets a separate info object per name, so the classes it names are
   * loaded, and its recognizer instantiated, once per name.
   */
  private static void loadConfiguration(RuleModelInfoSvc svc,
                                        RuleModelInfoDocument.RuleModelInfo ruleModelInfo,
                                        ClassLoader cl,
                                        URL file)
  {
    ClauseModelInfoDocument.ClauseModelInfo[] cmis;
    RuleTypeInfoDocument.RuleTypeInfo[] rtis;
    String[] keys;

    cmis = ruleModelInfo.getClauseModelInfoArray();
    if ( cmis != null && cmis.length > 0 )
    {
      ClauseModelInfo info;

      if ( debug.ON )
        debug.out("Loading " + cmis.length + " <clause-model-info>s from " + file);
      for ( int i=0; i<cmis.length; i++ )
      {
        try
        {
          // If construction fails for one name, the catch below skips the remaining names of this
          // element, while names already registered from it stay registered; the next element is
          // still processed.
          keys = cmis[i].getClauseTypeArray();

          for (String clauseType: keys)
          {

            // Names are trimmed, and blank ones are skipped with a log message rather than failing
            // the whole element.
            if ( clauseType != null )
              clauseType = clauseType.trim();
            if ( clauseType == null || clauseType.length() <= 0 )
            {
              if ( debug.ON )
                debug.out("Skipping empty <clause-type> on <clause-model-info>[" + i + "] from " + file);
              continue;
            }

            info = new ClauseModelInfo(clauseType, cmis[i], cl);
            svc.addClauseModelInfo(info);
            if ( debug.ON )
              debug.out("Registered clause-type <" + clauseType + "> to " + info.getClauseModelClass().getName() + " from " + file);
          }
        }
        catch (IllegalArgumentException ex)
        {
          if ( debug.ON )
            debug.out("Failed initializing <clause-model-info>[" + i + "] from " + file, ex);
        }
      }
    }
    else
      if ( debug.ON )
        debug.out("Found no <clause-model-info>s from " + file);

    // Rule types are loaded after clause types, but the order does not affect resolution, because
    // RuleTypeInfo looks clause types up only when asked.
    rtis = ruleModelInfo.getRuleTypeInfoArray();
    if ( rtis != null && rtis.length > 0 )
    {
      RuleTypeInfo info;

      if ( debug.ON )
        debug.out("Loading " + rtis.length + " <rule-type-info>s from " + file);
      for ( int i=0; i<rtis.length; i++ )
      {
        try
        {
          keys = rtis[i].getRuleTypeArray();

          for(String ruleType: keys) {
            if ( ruleType != null )
              ruleType = ruleType.trim();
            if ( ruleType == null || ruleType.length() <= 0 )
            {
              if ( debug.ON )
                debug.out("Skipping empty <rule-type> on <rule-type-info>[" + i + "] from " + file);
              continue;
            }

            // As with clause types, a failure here drops the rest of this element's names but
            // keeps those already added.
            info = new RuleTypeInfo(ruleType, rtis[i], cl);
            svc.addRuleTypeInfo(info);
            if ( debug.ON )
              debug.out("Registered rule-type <" + ruleType + "> from " + file);
          }
        }
        catch (IllegalArgumentException ex)
        {
          if ( debug.ON )
            debug.out("Failed initializing <rule-type-info>[" + i + "] from " + file, ex);
        }
      }
    }
    else
      if ( debug.ON )
        debug.out("Found no <rule-type-info>s from " + file);
  }

  /**
   * Instantiates clauseClass through its no-argument constructor, then fills it from the XML
   * clause or, when clause is null, initialises it as a new clause of the given type.
   */
  public static ClauseModel createClauseModel(String clauseType,
                                              Class<? extends ClauseModel> clauseClass,
                                              XmlObject clause)
    throws IllegalArgumentException
  {
    try
    {
      ClauseModel cm = clauseClass.newInstance();
      if ( clause != null )
        cm.setXmlObject(clauseType, clause);
      else
        cm.initializeNew(clauseType);
      return cm;
    }
    catch (InstantiationException ex)
    {
      assert ex == null : ex;
      // Construction failures become IllegalArgumentException with the cause attached, which
      // getClauseModel turns into a null result.
      throw new IllegalArgumentException("Failed to construct " + clauseClass.getName(), ex);
    }
    catch (IllegalAccessException ex)
    {
      assert ex == null : ex;
      throw new IllegalArgumentException("Failed to construct " + clauseClass.getName(), ex);
    }
  }

  /**
   * Mutable registries keyed by type name; the add methods replace any entry with the same key.
   */
  private Map<String, ClauseModelInfo> clauseInfos;
  /**
   * Unmodifiable views over clauseInfos and ruleTypeInfos, created on first request; being views,
   * they show later adds and removes.
   */
  private Map<String, ClauseModelInfo> roClauseInfos;
  private Map<String, RuleTypeInfo> ruleTypeInfos;
  private Map<String, RuleTypeInfo> roRuleTypeInfos;
  /**
   * Alias to class-name map, filled in the constructor and then replaced by an unmodifiable
   * wrapper.
   */
  private Map<String, String> typeAliasMap;

  private RuleModelInfoSvc()
  {
    clauseInfos = new HashMap<String, ClauseModelInfo>();
    ruleTypeInfos = new HashMap<String, RuleTypeInfo>();
    // A LinkedHashMap keeps the built-in aliases in insertion order, ahead of any added from the
    // bundle.
    typeAliasMap = new LinkedHashMap<String, String>();
    typeAliasMap.put("user", "com.bea.p13n.usermgmt.profile.ProfileWrapper");
    typeAliasMap.put("appl", "com.bea.p13n.usermgmt.profile.ProfileWrapper");
    typeAliasMap.put("request", "com.bea.p13n.http.Request");
    typeAliasMap.put("session", "com.bea.p13n.http.Session");
    typeAliasMap.put("event", "com.bea.p13n.events.Event");
    typeAliasMap.put("randomNumber", "java.lang.Number");
    typeAliasMap.put("classification", "com.bea.p13n.user.Classification");
    typeAliasMap.put("date", "com.bea.p13n.xml.schema.Date");
    typeAliasMap.put("time", "com.bea.p13n.xml.schema.Time");
    typeAliasMap.put("timeInstant", "com.bea.p13n.xml.schema.TimeInstant");
    typeAliasMap.put("role", "com.bea.p13n.entitlements.common.Role");
    typeAliasMap.put("resource", "java.lang.String");
    typeAliasMap.put("shoppingCart", "com.soldarex.commerce.ebusiness.shoppingcart.ShoppingCart");

    // load additional alias mappings from property resource bundle
    try
    {
      // Bundle entries are added after the built-ins, so a key matching a built-in alias replaces
      // its class name but keeps its position; a missing bundle throws MissingResourceException, a
      // RuntimeException, and only the built-ins remain.
      ResourceBundle bundle = ResourceBundle.getBundle("com/bea/p13n/expression/parser-mapping-type");
      Enumeration<String> keys = bundle.getKeys();
      while(keys.hasMoreElements()) {
        String key = keys.nextElement();
        typeAliasMap.put(key, bundle.getString(key));
      }
    }
    catch(RuntimeException ignore) {
      // exception loading bundle, ok to ignore
    }

    // Wrapping last lets getTypeAliasMap hand out the field directly without letting callers
    // change it.
    typeAliasMap = Collections.unmodifiableMap(typeAliasMap);
  }

  /**
   * Gets a map of type aliases loadable by the RuleModel classes.
   *
   * @return a read-only map of aliases
   */
  public Map<String, String> getTypeAliasMap()
  {
    return typeAliasMap;
  }

  /**
   * Test if two type alias or full class names are equivalent
   */
  public boolean areEquivalentTypeAliases(String type1, String type2)
  {
    // Example: "user" and "appl" both map to the same class name, so they match through the second
    // check below; "user" and that class name itself match through the first; "request" and
    // "session" match nowhere and give false.
    if (Model.equals(type1, type2)) {
       return true;
    }
    // Names that are not aliases give null here and are then compared only as given.
    String fullType1 = getTypeAliasMap().get(type1);
    String fullType2 = getTypeAliasMap().get(type2);

    if (fullType1 != null)
    {
       if (Model.equals(fullType1, type2)) {
          return true;
       }
       if (fullType2 != null && Model.equals(fullType1, fullType2)) {
          return true;
       }
    }
    if (fullType2 != null)
    {
       if (Model.equals(fullType2, type1)) {
          return true;
       }
       if (fullType1 != null &&  Model.equals(fullType2, fullType1)) {
          return true;
       }
    }
    return false;
  }

  /**
   * Returns the same view on every call, backed by the live registry, so RuleTypeInfo always sees
   * current entries.
   */
  public Map<String, ClauseModelInfo> getClauseModelInfos()
  {
    if ( roClauseInfos == null )
      roClauseInfos = Collections.unmodifiableMap(clauseInfos);
    return roClauseInfos;
  }

  public void addClauseModelInfo(ClauseModelInfo info)
  {
    // Keyed by the info's own clause type, so registering a second info for the same type replaces
    // the first.
    clauseInfos.put(info.getClauseType(), info);
  }

  public boolean removeClauseModelInfo(String clauseType)
  {
    // Returns true only if an entry existed; rule types that list the removed type then stop
    // returning it.
    return clauseInfos.remove(clauseType) != null;
  }

  public Map<String, RuleTypeInfo> getRuleTypeInfos()
  {
    if ( roRuleTypeInfos == null )
      roRuleTypeInfos = Collections.unmodifiableMap(ruleTypeInfos);
    return roRuleTypeInfos;
  }

  public void addRuleTypeInfo(RuleTypeInfo info)
  {
    ruleTypeInfos.put(info.getRuleType(), info);
  }

  public boolean removeRuleTypeInfo(String ruleType)
  {
    return ruleTypeInfos.remove(ruleType) != null;
  }

  public String getRuleType(RuleModel rule)
  {
    List<RuleTypeInfo> infos;
    // Copies the entries so sorting leaves the registry untouched, then orders them by descending
    // priority; the sort is stable, so equal priorities keep the HashMap's unspecified order.
    infos = new ArrayList<RuleTypeInfo>(ruleTypeInfos.values());
    Collections.sort(infos, new Comparator<RuleTypeInfo>() {
      public int compare(RuleTypeInfo o1, RuleTypeInfo o2)
      { return o2.getRecognizerPriority() - o1.getRecognizerPriority(); }}
    );
    for ( RuleTypeInfo info : infos )
    {
      // Entries without a recognizer are skipped; null means no rule type recognised the rule.
      if (info.getRecognizer() != null
          && info.getRecognizer().recognize(rule, info.getRuleType()))
        return info.getRuleType();
    }
    return null;
  }

  public boolean allowsMultipleActions(String ruleType)
  {
    RuleTypeInfo i = ruleTypeInfos.get(ruleType);
    // An unknown rule type allows multiple actions.
    return i != null ? i.getAllowMultipleActions() : true;
  }

  public RuleModel getRuleModel(String ruleType)
  {
    RuleTypeInfo i = ruleTypeInfos.get(ruleType);
    if ( i != null )
    {
      RuleModel rm;
      // A recognizer, when present, builds the model; otherwise a plain RuleModel is initialised
      // for the type. Unknown types give null.
      if ( i.getRecognizer() != null )
        return i.getRecognizer().createRuleModel(ruleType);

      rm = new RuleModel();
      rm.initializeNew(ruleType);
      return rm;
    }
    return null;
  }

  public boolean isKnownClauseType(String clauseType)
  {
    // The fallback type returned by getClauseType counts as known even though it has no registry
    // entry.
    return "wlp:unrecognized".equals(clauseType)
      || clauseInfos.get(clauseType) != null;
  }

  public String getClauseType(XmlObject clause)
  {
    List<ClauseModelInfo> infos;
    // Same priority ordering as getRuleType, highest first, with ties in the HashMap's order.
    infos = new ArrayList<ClauseModelInfo>(clauseInfos.values());
    Collections.sort(infos, new Comparator<ClauseModelInfo>() {
      public int compare(ClauseModelInfo o1, ClauseModelInfo o2)
      { return o2.getRecognizerPriority() - o1.getRecognizerPriority(); }}
    );
    for ( ClauseModelInfo info : infos )
    {
      // Each clause entry's recognizer is called without a null check, unlike rule types.
      if ( info.getRecognizer().recognize(clause, info.getClauseType()) )
        return info.getClauseType();
    }
    // No match yields the fallback type rather than null.
    return "wlp:unrecognized";
  }

  public boolean isConditionClause(String clauseType)
  {
    // Unregistered types answer false here and in isActionClause.
    ClauseModelInfo i = clauseInfos.get(clauseType);
    return i != null ? i.isCondition() : false;
  }

  public boolean isActionClause(String clauseType)
  {
    ClauseModelInfo i = clauseInfos.get(clauseType);
    return i != null ? i.isAction() : false;
  }

  public ClauseModel getClauseModel(String clauseType, XmlObject clause)
  {
    ClauseModelInfo i;
    try
    {
      // The fallback type is handled before the registry lookup and wraps the clause as given,
      // which is null when reached from createNewClauseModel.
      if ( "wlp:unrecognized".equals(clauseType) )
        return new UnrecognizedClauseModel(clause);
      i = clauseInfos.get(clauseType);
      // An unregistered type gives null, and so does a model class that cannot be constructed,
      // since its exception is caught below.
      return (i != null) ? i.getClauseModel(clause) : null;
    }
    catch (IllegalArgumentException ex)
    { return null; }
  }

  public ClauseModel getClauseModel(XmlObject clause)
  {
    ClauseModelInfo i;
    // Classifies the clause by recognizer priority first, then builds the model for the winning
    // type.
    String clauseType = getClauseType(clause);
    try
    {
      if ( clauseType == null || "wlp:unrecognized".equals(clauseType) )
        return new UnrecognizedClauseModel(clause);
      i = clauseInfos.get(clauseType);
      return (i != null) ? i.getClauseModel(clause) : null;
    }
    catch (IllegalArgumentException ex)
    { return null; }
  }

  /**
   * A null clause makes the model initialise itself as new instead of reading XML.
   */
  public ClauseModel createNewClauseModel(String clauseType)
  { return getClauseModel(clauseType, null); }

  public String[] getAvailableClauseTypes(String ruleType)
  {
    RuleTypeInfo i = ruleTypeInfos.get(ruleType);
    // Unknown rule types give null rather than an empty array; a known type with no resolved
    // clause types gives an empty array.
    return i != null ? i.getClauseTypes().toArray(new String[0]) : null;
  }

  public String[] getConditionClauseTypes(String ruleType)
  {
    RuleTypeInfo i = ruleTypeInfos.get(ruleType);
    return i != null ? i.getConditionClauseTypes().toArray(new String[0]) : null;
  }

  public String[] getActionClauseTypes(String ruleType)
  {
    RuleTypeInfo i = ruleTypeInfos.get(ruleType);
    return i != null ? i.getActionClauseTypes().toArray(new String[0]) : null;
  }
}
