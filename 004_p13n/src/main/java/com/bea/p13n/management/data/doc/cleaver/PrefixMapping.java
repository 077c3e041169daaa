package com.bea.p13n.management.data.doc.cleaver;

/**
 * Object used to represent a prefix mapping inside the document
 * stream
 */
class PrefixMapping {
    /*------------------------------------------------------------------
    Fields
    ------------------------------------------------------------------*/

    String prefix;
    /**
     * Both fields set together in startPrefixMapping; prefix is empty for a default declaration.
     */
    String namespace;
}
