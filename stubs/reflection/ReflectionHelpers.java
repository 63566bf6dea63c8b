// Stand-in for Gson's internal ReflectionHelpers: describeConstructor and recordSupport.
package reflection;

public final class ReflectionHelpers {
    public static final adsapi.RecordSupport recordSupport = new adsapi.RecordSupport();

    /**
     * Gson lists the parameter types inside the parentheses; this version leaves them out.
     */
    public static String describeConstructor(java.lang.reflect.Constructor<?> constructor) {
        return constructor.getDeclaringClass().getName() + "#" + constructor.getDeclaringClass().getSimpleName() + "()";
    }
}
