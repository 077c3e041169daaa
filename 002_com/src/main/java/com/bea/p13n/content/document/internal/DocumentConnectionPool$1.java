/*
 * Declares an empty package-private class that extends Object and adds no members.
 */
package com.bea.p13n.content.document.internal;

class DocumentConnectionPool$1 extends Object
{
}
