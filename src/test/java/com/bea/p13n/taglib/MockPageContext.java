package com.bea.p13n.taglib;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import javax.servlet.*;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.*;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * The page a tag handler runs in, for tests: page and request scope attributes, an output
 * buffer, and the request, servlet context and page as proxies answering from a map of method
 * names to results (a missing name answers null; a Function answers from the arguments).
 */
public class MockPageContext extends PageContext {
    public final Map<String, Object> answers = new HashMap<String, Object>();
    private final Map<Integer, Map<String, Object>> scopes = new HashMap<Integer, Map<String, Object>>();
    public final Out out = new Out(null);

    /** A JspWriter and BodyContent writing to a buffer. */
    public static class Out extends BodyContent {
        private final StringBuilder sb = new StringBuilder();
        public Out(JspWriter enclosing) { super(enclosing); }
        public void write(char[] c, int off, int len) { sb.append(c, off, len); }
        public void newLine() { sb.append('\n'); }
        public void print(boolean v) { sb.append(v); }
        public void print(char v) { sb.append(v); }
        public void print(int v) { sb.append(v); }
        public void print(long v) { sb.append(v); }
        public void print(float v) { sb.append(v); }
        public void print(double v) { sb.append(v); }
        public void print(char[] v) { sb.append(v); }
        public void print(String v) { sb.append(v); }
        public void print(Object v) { sb.append(v); }
        public void println() { newLine(); }
        public void println(boolean v) { print(v); newLine(); }
        public void println(char v) { print(v); newLine(); }
        public void println(int v) { print(v); newLine(); }
        public void println(long v) { print(v); newLine(); }
        public void println(float v) { print(v); newLine(); }
        public void println(double v) { print(v); newLine(); }
        public void println(char[] v) { print(v); newLine(); }
        public void println(String v) { print(v); newLine(); }
        public void println(Object v) { print(v); newLine(); }
        public void clear() { sb.setLength(0); }
        public void clearBuffer() { sb.setLength(0); }
        public void flush() {}
        public void close() {}
        public int getRemaining() { return Integer.MAX_VALUE; }
        public Reader getReader() { return new StringReader(sb.toString()); }
        public String getString() { return sb.toString(); }
        public void writeOut(Writer w) throws IOException { w.write(sb.toString()); }
    }

    @SuppressWarnings("unchecked")
    public <T> T proxy(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type},
            (p, m, args) -> {
                Object a = answers.get(m.getName());
                return a instanceof java.util.function.Function
                    ? ((java.util.function.Function<Object[], Object>) a).apply(args) : a;
            }));
    }

    private Map<String, Object> scope(int scope) {
        return scopes.computeIfAbsent(scope, s -> new HashMap<String, Object>());
    }

    public void setAttribute(String name, Object value) { setAttribute(name, value, PAGE_SCOPE); }
    public void setAttribute(String name, Object value, int scope) { scope(scope).put(name, value); }
    public Object getAttribute(String name) { return getAttribute(name, PAGE_SCOPE); }
    public Object getAttribute(String name, int scope) { return scope(scope).get(name); }
    public Object findAttribute(String name) {
        for (int s = PAGE_SCOPE; s <= APPLICATION_SCOPE; s++)
            if (scope(s).containsKey(name)) return scope(s).get(name);
        return null;
    }
    public void removeAttribute(String name) { for (int s = PAGE_SCOPE; s <= APPLICATION_SCOPE; s++) removeAttribute(name, s); }
    public void removeAttribute(String name, int scope) { scope(scope).remove(name); }
    public int getAttributesScope(String name) {
        for (int s = PAGE_SCOPE; s <= APPLICATION_SCOPE; s++) if (scope(s).containsKey(name)) return s;
        return 0;
    }
    public Enumeration<String> getAttributeNamesInScope(int scope) { return Collections.enumeration(scope(scope).keySet()); }
    public JspWriter getOut() { return out; }
    public javax.servlet.jsp.el.ExpressionEvaluator getExpressionEvaluator() { return null; }
    public javax.servlet.jsp.el.VariableResolver getVariableResolver() { return null; }
    public javax.el.ELContext getELContext() { return null; }
    public void initialize(Servlet s, ServletRequest rq, ServletResponse rs, String e, boolean n, int b, boolean f) {}
    public void release() {}
    public HttpSession getSession() { return null; }
    public Object getPage() { return proxy(JspPage.class); }
    public ServletRequest getRequest() { return proxy(javax.servlet.http.HttpServletRequest.class); }
    public ServletResponse getResponse() { return proxy(javax.servlet.http.HttpServletResponse.class); }
    public Exception getException() { return null; }
    public ServletConfig getServletConfig() { return proxy(ServletConfig.class); }
    public ServletContext getServletContext() { return proxy(ServletContext.class); }
    public void forward(String path) {}
    public void include(String path) {}
    public void include(String path, boolean flush) {}
    public void handlePageException(Exception e) {}
    public void handlePageException(Throwable t) {}
}
