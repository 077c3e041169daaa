package com.bea.p13n.management.data.doc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A DocumentProcessor that has child DocumentProcessors. When processing is
 * requested, the call is delegated to each child DocumentProcessor. The result
 * of each child is then passed in turn to the next child.
 */
public class CompositeDocumentProcessor extends DocumentProcessor {
  private List mChildren;

  // See classdoc on DocumentProcessor#init(Map)
  void init(Map properties, List children) throws InitializationException {
    if (children == null) {
      throw new NullPointerException("children");
    }
    // The list is kept, not copied, and must hold only DocumentProcessor instances.
    mChildren = children;
    init(properties);
  }

  // Override
  public List process(Document doc) throws DocumentProcessingException {
    if (doc == null) {
      throw new NullPointerException("doc");
    }
    // With no children the single input document is returned unchanged.
    List docs = new ArrayList(1);
    docs.add(doc);
    Iterator procs = mChildren.iterator();
    while (procs.hasNext()) {
      DocumentProcessor proc = (DocumentProcessor) procs.next();
      Set results = new HashSet();
      Iterator docsIt = docs.iterator();
      while (docsIt.hasNext()) {
        Document d = (Document) docsIt.next();
        List l = proc.process(d);
        results.addAll(l);
      }
      // A HashSet collapses documents with equal uris, because Document equality is by uri only,
      // so two children outputs sharing a uri keep just one; the order of the next stage's input
      // is unspecified.
      docs = Arrays.asList(results.toArray());
    }
    return docs;
  }

}
