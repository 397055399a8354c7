/*
 * Walks from the object's own class up through its superclasses and returns the first field of
 * that name, so a field redeclared in a subclass hides the one above it.
 */
package com.company.common.utils;

import java.lang.reflect.Field;

/**
 * Reflection helpers.
 */
public class ClassUtils {

    /**
     * The value of the named field of the object, declared in its class or any superclass
     * (private fields included); null when there is no such field or it cannot be read.
     */
    public static Object getFieldValue(Object object, String fieldName) {
        // The object must not be null, since getClass is called on it.
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
