/*
 * Builds a taxonomy string by asking the parent builder for its string and appending the tab
 * delimiter and this builder's leaf, so a chain of builders recurses up to its root.
 */
package com.bea.p13n.delegation.taxonomy;

public abstract class ParentedTaxonomyBuilder implements TaxonomyBuilder {

  private TaxonomyBuilder parentBuilder;

  public ParentedTaxonomyBuilder(TaxonomyBuilder parentBuilder) {
    this.parentBuilder = parentBuilder;
  }

  protected StringBuilder getParentTaxonomy() {
      return parentBuilder.buildTaxonomy();
  }

  public StringBuilder buildTaxonomy() {

      return getParentTaxonomy().append(TAXONOMY_DELIMITER).append(getLeafTaxonomy());
  }

  // only need to implement the leaf
  protected abstract String getLeafTaxonomy();

  public String toString() {
      return buildTaxonomy().toString();
  }

  public int getTaxonomyLevel() {
     // The level counts delimiters: a root plus one leaf splits into two parts, giving level 1.
     String[] taxes = buildTaxonomy().toString().split(TAXONOMY_DELIMITER);
       int level = taxes.length - 1;
       return level;
  }

}
