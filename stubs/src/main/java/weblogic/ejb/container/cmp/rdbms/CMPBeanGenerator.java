/*
 * Stand-in for the application server's EJB compiler: makes the concrete class of an entity bean
 * with container-managed persistence, as the server does at deployment for a bean whose
 * descriptor entry names no generated glue. The class extends the abstract bean class and holds
 * each CMP field in a field of its own behind the bean's abstract get/set accessors; its Java
 * source is generated here and compiled in memory with the platform's Java compiler, and the
 * class is defined beside the bean class (same class loader and package).
 */
package weblogic.ejb.container.cmp.rdbms;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.StringWriter;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.CodeSource;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;
import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

public final class CMPBeanGenerator
{
    /** What the name of a generated class adds to the name of its bean class. */
    public static final String SUFFIX = "__WebLogic_CMP";

    private CMPBeanGenerator()
    {
    }

    /**
     * @param fields each CMP field's name and type
     * @return the concrete class of the abstract bean class
     */
    public static Class generate(Class beanClass, Map<String, Class> fields)
    {
        String simpleName = beanClass.getSimpleName() + SUFFIX;
        String className = beanClass.getPackageName() + "." + simpleName;
        StringBuilder src = new StringBuilder();
        src.append("package ").append(beanClass.getPackageName()).append(";\n\n");
        src.append("public class ").append(simpleName).append(" extends ").append(beanClass.getCanonicalName())
           .append("\n{\n");
        for (Map.Entry<String, Class> field : fields.entrySet()) {
            String name = field.getKey();
            String type = field.getValue().getCanonicalName();
            String property = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            src.append("    private ").append(type).append(' ').append(name).append(";\n\n");
            src.append("    public ").append(type).append(" get").append(property).append("()\n    {\n")
               .append("        return ").append(name).append(";\n    }\n\n");
            src.append("    public void set").append(property).append('(').append(type).append(" value)\n    {\n")
               .append("        ").append(name).append(" = value;\n    }\n\n");
        }
        src.append("}\n");

        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        if (javac == null)
            throw new EJBException("This Java runtime has no Java compiler (a JDK is needed) to make " + className);
        final ByteArrayOutputStream classFile = new ByteArrayOutputStream();
        JavaFileManager files = new ForwardingJavaFileManager<JavaFileManager>(javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            public JavaFileObject getJavaFileForOutput(Location location, String name, JavaFileObject.Kind kind,
                                                       FileObject sibling)
            {
                return new SimpleJavaFileObject(URI.create("mem:///" + name.replace('.', '/') + kind.extension), kind) {
                    public OutputStream openOutputStream()
                    {
                        return classFile;
                    }
                };
            }
        };
        final String source = src.toString();
        JavaFileObject sourceFile = new SimpleJavaFileObject(URI.create("string:///" + className.replace('.', '/') + ".java"),
                                                             JavaFileObject.Kind.SOURCE) {
            public CharSequence getCharContent(boolean ignoreEncodingErrors)
            {
                return source;
            }
        };
        StringWriter errors = new StringWriter();
        List<String> options = Arrays.asList("-proc:none", "-classpath", classPath(beanClass));
        if (!javac.getTask(errors, files, null, options, null, Collections.singletonList(sourceFile)).call())
            throw new EJBException("Cannot compile " + className + ":\n" + errors + "\n" + source);
        try {
            return MethodHandles.privateLookupIn(beanClass, MethodHandles.lookup()).defineClass(classFile.toByteArray());
        } catch (IllegalAccessException e) {
            throw new EJBException("Cannot define " + className, e);
        }
    }

    /**
     * @return the class path the compiler needs: where the bean class, its supertypes and the types
     *         of its methods come from
     */
    private static String classPath(Class beanClass)
    {
        Set<Class> types = new LinkedHashSet<Class>();
        for (Class c = beanClass; c != null; c = c.getSuperclass()) {
            types.add(c);
            addInterfaces(c, types);
            for (Method m : c.getDeclaredMethods()) {
                types.add(m.getReturnType());
                types.addAll(Arrays.asList(m.getParameterTypes()));
                types.addAll(Arrays.asList(m.getExceptionTypes()));
            }
        }
        Set<String> path = new LinkedHashSet<String>();
        for (Class type : types) {
            while (type.isArray())
                type = type.getComponentType();
            CodeSource code = type.getProtectionDomain().getCodeSource();
            if (code != null && code.getLocation() != null && "file".equals(code.getLocation().getProtocol())) {
                try {
                    path.add(new File(code.getLocation().toURI()).getPath());
                } catch (java.net.URISyntaxException e) {
                    throw new EJBException(e);
                }
            }
        }
        return String.join(File.pathSeparator, path);
    }

    private static void addInterfaces(Class c, Set<Class> types)
    {
        for (Class i : c.getInterfaces()) {
            if (types.add(i))
                addInterfaces(i, types);
        }
    }
}
