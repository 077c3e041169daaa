package com.bea.p13n.expression.internal.parser;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * PARSER HINTS
 *
 * <p>Collection of hints</p>
 *
 */
public class ParserHints {

  // set of hints required for the parser
  private Set mHints;

  public ParserHints() {
    mHints = new HashSet();
  }

  public void addHint(ParserHint hint) {
    // ignore null entries
    // prevent duplicates
    if ( hint == null ) return;
    // Duplicates follow the hint's equals and hashCode. The shared INSTANCE hints therefore appear
    // only once.
    if ( mHints.contains(hint) ) return;

    // add to the list of hints
    mHints.add(hint);
  }

  public boolean containsHint(ParserHint hint) {
    return mHints.contains(hint);
  }

  public void removeHint(ParserHint hint) {
    mHints.remove(hint);
  }

  public Iterator iterateHints() {
    // The iteration order is that of a HashSet, so hints are not applied in the order they were
    // added.
    return mHints.iterator();
  }

} // ParserHints
