/*
 * Formats a constructor as its declaring class name followed by its parameter type names.
 */
package reflect;

import records.RecordSupport;

import java.lang.reflect.Constructor;

public final class ReflectionUtil {

    public static final RecordSupport records = new RecordSupport();

    private ReflectionUtil() {
    }

    // E.g. "Foo(java.lang.String, int)".
    public static String constructorToString(Constructor<?> constructor) {
        // getName gives binary names, so a nested class appears as Outer$Inner.
        StringBuilder sb = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class<?>[] parameters = constructor.getParameterTypes();
        for (int i = 0; i < parameters.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            // getTypeName prints arrays with brackets, e.g. int[]; a constructor without
            // parameters yields Foo().
            sb.append(parameters[i].getTypeName());
        }
        return sb.append(')').toString();
    }
}
