/*
 * Walks a class's generic superclass chain up to a given base, recording which type each
 * superclass parameter is bound to. Type variables are resolved against the bindings already
 * recorded further down the chain. The base's parameter is then looked up in that map, resolve
 * narrows the result to a raw Class, and newFirstArgumentInstance instantiates it reflectively.
 */
package com.hr.lib.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds what a subclass binds a base class's type parameter to, following type variables through
 * intermediate generic classes (LoginActivity extends store BaseActivity&lt;LoginContract.Presenter&gt;
 * extends com.hr.lib BaseActivity&lt;P&gt;): the views build their presenters from it, HttpCallback
 * finds the type it parses the data into.
 */
public final class TypeArguments {

    private TypeArguments() {
    }

    /**
     * The type bound to base's index-th type parameter by clazz: a class, a parameterized type, or
     * a type variable when clazz leaves it open; null for a raw use.
     */
    public static Type bound(Class<?> clazz, Class<?> base, int index) {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> current = clazz;
        // Take LoginActivity extends store BaseActivity<LoginContract.Presenter>, which extends
        // the library BaseActivity<P>. Step one maps the store P to LoginContract.Presenter. Step
        // two meets the store P as an argument, swaps in that mapping and maps the library P to
        // LoginContract.Presenter. Then current equals base and the loop stops.
        while (current != null && current != base) {
            Type superType = current.getGenericSuperclass();
            Class<?> raw;
            if (superType instanceof ParameterizedType) {
                raw = (Class<?>) ((ParameterizedType) superType).getRawType();
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type arg = args[i];
                    // A variable not bound lower down is stored as itself, which is how an open
                    // parameter comes back as a TypeVariable.
                    if (arg instanceof TypeVariable && bindings.containsKey(arg)) {
                        arg = bindings.get(arg);
                    }
                    bindings.put(vars[i], arg);
                }
            } else {
                raw = (Class<?>) superType;
            }
            current = raw;
        }
        // Null here means the walk passed Object, or started at an interface, without meeting
        // base. When clazz is base itself the loop never runs and the lookup finds nothing.
        if (current == null) {
            return null;
        }
        return bindings.get(base.getTypeParameters()[index]);
    }

    /**
     * The class bound to base's index-th type parameter by clazz, or null when clazz leaves it
     * open (raw use, or a type variable never bound).
     */
    private static Class<?> resolve(Class<?> clazz, Class<?> base, int index) {
        Type bound = bound(clazz, base, index);
        if (bound instanceof Class) {
            return (Class<?>) bound;
        }
        if (bound instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) bound).getRawType();
        }
        return null;
    }

    /**
     * A new instance of the class bound to base's first type parameter, through its no-arg
     * constructor; null when there is no such class or it cannot be built (abstract, no no-arg
     * constructor).
     */
    @SuppressWarnings("unchecked")
    public static <T> T newFirstArgumentInstance(Class<?> clazz, Class<?> base) {
        Class<?> type = resolve(clazz, base, 0);
        if (type == null) {
            return null;
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
