/*
 * Stand-in for the application server's EJB container: the home of an entity bean with
 * container-managed persistence whose descriptor entry names no generated glue (see ProxyHome).
 * Its instances are of the concrete class that CMPBeanGenerator makes at the first call; each CMP
 * field is a column of the bean's table (the descriptor's table-name) in the bean's data source,
 * the field's name in capitals with '_' before each inner capital (quantityOrdered:
 * QUANTITY_ORDERED). A create method runs ejbCreate, writes the row and runs ejbPostCreate; when
 * ejbCreate leaves the primary key field empty, the database generates the key (an identity
 * column). A finder with a query in the descriptor (EJB-QL of the form SELECT OBJECT(x) FROM
 * Schema AS x [WHERE ...], in which x.field stands for the field's column and ?n for the finder's
 * n-th argument) selects the keys of the rows it finds; findByPrimaryKey, findAll and findByX
 * (the rows whose field x equals the argument) those that their names tell. A finder that returns
 * one bean object fails when no row, or more than one, matches. A business call on a bean object loads a new instance from the row, runs the method
 * and writes the fields back when they changed. Every statement is its own unit of work.
 */
package weblogic.ejb.container.cmp.rdbms;

import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import weblogic.ejb.container.internal.ProxyHome;

public class ProxyEntityHome extends ProxyHome
{
    private final String table;
    private final String primaryKeyField;
    private final String dataSourceName;
    private final Map<String, String> queries;
    private final Map<String, Method> getters = new LinkedHashMap<String, Method>();
    private final Map<String, Method> setters = new LinkedHashMap<String, Method>();
    private Class concreteClass;

    /**
     * @param fields the names of the CMP fields
     * @param dataSourceName the name of the bean's data source in the naming tree
     * @param queries the EJB-QL of the finders that the descriptor gives, by the finder's name
     *        and parameter types: findByX(int)
     */
    public ProxyEntityHome(String ejbName, Class homeInterface, Class remoteInterface, Class beanClass,
                           String table, List<String> fields, String primaryKeyField, String dataSourceName,
                           Map<String, String> queries)
        throws NoSuchMethodException
    {
        super(ejbName, homeInterface, remoteInterface, beanClass);
        this.table = table;
        this.primaryKeyField = primaryKeyField;
        this.dataSourceName = dataSourceName;
        this.queries = queries;
        for (String field : fields) {
            String property = Character.toUpperCase(field.charAt(0)) + field.substring(1);
            Method getter = beanClass.getMethod("get" + property);
            getters.put(field, getter);
            setters.put(field, beanClass.getMethod("set" + property, getter.getReturnType()));
        }
        if (!getters.containsKey(primaryKeyField))
            throw new IllegalArgumentException("The primary key field " + primaryKeyField + " of " + ejbName + " is no CMP field");
    }

    protected Object homeMethod(Method method, Object[] args) throws Throwable
    {
        String name = method.getName();
        if (name.startsWith("create")) {
            EntityBean bean = newBean();
            call(beanMethod("ejb", method), bean, args);
            // A row whose primary key already exists fails here with whatever exception the
            // database driver throws. Under the EJB specification, a create method reports an
            // existing entity with the same key by throwing DuplicateKeyException instead.
            insert(bean);
            call(beanMethod("ejbPost", method), bean, args);
            return newEJBObject(getters.get(primaryKeyField).invoke(bean));
        }
        String query = queries.get(signature(method));
        if (query != null)
            return found(method, query(query, args));
        if (name.equals("findByPrimaryKey"))
            return found(method, select(primaryKeyField, args[0]));
        if (name.equals("findAll"))
            return found(method, select(null, null));
        if (name.startsWith("findBy")) {
            String field = Character.toLowerCase(name.charAt(6)) + name.substring(7);
            if (!getters.containsKey(field))
                throw new FinderException("The EJB " + ejbName + " has no CMP field " + field + " for " + name);
            return found(method, select(field, args[0]));
        }
        return call(beanMethod("ejbHome", method), newBean(), args);
    }

    protected Object businessMethod(Object primaryKey, Method method, Object[] args) throws Throwable
    {
        EntityBean bean = load(primaryKey);
        Map<String, Object> before = values(bean);
        Object result = call(beanMethod("", method), bean, args);
        bean.ejbStore();
        if (!values(bean).equals(before))
            update(bean);
        bean.ejbPassivate();
        return result;
    }

    protected void removeObject(Object primaryKey) throws Exception
    {
        EntityBean bean = load(primaryKey);
        bean.ejbRemove();
        try (Connection con = connection();
             PreparedStatement ps = con.prepareStatement("DELETE FROM " + table + " WHERE " + column(primaryKeyField) + " = ?")) {
            setParameter(ps, 1, primaryKey);
            ps.executeUpdate();
        }
    }

    protected void removeByKey(Object primaryKey) throws Exception
    {
        removeObject(primaryKey);
    }

    protected Object primaryKey(Object primaryKey)
    {
        return primaryKey;
    }

    protected Class getPrimaryKeyClass()
    {
        return getters.get(primaryKeyField).getReturnType();
    }

    protected boolean isSession()
    {
        return false;
    }

    /**
     * @return a new instance of the concrete bean class with its EntityContext
     */
    private EntityBean newBean() throws Exception
    {
        synchronized (this) {
            if (concreteClass == null) {
                Map<String, Class> fields = new LinkedHashMap<String, Class>();
                for (Map.Entry<String, Method> getter : getters.entrySet())
                    fields.put(getter.getKey(), getter.getValue().getReturnType());
                concreteClass = CMPBeanGenerator.generate(beanClass, fields);
            }
        }
        final EntityBean bean = (EntityBean) concreteClass.getDeclaredConstructor().newInstance();
        final Method key = getters.get(primaryKeyField);
        bean.setEntityContext((EntityContext) context(EntityContext.class, () -> newEJBObject(keyOf(bean, key)),
                                                      () -> keyOf(bean, key)));
        return bean;
    }

    private static Object keyOf(EntityBean bean, Method key)
    {
        try {
            return key.invoke(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return a new instance loaded from the entity's row, activated
     */
    private EntityBean load(Object primaryKey) throws Exception
    {
        EntityBean bean = newBean();
        StringBuilder sql = new StringBuilder("SELECT ");
        for (String field : getters.keySet())
            sql.append(column(field)).append(", ");
        sql.setLength(sql.length() - 2);
        sql.append(" FROM ").append(table).append(" WHERE ").append(column(primaryKeyField)).append(" = ?");
        try (Connection con = connection(); PreparedStatement ps = con.prepareStatement(sql.toString())) {
            setParameter(ps, 1, primaryKey);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next())
                    throw new NoSuchObjectException("The EJB " + ejbName + " has no entity " + primaryKey);
                int i = 1;
                for (Map.Entry<String, Method> setter : setters.entrySet()) {
                    Method method = setter.getValue();
                    method.invoke(bean, value(rs.getObject(i++), method.getParameterTypes()[0]));
                }
            }
        }
        bean.ejbActivate();
        bean.ejbLoad();
        return bean;
    }

    /**
     * Writes the new entity's row; when its primary key field is empty, the database gives the key.
     */
    private void insert(EntityBean bean) throws Exception
    {
        Map<String, Object> values = values(bean);
        boolean generatedKey = values.get(primaryKeyField) == null;
        if (generatedKey)
            values.remove(primaryKeyField);
        StringBuilder columns = new StringBuilder();
        StringBuilder parameters = new StringBuilder();
        for (String field : values.keySet()) {
            columns.append(columns.length() > 0 ? ", " : "").append(column(field));
            parameters.append(parameters.length() > 0 ? ", ?" : "?");
        }
        String sql = "INSERT INTO " + table + " (" + columns + ") VALUES (" + parameters + ")";
        try (Connection con = connection();
             PreparedStatement ps = con.prepareStatement(sql, generatedKey ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS)) {
            int i = 1;
            for (Object value : values.values())
                setParameter(ps, i++, value);
            ps.executeUpdate();
            if (generatedKey) {
                try (ResultSet keys = ps.getGeneratedKeys()) {
                    keys.next();
                    Method setter = setters.get(primaryKeyField);
                    setter.invoke(bean, value(keys.getObject(1), setter.getParameterTypes()[0]));
                }
            }
        }
    }

    private void update(EntityBean bean) throws Exception
    {
        Map<String, Object> values = values(bean);
        Object primaryKey = values.remove(primaryKeyField);
        StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
        for (String field : values.keySet())
            sql.append(column(field)).append(" = ?, ");
        sql.setLength(sql.length() - 2);
        sql.append(" WHERE ").append(column(primaryKeyField)).append(" = ?");
        try (Connection con = connection(); PreparedStatement ps = con.prepareStatement(sql.toString())) {
            int i = 1;
            for (Object value : values.values())
                setParameter(ps, i++, value);
            setParameter(ps, i, primaryKey);
            ps.executeUpdate();
        }
    }

    /**
     * @return the keys of the rows whose field equals the value, of all rows when no field is given
     */
    private List<Object> select(String field, Object value) throws Exception
    {
        String sql = "SELECT " + column(primaryKeyField) + " FROM " + table
            + (field == null ? "" : " WHERE " + column(field) + " = ?") + " ORDER BY " + column(primaryKeyField);
        Class keyClass = getPrimaryKeyClass();
        List<Object> keys = new ArrayList<Object>();
        try (Connection con = connection(); PreparedStatement ps = con.prepareStatement(sql)) {
            if (field != null)
                setParameter(ps, 1, value);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    keys.add(value(rs.getObject(1), keyClass));
            }
        }
        return keys;
    }

    /**
     * @return the method's name and parameter types as the descriptor names a query's method:
     *         findByX(int,java.lang.String)
     */
    private static String signature(Method method)
    {
        StringJoiner signature = new StringJoiner(",", method.getName() + "(", ")");
        for (Class type : method.getParameterTypes())
            signature.add(type.getName());
        return signature.toString();
    }

    /**
     * @return the keys of the rows that the EJB-QL query finds, with the finder's arguments
     */
    private List<Object> query(String ejbql, Object[] args) throws Exception
    {
        Matcher select = Pattern.compile("(?is)SELECT\\s+OBJECT\\s*\\(\\s*(\\w+)\\s*\\)\\s+FROM\\s+\\w+\\s+(?:AS\\s+)?(\\w+)(.*)")
            .matcher(ejbql.trim());
        if (!select.matches() || !select.group(1).equals(select.group(2)))
            throw new FinderException("The EJB " + ejbName + " cannot run the query " + ejbql);
        String var = select.group(1);
        // x.field: its column; ?n: a parameter, bound to the n-th argument
        Matcher terms = Pattern.compile("\\b" + var + "\\.(\\w+)|\\?(\\d+)").matcher(select.group(3));
        StringBuffer sql = new StringBuffer("SELECT " + var + "." + column(primaryKeyField) + " FROM " + table + " " + var);
        List<Object> parameters = new ArrayList<Object>();
        while (terms.find()) {
            if (terms.group(1) != null) {
                if (!getters.containsKey(terms.group(1)))
                    throw new FinderException("The EJB " + ejbName + " has no CMP field " + terms.group(1) + " for " + ejbql);
                terms.appendReplacement(sql, Matcher.quoteReplacement(var + "." + column(terms.group(1))));
            } else {
                parameters.add(args[Integer.parseInt(terms.group(2)) - 1]);
                terms.appendReplacement(sql, "?");
            }
        }
        terms.appendTail(sql);
        if (!select.group(3).toUpperCase().contains("ORDER BY"))
            sql.append(" ORDER BY ").append(var).append('.').append(column(primaryKeyField));
        List<Object> keys = new ArrayList<Object>();
        try (Connection con = connection(); PreparedStatement ps = con.prepareStatement(sql.toString())) {
            for (int i = 0; i < parameters.size(); i++)
                setParameter(ps, i + 1, parameters.get(i));
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    keys.add(value(rs.getObject(1), getPrimaryKeyClass()));
            }
        }
        return keys;
    }

    /**
     * @return what the finder returns for the keys: a collection of their bean objects, or the one
     *         bean object
     */
    private Object found(Method finder, List<Object> keys) throws FinderException
    {
        List<Object> objects = new ArrayList<Object>();
        for (Object key : keys)
            objects.add(newEJBObject(key));
        if (Collection.class.isAssignableFrom(finder.getReturnType()))
            return objects;
        if (finder.getReturnType() == Enumeration.class)
            return Collections.enumeration(objects);
        if (objects.isEmpty())
            throw new ObjectNotFoundException("No " + ejbName + " entity is found by " + finder.getName());
        if (objects.size() > 1)
            throw new FinderException(objects.size() + " " + ejbName + " entities are found by " + finder.getName());
        return objects.get(0);
    }

    private Map<String, Object> values(EntityBean bean) throws ReflectiveOperationException
    {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Method> getter : getters.entrySet())
            values.put(getter.getKey(), getter.getValue().invoke(bean));
        return values;
    }

    private Connection connection() throws Exception
    {
        return ((DataSource) new InitialContext().lookup(dataSourceName)).getConnection();
    }

    /**
     * @return the field's column, quoted: the name in capitals, '_' before each inner capital
     */
    private static String column(String field)
    {
        return "\"" + field.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase() + "\"";
    }

    private static void setParameter(PreparedStatement ps, int index, Object value) throws SQLException
    {
        if (value != null) {
            ps.setObject(index, value);
            return;
        }
        int type;
        try {
            type = ps.getParameterMetaData().getParameterType(index);
        } catch (SQLException e) {
            type = Types.VARCHAR;
        }
        ps.setNull(index, type);
    }

    /**
     * @return the column's value as the field's type
     */
    private static Object value(Object value, Class type)
    {
        if (value instanceof Number && type != value.getClass()) {
            Number n = (Number) value;
            if (type == Long.class || type == long.class)
                return n.longValue();
            if (type == Integer.class || type == int.class)
                return n.intValue();
            if (type == Short.class || type == short.class)
                return n.shortValue();
            if (type == Byte.class || type == byte.class)
                return n.byteValue();
            if (type == Double.class || type == double.class)
                return n.doubleValue();
            if (type == Float.class || type == float.class)
                return n.floatValue();
        }
        if (value == null && type.isPrimitive())
            return type == boolean.class ? Boolean.FALSE : type == char.class ? Character.valueOf('\0') : value(0, type);
        return value;
    }
}
