// Stand-in for Firebase Realtime Database: how values go into and out of the in-memory tree. A stored node is a
// Map<String, Object> of children, or a leaf String, Long, Double or Boolean; empty nodes are not kept. The app's
// model classes are plain beans, written through their public getters and fields and read back through a no-arg
// constructor and public setters or fields.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Values {

    private Values() {
    }

    /** The value as stored in the tree; null means nothing is stored. ServerValue.TIMESTAMP becomes now. */
    static Object toTree(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        Map<String, Object> node = new HashMap<>();
        if (value instanceof Map) {
            if (ServerValue.TIMESTAMP.equals(value)) {
                return now;
            }
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(node, String.valueOf(entry.getKey()), toTree(entry.getValue(), now));
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object element : (Collection<?>) value) {
                putChild(node, String.valueOf(index++), toTree(element, now));
            }
        } else {
            try {
                for (Map.Entry<String, Object> property : getters(value.getClass()).entrySet()) {
                    Object accessor = property.getValue();
                    Object child = accessor instanceof Method
                            ? ((Method) accessor).invoke(value) : ((Field) accessor).get(value);
                    putChild(node, property.getKey(), toTree(child, now));
                }
            } catch (ReflectiveOperationException e) {
                // Reading a bean can throw IllegalStateException here, where the Firebase SDK
                // throws DatabaseException for a value it cannot serialize.
                throw new IllegalStateException("Could not read " + value.getClass().getName(), e);
            }
        }
        // A bean with no readable getters or fields, like an empty map or list, gives null here
        // and nothing is stored, while the Firebase SDK throws when a class has no properties to
        // serialize.
        return node.isEmpty() ? null : node;
    }

    private static void putChild(Map<String, Object> node, String key, Object child) {
        if (child != null) {
            node.put(key, child);
        }
    }

    /** A deep copy of a tree node whose children are in key order, for a snapshot to keep. */
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        List<String> keys = new ArrayList<>();
        for (Object key : map.keySet()) {
            keys.add((String) key);
        }
        keys.sort(Values::compareKeys);
        Map<String, Object> copy = new LinkedHashMap<>();
        for (String key : keys) {
            copy.put(key, copy(map.get(key)));
        }
        return copy;
    }

    /** Key order: keys that are 32-bit integers first, numerically, then the others as strings. */
    static int compareKeys(String a, String b) {
        Integer intA = intKey(a);
        Integer intB = intKey(b);
        if (intA != null && intB != null) {
            return intA.compareTo(intB);
        }
        if (intA != null) {
            return -1;
        }
        if (intB != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static Integer intKey(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) {
            return null;
        }
        long number = Long.parseLong(key);
        return number == (int) number ? Integer.valueOf((int) number) : null;
    }

    /** A stored value read as the given type (a class or a generic List/Map type). */
    static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        Class<?> target = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        if (target == Object.class) {
            return value;
        }
        if (target == String.class) {
            return expect(value, String.class, target);
        }
        if (target == Boolean.class || target == boolean.class) {
            return expect(value, Boolean.class, target);
        }
        if (Number.class.isAssignableFrom(target) || target.isPrimitive()) {
            Number number = expect(value, Number.class, target);
            if (target == Long.class || target == long.class) {
                return number.longValue();
            } else if (target == Integer.class || target == int.class) {
                // The int, short and byte casts here do no range check, so a stored Long beyond 32
                // bits wraps silently, while the Firebase SDK throws for a number out of the
                // 32-bit integer range.
                return number.intValue();
            } else if (target == Double.class || target == double.class) {
                return number.doubleValue();
            } else if (target == Float.class || target == float.class) {
                return number.floatValue();
            } else if (target == Short.class || target == short.class) {
                return number.shortValue();
            } else if (target == Byte.class || target == byte.class) {
                return number.byteValue();
            }
            return number;
        }
        if (target.isEnum()) {
            return enumValue(target, expect(value, String.class, target));
        }
        Map<?, ?> map = expect(value, Map.class, target);
        if (Map.class.isAssignableFrom(target)) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                result.put((String) entry.getKey(), convert(entry.getValue(), typeArgument(type, 1)));
            }
            return result;
        }
        if (Collection.class.isAssignableFrom(target)) {
            List<Object> result = new ArrayList<>();
            for (Object element : map.values()) {
                result.add(convert(element, typeArgument(type, 0)));
            }
            return result;
        }
        return toBean(map, target);
    }

    private static <T> T expect(Object value, Class<T> stored, Class<?> target) {
        if (!stored.isInstance(value)) {
            // A failed conversion throws IllegalStateException here, where the Firebase SDK throws
            // DatabaseException, so callers that catch DatabaseException will not see it.
            throw new IllegalStateException("Failed to convert a value of type "
                    + value.getClass().getName() + " to " + target.getName());
        }
        return stored.cast(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> target, String name) {
        return Enum.valueOf((Class) target, name);
    }

    private static Type typeArgument(Type type, int index) {
        return type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
    }

    private static Object toBean(Map<?, ?> map, Class<?> target) {
        Map<String, Object> setters = setters(target);
        try {
            Constructor<?> constructor = target.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object accessor = find(setters, (String) entry.getKey());
                if (accessor instanceof Method) {
                    Method setter = (Method) accessor;
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (accessor instanceof Field) {
                    Field field = (Field) accessor;
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                }
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(target.getName() + " does not define a no-argument constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not fill " + target.getName(), e);
        }
    }

    /** The property of that name, or else one whose name differs only in case. */
    private static Object find(Map<String, Object> properties, String name) {
        Object accessor = properties.get(name);
        if (accessor != null) {
            return accessor;
        }
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            if (property.getKey().equalsIgnoreCase(name)) {
                return property.getValue();
            }
        }
        return null;
    }

    /** Property name to public getter (get* / is*) or public field. */
    private static Map<String, Object> getters(Class<?> type) {
        Map<String, Object> getters = new LinkedHashMap<>();
        for (Field field : type.getFields()) {
            if (isInstanceField(field)) {
                getters.put(field.getName(), field);
            }
        }
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                    || method.getReturnType() == void.class || method.getDeclaringClass() == Object.class) {
                continue;
            }
            if (name.startsWith("get") && name.length() > 3) {
                getters.put(propertyName(name.substring(3)), method);
            } else if (name.startsWith("is") && name.length() > 2) {
                getters.put(propertyName(name.substring(2)), method);
            }
        }
        return getters;
    }

    /** Property name to public setter (set*) or public non-final field. */
    private static Map<String, Object> setters(Class<?> type) {
        Map<String, Object> setters = new LinkedHashMap<>();
        for (Field field : type.getFields()) {
            if (isInstanceField(field) && !Modifier.isFinal(field.getModifiers())) {
                setters.put(field.getName(), field);
            }
        }
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if (!Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 1
                    && name.startsWith("set") && name.length() > 3) {
                setters.put(propertyName(name.substring(3)), method);
            }
        }
        return setters;
    }

    private static boolean isInstanceField(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers);
    }

    /** The part after get/is/set with its leading run of capitals lowercased: ImageURL2 -> imageURL2, URL -> url. */
    private static String propertyName(String rest) {
        int capitals = 0;
        while (capitals < rest.length() && Character.isUpperCase(rest.charAt(capitals))) {
            capitals++;
        }
        return rest.substring(0, capitals).toLowerCase(Locale.ROOT) + rest.substring(capitals);
    }
}
