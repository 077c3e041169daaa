package com.bea.p13n.delegation.taxonomy;

/**
 * This class just implements the toString, there is no parent builder
 *
 */
public abstract class SimpleTaxonomyBuilder implements TaxonomyBuilder{

  public String toString() {
      return buildTaxonomy().toString();
  }

  public int getTaxonomyLevel() {
     // Same level rule as the parented builder: segment count minus one.
     String[] taxes = buildTaxonomy().toString().split(TAXONOMY_DELIMITER);
       int level = taxes.length - 1;
       return level;
  }

}
