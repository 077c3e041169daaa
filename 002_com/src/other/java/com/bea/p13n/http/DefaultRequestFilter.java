package com.bea.p13n.http;

/** Has no methods over those in DefaultSessionFilter.
 */
public class DefaultRequestFilter extends DefaultSessionFilter  {

}
