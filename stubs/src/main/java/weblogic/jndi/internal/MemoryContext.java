/*
 * Stand-in for the application server's naming service: one node of the in-memory naming tree.
 * Names are split at '/'; a name with a scheme ("java:comp/env/ejb/X") is taken from the root of
 * the tree whatever context it is asked of, so java:comp/env names and global names live in the
 * same tree. As in the server, binding a name makes the contexts on its way that are not there.
 */
package weblogic.jndi.internal;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.spi.NamingManager;

public class MemoryContext implements Context
{
    private final MemoryContext root;
    private final String nameInNamespace;
    private final Map<String, Object> bindings;
    private final Hashtable<Object, Object> environment;

    /**
     * Makes the root of a new tree.
     */
    public MemoryContext(Hashtable<?, ?> environment)
    {
        this.root = this;
        this.nameInNamespace = "";
        this.bindings = new TreeMap<String, Object>();
        this.environment = environment == null ? new Hashtable<Object, Object>() : new Hashtable<Object, Object>(environment);
    }

    private MemoryContext(MemoryContext root, String nameInNamespace, Map<String, Object> bindings,
                          Hashtable<?, ?> environment)
    {
        this.root = root;
        this.nameInNamespace = nameInNamespace;
        this.bindings = bindings;
        this.environment = environment == null ? new Hashtable<Object, Object>() : new Hashtable<Object, Object>(environment);
    }

    /**
     * @return a view of the same tree that carries the environment
     */
    public MemoryContext withEnvironment(Hashtable<?, ?> env)
    {
        return new MemoryContext(root, nameInNamespace, bindings, env);
    }

    private MemoryContext newChild(String atom)
    {
        String name = nameInNamespace.isEmpty() ? atom : nameInNamespace + "/" + atom;
        return new MemoryContext(root, name, new TreeMap<String, Object>(), environment);
    }

    private static List<String> atoms(String name) throws InvalidNameException
    {
        List<String> atoms = new ArrayList<String>();
        for (String atom : name.split("/")) {
            if (!atom.isEmpty())
                atoms.add(atom);
        }
        return atoms;
    }

    private static boolean isUrl(String name)
    {
        int colon = name.indexOf(':');
        int slash = name.indexOf('/');
        return colon > 0 && (slash < 0 || colon < slash);
    }

    /**
     * @return the context that holds the last atom of the name
     */
    private MemoryContext parentOf(List<String> atoms, String name, boolean create) throws NamingException
    {
        MemoryContext ctx = this;
        for (int i = 0; i < atoms.size() - 1; i++) {
            Object next;
            synchronized (root) {
                next = ctx.bindings.get(atoms.get(i));
                if (next == null && create) {
                    next = ctx.newChild(atoms.get(i));
                    ctx.bindings.put(atoms.get(i), next);
                }
            }
            if (next == null)
                throw new NameNotFoundException(name + ": " + atoms.get(i) + " is not bound");
            if (!(next instanceof MemoryContext))
                throw new NotContextException(name + ": " + atoms.get(i) + " is not a context");
            ctx = (MemoryContext) next;
        }
        return ctx;
    }

    private MemoryContext start(String name)
    {
        return isUrl(name) ? root : this;
    }

    public Object lookup(String name) throws NamingException
    {
        List<String> atoms = atoms(name);
        if (atoms.isEmpty())
            return withEnvironment(environment);
        MemoryContext parent = start(name).parentOf(atoms, name, false);
        Object value;
        synchronized (root) {
            value = parent.bindings.get(atoms.get(atoms.size() - 1));
        }
        if (value == null)
            throw new NameNotFoundException(name);
        if (value instanceof MemoryContext)
            return value;
        try {
            return NamingManager.getObjectInstance(value, new CompositeName(name), parent, environment);
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            NamingException ne = new NamingException("Cannot resolve " + name);
            ne.setRootCause(e);
            throw ne;
        }
    }

    public Object lookup(Name name) throws NamingException
    {
        return lookup(name.toString());
    }

    public void bind(String name, Object obj) throws NamingException
    {
        put(name, obj, false, true);
    }

    public void bind(Name name, Object obj) throws NamingException
    {
        bind(name.toString(), obj);
    }

    public void rebind(String name, Object obj) throws NamingException
    {
        put(name, obj, true, true);
    }

    public void rebind(Name name, Object obj) throws NamingException
    {
        rebind(name.toString(), obj);
    }

    /**
     * Binds the object, replacing what the name held and making the contexts on its way that are
     * not there: how the server binds what it deploys.
     */
    public void bindAll(String name, Object obj) throws NamingException
    {
        put(name, obj, true, true);
    }

    private void put(String name, Object obj, boolean replace, boolean createParents) throws NamingException
    {
        List<String> atoms = atoms(name);
        if (atoms.isEmpty())
            throw new InvalidNameException("Cannot bind an empty name");
        MemoryContext parent = start(name).parentOf(atoms, name, createParents);
        String last = atoms.get(atoms.size() - 1);
        synchronized (root) {
            if (!replace && parent.bindings.containsKey(last))
                throw new NameAlreadyBoundException(name);
            parent.bindings.put(last, obj);
        }
    }

    public void unbind(String name) throws NamingException
    {
        List<String> atoms = atoms(name);
        if (atoms.isEmpty())
            throw new InvalidNameException("Cannot unbind an empty name");
        MemoryContext parent = start(name).parentOf(atoms, name, false);
        synchronized (root) {
            parent.bindings.remove(atoms.get(atoms.size() - 1));
        }
    }

    public void unbind(Name name) throws NamingException
    {
        unbind(name.toString());
    }

    public void rename(String oldName, String newName) throws NamingException
    {
        Object value = lookupBound(oldName);
        bind(newName, value);
        unbind(oldName);
    }

    public void rename(Name oldName, Name newName) throws NamingException
    {
        rename(oldName.toString(), newName.toString());
    }

    private Object lookupBound(String name) throws NamingException
    {
        List<String> atoms = atoms(name);
        if (atoms.isEmpty())
            throw new InvalidNameException("Empty name");
        MemoryContext parent = start(name).parentOf(atoms, name, false);
        synchronized (root) {
            Object value = parent.bindings.get(atoms.get(atoms.size() - 1));
            if (value == null)
                throw new NameNotFoundException(name);
            return value;
        }
    }

    private MemoryContext contextAt(String name) throws NamingException
    {
        if (atoms(name).isEmpty())
            return this;
        Object value = lookupBound(name);
        if (!(value instanceof MemoryContext))
            throw new NotContextException(name);
        return (MemoryContext) value;
    }

    public NamingEnumeration<NameClassPair> list(String name) throws NamingException
    {
        List<NameClassPair> pairs = new ArrayList<NameClassPair>();
        for (Binding binding : bindingsOf(contextAt(name)))
            pairs.add(new NameClassPair(binding.getName(), binding.getClassName()));
        return new ListEnumeration<NameClassPair>(pairs);
    }

    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException
    {
        return list(name.toString());
    }

    public NamingEnumeration<Binding> listBindings(String name) throws NamingException
    {
        return new ListEnumeration<Binding>(bindingsOf(contextAt(name)));
    }

    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException
    {
        return listBindings(name.toString());
    }

    private List<Binding> bindingsOf(MemoryContext ctx)
    {
        List<Binding> list = new ArrayList<Binding>();
        synchronized (root) {
            for (Map.Entry<String, Object> entry : ctx.bindings.entrySet())
                list.add(new Binding(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    public void destroySubcontext(String name) throws NamingException
    {
        MemoryContext ctx = contextAt(name);
        synchronized (root) {
            if (!ctx.bindings.isEmpty())
                throw new javax.naming.ContextNotEmptyException(name);
        }
        unbind(name);
    }

    public void destroySubcontext(Name name) throws NamingException
    {
        destroySubcontext(name.toString());
    }

    public Context createSubcontext(String name) throws NamingException
    {
        List<String> atoms = atoms(name);
        if (atoms.isEmpty())
            throw new InvalidNameException("Cannot create an empty name");
        MemoryContext parent = start(name).parentOf(atoms, name, false);
        String last = atoms.get(atoms.size() - 1);
        synchronized (root) {
            if (parent.bindings.containsKey(last))
                throw new NameAlreadyBoundException(name);
            MemoryContext child = parent.newChild(last);
            parent.bindings.put(last, child);
            return child;
        }
    }

    public Context createSubcontext(Name name) throws NamingException
    {
        return createSubcontext(name.toString());
    }

    public Object lookupLink(String name) throws NamingException
    {
        return lookup(name);
    }

    public Object lookupLink(Name name) throws NamingException
    {
        return lookup(name);
    }

    public NameParser getNameParser(String name) throws NamingException
    {
        return new NameParser() {
            public Name parse(String s) throws NamingException
            {
                return new CompositeName(s);
            }
        };
    }

    public NameParser getNameParser(Name name) throws NamingException
    {
        return getNameParser(name.toString());
    }

    public Name composeName(Name name, Name prefix) throws NamingException
    {
        return ((Name) prefix.clone()).addAll(name);
    }

    public String composeName(String name, String prefix) throws NamingException
    {
        return prefix.isEmpty() ? name : prefix + "/" + name;
    }

    public Object addToEnvironment(String propName, Object propVal)
    {
        return environment.put(propName, propVal);
    }

    public Object removeFromEnvironment(String propName)
    {
        return environment.remove(propName);
    }

    public Hashtable<?, ?> getEnvironment()
    {
        return new Hashtable<Object, Object>(environment);
    }

    public void close()
    {
    }

    public String getNameInNamespace()
    {
        return nameInNamespace;
    }

    public String toString()
    {
        return "MemoryContext(" + nameInNamespace + ")";
    }

    private static final class ListEnumeration<T> implements NamingEnumeration<T>
    {
        private final Iterator<T> iterator;

        ListEnumeration(List<T> list)
        {
            this.iterator = list.iterator();
        }

        public T next()
        {
            return nextElement();
        }

        public boolean hasMore()
        {
            return iterator.hasNext();
        }

        public void close()
        {
        }

        public boolean hasMoreElements()
        {
            return iterator.hasNext();
        }

        public T nextElement()
        {
            if (!iterator.hasNext())
                throw new NoSuchElementException();
            return iterator.next();
        }
    }
}
