/*
 * Walks the class chain from the object's runtime class up to Object and sets the first declared
 * field of that name it meets, so a subclass field hides a superclass field of the same name.
 */
package com.ixtavio.acs.activity;

import java.lang.reflect.Field;

/**
 * Sets a field, declared by the object's class or one of its supers, by name; a field that is
 * not there is left alone.
 */
final class ReflectUtil {

    private ReflectUtil() {
    }

    static void setFieldValue(Object target, String name, Object value) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // Lets private and protected fields be written too.
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the super class
            } catch (Exception e) {
                // Any other failure, such as a value of the wrong type, ends the search silently.
                return;
            }
        }
    }
}
