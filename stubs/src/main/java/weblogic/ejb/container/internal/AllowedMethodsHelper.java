/*
 * Stand-in for the application server's EJB container: keeps, per thread, the beans whose
 * callbacks or business methods are running, innermost last.
 */
package weblogic.ejb.container.internal;

import java.util.ArrayList;
import java.util.List;

public final class AllowedMethodsHelper
{
    private static final ThreadLocal<List<Object>> BEANS = ThreadLocal.withInitial(ArrayList::new);

    private AllowedMethodsHelper()
    {
    }

    public static void pushBean(Object bean)
    {
        BEANS.get().add(bean);
    }

    public static void popBean()
    {
        List<Object> beans = BEANS.get();
        if (!beans.isEmpty())
            beans.remove(beans.size() - 1);
    }

    /**
     * @return the bean whose method runs innermost on this thread, or null
     */
    public static Object getCurrentBean()
    {
        List<Object> beans = BEANS.get();
        return beans.isEmpty() ? null : beans.get(beans.size() - 1);
    }
}
