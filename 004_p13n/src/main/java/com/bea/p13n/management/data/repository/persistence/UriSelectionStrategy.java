/*
 * Accepts a data item when its URI matches the regular expression given at construction; the
 * repository and persistence manager arguments are never consulted.
 */
package com.bea.p13n.management.data.repository.persistence;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.util.RegEx;

/**
 * Accepts data items whose URI matches a regular expression.
 */
public class UriSelectionStrategy
implements SelectionStrategy
{

   private String uriRegEx;

   public UriSelectionStrategy(String uriRegEx) {
      this.uriRegEx = uriRegEx;
   }
   public boolean accept(DataRepository repository, PersistenceManager manager, DataItem item) {
      // The item's URI is passed first and the stored pattern second, so each item is tested
      // against one fixed pattern.
      return RegEx.match(item.getUri(), uriRegEx);

   }

}
