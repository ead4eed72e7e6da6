/*
 * Creates objects and calls methods by reflection, turning every failure into a printed stack
 * trace and a null result. The two newTypeArgInstance variants read the generic type arguments of
 * the object's superclass through getParameterizedSuperclass and instantiate one of them.
 */
package app.util;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectUtils {

    /**
     * 反射调用静态方法，并且忽略调用中产生的异常。className为类的全限定名。
     *
     * @param className  Full class name
     * @param methodName Method name
     * @return Return result
     * @param <T> Type of return
     */
    public static <T> T invokeStaticMethod(String className, String methodName) {
        try {
            // Any failure, such as an unknown class, a missing method or an exception thrown by
            // the method, lands in the catch and gives null.
            Class<?> clazz = Class.forName(className);
            // Only a method with no parameters declared directly on this class is found; inherited
            // methods aren't searched.
            Method method = clazz.getDeclaredMethod(methodName);
            // The cast is unchecked, so a wrong T shows up as a ClassCastException where the
            // caller uses the result, not here.
            return (T) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取泛型类型实例
     *
     */
    public static <T> T newTypeArgInstance(Object object,
                                           int index,
                                           Class<?> parameterType,
                                           Object parameter) {
        Class<?> typeArgClass;
        T t = null;
        try {
            ParameterizedType parameterizedType = getParameterizedSuperclass(object.getClass());
            // The type argument at index must be a concrete class: for a superclass
            // Base<StringBuilder>, index 0 yields StringBuilder. A type variable fails the cast
            // and an index out of range throws; both end in the catch with null.
            typeArgClass = (Class<?>) parameterizedType.getActualTypeArguments()[index];
            if (parameterType == null) {
                t = (T) typeArgClass.newInstance();
            } else {
                // A non-null parameterType selects a public one-argument constructor, e.g.
                // StringBuilder(String) called with "x"; a null one needs a no-arg constructor.
                t = (T) typeArgClass.getConstructor(parameterType).newInstance(parameter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 获取泛型类的实例
     *
     * @param object 类实例
     * @param <T>    类型标识
     * @param index  要获取的泛型index
     * @return 通过newInstance新建的实例
     */
    public static <T> T newTypeArgInstance(Object object, int index) {
        Class<?> typeArgClass;
        try {
            ParameterizedType parameterizedType = getParameterizedSuperclass(object.getClass());
            typeArgClass = (Class<?>) parameterizedType.getActualTypeArguments()[index];
            return (T) typeArgClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得父类的泛型类型
     *
     */
    private static ParameterizedType getParameterizedSuperclass(Class<?> clazz) {
        Type type = clazz.getGenericSuperclass();
        ParameterizedType tempParamType = null;
        // Returns the last ParameterizedType seen, or null when the class's generic superclass
        // isn't parameterized, which makes the callers fail and return null.
        while (type != null && type instanceof ParameterizedType) {
            tempParamType = (ParameterizedType) type;
            type = tempParamType.getClass().getGenericSuperclass();
        }
        return tempParamType;
    }
}
