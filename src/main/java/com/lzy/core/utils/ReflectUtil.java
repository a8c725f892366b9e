/*
 * Uses reflection to find the concrete Class bound to a generic type parameter, read either from
 * an implemented interface or from the direct superclass, unwrapping nested parameterized types
 * until a plain Class is found.
 */
package com.lzy.core.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * =======================================
 * <p>
 * 反射获取T
 * <p>
 * =======================================
 */
public class ReflectUtil {

    /**
     * 获取 接口 泛型的class
     *
     */
    public static Class<?> getInterfaceT(Object o, int position) {
        // One position value picks both the interface and its type argument. For class A
        // implements I<String>, position 0 yields String. A raw interface fails the cast below
        // with ClassCastException.
        Type[] types = o.getClass().getGenericInterfaces();
        ParameterizedType type = (ParameterizedType) types[position];
        Type[] typeArguments = type.getActualTypeArguments();
        Type argument = typeArguments[position];
        return checkType(argument, position);
    }

    /**
     * 获取 类 泛型的class
     *
     */
    public static Class<?> getClassT(Object o, int position) {
        // Only the runtime class's direct superclass is read, so the object's own class must
        // extend a parameterized type, for example new Base<String>(){}; otherwise the check below
        // throws.
        Type type = o.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, but"
                    + " <" + type + "> is of type " + ((type == null) ? "null" : type.getClass().getName()));
        }
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[position];
        return checkType(argument, position);
    }

    /**
     * 针对复杂泛型应该采用递归的方式来处理。
     */
    private static Class<?> checkType(Type argument, int position) {
        if (argument instanceof Class) {
            return (Class<?>) argument;
        } else if (argument instanceof ParameterizedType) {
            // Nested types use the same index: for List<String> at position 0 the result is
            // String.class, and a nested type with fewer arguments throws
            // ArrayIndexOutOfBoundsException.
            Type nestedArgument = ((ParameterizedType) argument).getActualTypeArguments()[position];
            return checkType(nestedArgument, position);
        } else {
            // Type variables, wildcards and generic array types end up here and are rejected.
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, but"
                    + " <" + argument + "> is of type " + ((argument == null) ? "null" : argument.getClass().getName()));
        }
    }
}
