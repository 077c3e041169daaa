package com.bea.p13n.delegation.taxonomy;

import java.io.Serializable;

/**
 * This is the interface for the objects that make up the taxonomy string
 * for delagated administration.
 *
 */
public interface TaxonomyBuilder extends Serializable {

    /**
     * Tab separates taxonomy levels; segments must not contain a tab or the level count goes up.
     */
    static final String TAXONOMY_DELIMITER = "\t";

    public StringBuilder buildTaxonomy();

    public int getTaxonomyLevel();

}
