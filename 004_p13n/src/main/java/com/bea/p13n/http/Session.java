/*
 * Wraps a servlet HttpSession as a personalization entity, either by forwarding each call to the
 * live session or by working on a snapshot copied into `values`. The static ALWAYS_PRELOAD flag
 * picks the mode at construction; otherwise a delegated wrapper switches to a snapshot only when
 * it is serialized, since `delegate` is transient. After either mode is set up, the
 * per-application AttributeLoader instances, built once from configured class names and cached in
 * `loadersMap`, get a chance to add attributes. In snapshot mode, writes and removes flag the
 * entity as changed only when the stored value really differs.
 */
package com.bea.p13n.http;

import com.bea.p13n.config.AttributeLoaderBean;
import com.bea.p13n.config.P13nConfigHelper;
import com.bea.p13n.http.internal.Filter;
import com.bea.p13n.i18n.UtilitiesLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

public class Session extends HttpConfigurableEntity implements SerializableSession {
   public static final String SESSION_PROPERTY_SET_TYPE = "SESSION";
   private static final Debug debug = Debug.getInstance(com.bea.p13n.http.Session.class);
   private static final boolean ALWAYS_PRELOAD;
   /**
    * Keyed by versioned application name; guarded by the synchronized static lookup, and an entry
    * is kept even when empty.
    */
   private static Map<String, AttributeLoader[]> loadersMap;
   /**
    * When non-null, every accessor reads and writes the live session; when null, the fields below
    * hold the copied state.
    */
   private transient HttpSession delegate = null;
   private Map<String, Object> values;
   private String id;
   private long createTime;
   private long lastAccessTime;
   private int maxInactiveInterval;
   private boolean isNew;

   /**
    * Builds an empty, unbound wrapper whose id is null, whose times and interval are -1 and which
    * reports itself as new.
    */
   public Session() {
      this.values = new HashMap();
      this.id = null;
      this.createTime = -1L;
      this.lastAccessTime = -1L;
      this.maxInactiveInterval = -1;
      this.isNew = true;
   }

   /**
    * Uses getSession(false), so no container session is created; a request without one yields an
    * unbound wrapper on which loaders are not run.
    */
   public Session(HttpServletRequest request) {
      this(request != null ? request.getSession(false) : null);
   }

   public Session(HttpSession session) {
      this.values = new HashMap();
      this.id = null;
      this.createTime = -1L;
      this.lastAccessTime = -1L;
      this.maxInactiveInterval = -1;
      this.isNew = true;
      // Loaders run after the mode is chosen, so their setAttribute calls go to the live session
      // when delegating and into `values` when preloaded.
      if (session != null) {
         if (ALWAYS_PRELOAD) {
            this.load(session);
         } else {
            this.delegate = session;
         }

         this.runAttributeLoaders(session);
      }

   }

   public static Session createP13NSession(HttpServletRequest request) throws IllegalArgumentException {
      Session session = null;
      if (request != null) {
         session = new Session(request);
         return session;
      } else {
         throw new IllegalArgumentException("Null request parameter");
      }
   }

   /**
    * Returns null when the versioned application name is unavailable (IllegalStateException),
    * which makes runAttributeLoaders do nothing.
    */
   private Session.AttributeLoader[] getAttributeLoaders() {
      try {
         return getAttributeLoaders(ApplicationHelper.getVersionedAppName());
      } catch (IllegalStateException ex) {
         return null;
      }
   }

   /**
    * Builds the loader list on the first request for an application and caches it; a class that
    * fails to load, cast or instantiate is logged and skipped, and since the shorter array is
    * cached it is not retried. With a null class loader or no configured names, an empty array is
    * cached.
    */
   private static synchronized Session.AttributeLoader[] getAttributeLoaders(String appName) {
      Session.AttributeLoader[] loaders = loadersMap.get(appName);
      if (loaders != null) {
         return loaders;
      } else {
         List<Session.AttributeLoader> l = new ArrayList();
         AttributeLoaderBean bean = P13nConfigHelper.getAttributeLoader();
         if (bean != null) {
            String[] loaderNames = bean.getSessionLoaders();
            ClassLoader clLoader = ApplicationHelper.getApplicationClassLoader();

            for(int i = 0; clLoader != null && loaderNames != null && i < loaderNames.length; ++i) {
               try {
                  if (debug.ON) {
                     debug.out("adding loader class: " + loaderNames[i]);
                     debug.out("using classloader: " + clLoader);
                  }

                  l.add((Session.AttributeLoader)clLoader.loadClass(loaderNames[i]).newInstance());
               } catch (ClassNotFoundException ex) {
                  UtilitiesLogger.sessionLoaderClassNotFound(loaderNames[i]);
               } catch (ClassCastException ex) {
                  UtilitiesLogger.invalidSessionLoaderClass(loaderNames[i]);
               } catch (Throwable ex) {
                  UtilitiesLogger.sessionLoaderError(loaderNames[i]);
               }
            }
         } else {
            UtilitiesLogger.attributeLoaderMBeanNotFound();
         }

         loaders = l.toArray(new Session.AttributeLoader[l.size()]);
         loadersMap.put(appName, loaders);
         return loaders;
      }
   }

   private void runAttributeLoaders(HttpSession session) {
      Session.AttributeLoader[] attributeLoaders = this.getAttributeLoaders();
      if (attributeLoaders == null) {
         return;
      }

      // Each loader is isolated: anything it throws is written to debug output and the remaining
      // loaders still run.
      for(int i = 0; i < attributeLoaders.length; ++i) {
         try {
            attributeLoaders[i].loadAttributes(this, session);
         } catch (Throwable ignore) {
            debug.out(ignore.getMessage());
         }
      }

   }

   /**
    * Replaces the snapshot with the session's metadata and filtered attributes, then clears the
    * change flag, so the fresh copy does not count as modified.
    */
   private void load(HttpSession session) {
      if (this.values == null) {
         this.values = new HashMap();
      } else {
         this.values.clear();
      }

      if (session != null) {
         try {
            this.id = session.getId();
            this.createTime = session.getCreationTime();
            this.lastAccessTime = session.getLastAccessedTime();
            this.maxInactiveInterval = session.getMaxInactiveInterval();
            this.isNew = session.isNew();
            Enumeration names = session.getAttributeNames();
            String name = null;
            Object val = null;
            // Attributes the filter maps to null are left out of the snapshot; a RuntimeException
            // skips just that attribute, while one from the metadata calls leaves whatever was
            // copied so far.
            Filter filter = new DefaultSessionFilter();

            while(names.hasMoreElements()) {
               try {
                  name = (String)names.nextElement();
                  val = filter.filter(session.getAttribute(name));
                  if (val != null) {
                     this.values.put(name, val);
                  }
               } catch (RuntimeException safety) {
               }
            }
         } catch (RuntimeException safety) {
         }
      }

      this.resetAttributeChangeState();
   }

   /**
    * The property set is not used for the lookup; a null or empty name returns null without
    * touching either store.
    */
   public Object getPropertyNoDefault(String propertySet, String propertyName) {
      Object ob = null;
      if (propertyName != null && propertyName.length() != 0) {
         if (this.delegate != null) {
            ob = this.delegate.getAttribute(propertyName);
         } else {
            ob = this.values.get(propertyName);
         }

         return ob;
      } else {
         return ob;
      }
   }

   public Object getProperty(String propertySet, String propertyName) {
      Object val = this.getPropertyNoDefault(propertySet, propertyName);
      // Falls back to the configured default under the SESSION set only when the stored value is
      // null.
      return val != null ? val : this.getPropertyDefault("SESSION", propertySet, propertyName);
   }

   public long getCreationTime() {
      return this.delegate != null ? this.delegate.getCreationTime() : this.createTime;
   }

   public String getId() {
      return this.delegate != null ? this.delegate.getId() : this.id;
   }

   public long getLastAccessedTime() {
      return this.delegate != null ? this.delegate.getLastAccessedTime() : this.lastAccessTime;
   }

   public void setMaxInactiveInterval(int interval) {
   }

   public int getMaxInactiveInterval() {
      return this.delegate != null ? this.delegate.getMaxInactiveInterval() : this.maxInactiveInterval;
   }

   public HttpSessionContext getSessionContext() {
      return null;
   }

   public ServletContext getServletContext() {
      return null;
   }

   public Object getAttribute(String name) {
      return this.delegate != null ? this.delegate.getAttribute(name) : this.values.get(name);
   }

   public Object getValue(String name) {
      return this.delegate != null ? this.delegate.getValue(name) : this.getAttribute(name);
   }

   public Enumeration getAttributeNames() {
      return this.delegate != null ? this.delegate.getAttributeNames() : Collections.enumeration(this.values.keySet());
   }

   public String[] getValueNames() {
      return this.delegate != null ? this.delegate.getValueNames() : this.values.keySet().toArray(new String[0]);
   }

   /**
    * In snapshot mode the change flag is set only when the value differs: storing "x" over "x"
    * leaves it unset, storing null over "x" sets it, and storing null for an absent name does not.
    */
   public void setAttribute(String name, Object val) {
      if (this.delegate != null) {
         this.delegate.setAttribute(name, val);
      } else {
         Object oldValue = this.values.put(name, val);
         if (val == null && oldValue != null || val != null && !val.equals(oldValue)) {
            this.setAttributeChanged();
         }
      }

   }

   public void putValue(String name, Object val) {
      this.setAttribute(name, val);
   }

   /**
    * Removing an absent name, or one mapped to null, leaves the change flag unset.
    */
   public void removeAttribute(String name) {
      if (this.delegate != null) {
         this.delegate.removeAttribute(name);
      } else {
         Object o = this.values.remove(name);
         if (o != null) {
            this.setAttributeChanged();
         }
      }

   }

   public void removeValue(String name) {
      this.removeAttribute(name);
   }

   public void invalidate() {
   }

   public boolean isNew() {
      return this.delegate != null ? this.delegate.isNew() : this.isNew;
   }

   public HttpSession getSessionDelegate() {
      return this.delegate;
   }

   /**
    * Converts a delegating wrapper into a snapshot before writing, so the session's id, times and
    * attributes are serialized; this instance stays detached from the live session afterwards.
    */
   private void writeObject(ObjectOutputStream out) throws IOException {
      if (this.delegate != null) {
         HttpSession del = this.delegate;
         this.delegate = null;
         this.load(del);
      }

      out.defaultWriteObject();
   }

   static {
      // Only the exact string "true" enables preloading; a RuntimeException while reading the
      // property leaves it false.
      boolean b = false;

      try {
         b = "true".equals(System.getProperty("wlp.alwaysPreloadSessionWrapper", "false"));
      } catch (RuntimeException ignore) {
      }

      ALWAYS_PRELOAD = b;
      loadersMap = new HashMap();
   }

   /**
    * Implementations are created with a no-argument constructor and called once per wrapper built
    * around a non-null session.
    */
   public interface AttributeLoader {
      void loadAttributes(Session session, HttpSession httpSession);
   }
}
