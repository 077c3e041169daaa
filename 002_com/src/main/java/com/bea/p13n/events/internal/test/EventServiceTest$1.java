/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bea.p13n.events.internal.test;

class EventServiceTest$1
{
}
