/*
 * Builds GET query parameters by reflection: it walks from the bean's own class up through each
 * superclass, stopping before Object, and stores the String.valueOf text of every field it reads
 * under that field's name.
 */
package com.alrilia.repair.util;

import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Turns a request bean into GET query parameters: one entry per non-null instance field,
 * keyed by the field name.
 */
public class BeanToGetUtil {

    public static ArrayMap<String, String> getGetValue(Object bean) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Subclass fields are read first, so when a subclass and its superclass both declare a
        // field named page, the subclass's non-null value is kept; if the subclass's is null, the
        // superclass's value fills the key instead.
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static constants and synthetic fields, such as an inner class's reference to its
                // outer instance, would otherwise end up in the query.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(bean);
                    if (value != null && !map.containsKey(field.getName())) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
