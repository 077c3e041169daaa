// Stand-in for the application server's entitlement engine: the engine that evaluates the
// entitlement expressions of roles and policies. It is told when the stored roles or policies
// change; the stand-in engine keeps no state of its own that such a change would make stale.
// A custom predicate term, ?class(args), is decided by that predicate class, once it is registered
// with the realm's role mapper: made with its no-argument constructor, its
// evaluate(Subject, Resource, ContextHandler, String) is given the term's argument and the
// request's context. That context also holds the auxiliary text of the role being decided (under
// EAuxiliary.ID) and the attributes that the application's context unifiers, registered as
// services (META-INF/services/com.bea.security.xacml.entitlement.ContextUnifier), make of the
// request's context.
package weblogic.entitlement.engine;

import com.bea.security.xacml.entitlement.ContextUnifier;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.Subject;

import weblogic.entitlement.data.EnDataChangeListener;
import weblogic.entitlement.expression.EAuxiliary;
import weblogic.management.provider.ManagementService;
import weblogic.management.security.authorization.PredicateEditorMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

public class EEngine implements EnDataChangeListener {
  private static final EEngine INSTANCE = new EEngine();

  private static final String AUXILIARY = "weblogic.entitlement.expression.EAuxiliary.ID";

  /** the predicates made so far, by class name */
  private final Map<String, Object> predicates = new ConcurrentHashMap<String, Object>();

  public static EEngine getInstance() {
    return INSTANCE;
  }

  private EEngine() {
  }

  private static ClassLoader loader() {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    return loader != null ? loader : EEngine.class.getClassLoader();
  }

  /** @return the request's context with the attributes the application's unifiers make of it */
  public ContextHandler unify(ContextHandler request) {
    Map values = new HashMap();
    if (request != null) {
      for (String name : request.getNames()) {
        values.put(name, request.getValue(name));
      }
    }
    Map attributes = new HashMap();
    for (ContextUnifier unifier : ServiceLoader.load(ContextUnifier.class, loader())) {
      attributes = unifier.unifyContext(request, attributes);
    }
    values.putAll(attributes);
    return new MapContext(values);
  }

  /** @return the context with the auxiliary text of the role or policy being decided, if any */
  public ContextHandler withAuxiliary(ContextHandler context, String auxiliary) {
    if (auxiliary == null) {
      return context;
    }
    Map values = new HashMap(((MapContext) context).values);
    values.put(AUXILIARY, new EAuxiliary(auxiliary));
    return new MapContext(values);
  }

  /**
   * Decides the term ?className(args); a class that is not registered, or cannot be made, grants
   * nothing. What the predicate throws reaches the caller.
   */
  public boolean evaluatePredicate(String className, List<String> args, Subject subject,
                                   Resource resource, ContextHandler context) {
    if (!isRegistered(className)) {
      return false;
    }
    try {
      Object predicate = predicates.get(className);
      if (predicate == null) {
        predicate = Class.forName(className, true, loader()).getConstructor().newInstance();
        predicates.put(className, predicate);
      }
      Method evaluate = predicate.getClass().getMethod("evaluate", Subject.class, Resource.class,
                                                       ContextHandler.class, String.class);
      return Boolean.TRUE.equals(evaluate.invoke(predicate, subject, resource, context,
                                                 args.isEmpty() ? null : args.get(0)));
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof Error) {
        throw (Error) e.getCause();
      }
      if (e.getCause() instanceof RuntimeException) {
        throw (RuntimeException) e.getCause();
      }
      throw new IllegalStateException(e.getCause());
    } catch (ReflectiveOperationException e) {
      return false;
    }
  }

  private static boolean isRegistered(String className) {
    for (RoleMapperMBean mapper : ManagementService.getRuntimeAccess(null).getDomain()
        .getSecurityConfiguration().getDefaultRealm().getRoleMappers()) {
      if (mapper instanceof PredicateEditorMBean
          && ((PredicateEditorMBean) mapper).isRegisteredPredicate(className)) {
        return true;
      }
    }
    return false;
  }

  private static class MapContext implements ContextHandler {
    private final Map values;

    MapContext(Map values) {
      this.values = values;
    }

    public int size() {
      return values.size();
    }

    public String[] getNames() {
      return (String[]) values.keySet().toArray(new String[values.size()]);
    }

    public Object getValue(String name) {
      return values.get(name);
    }

    public Object[] getValues(String[] names) {
      Object[] result = new Object[names.length];
      for (int i = 0; i < names.length; i++) {
        result[i] = values.get(names[i]);
      }
      return result;
    }
  }
}
