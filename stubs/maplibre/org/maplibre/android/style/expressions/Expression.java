/*
 * Stands in for MapLibre's Android SDK class org.maplibre.android.style.expressions.Expression,
 * because the SDK's native renderer can't load on the JVM where the app's tests run. An expression
 * is a plain value: an operator and its arguments, equal to another with the same ones, so a test
 * can compare a layer's property with an expression built the same way. Java, because Kotlin code
 * imports these factories statically (import ...Expression.color), which a Kotlin companion can't
 * offer.
 */
package org.maplibre.android.style.expressions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Expression {
    private final String operator;
    private final Object[] arguments;

    public Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    /** Keeps the ARGB int as given, where the real SDK converts it to an rgba expression. */
    public static Expression color(int color) {
        return new Expression("color", color);
    }

    public static Expression get(String key) {
        return new Expression("get", key);
    }

    /** Arguments in the real SDK's order: input, each stop's label and output, then the default. */
    public static Expression match(Expression input, Expression defaultOutput, Stop... stops) {
        List<Object> arguments = new ArrayList<>();
        arguments.add(input);
        for (Stop stop : stops) {
            arguments.add(stop.value);
            arguments.add(stop.output);
        }
        arguments.add(defaultOutput);
        return new Expression("match", arguments.toArray());
    }

    public static Stop stop(Object stop, Object value) {
        return new Stop(stop, value);
    }

    /** The expression as the style JSON array, e.g. ["match", ["get", "kind"], ...]. */
    public Object[] toArray() {
        Object[] array = new Object[arguments.length + 1];
        array[0] = operator;
        for (int i = 0; i < arguments.length; i++) {
            Object argument = arguments[i];
            array[i + 1] = argument instanceof Expression ? ((Expression) argument).toArray() : argument;
        }
        return array;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Expression
            && operator.equals(((Expression) other).operator)
            && Arrays.deepEquals(arguments, ((Expression) other).arguments);
    }

    @Override
    public int hashCode() {
        return 31 * operator.hashCode() + Arrays.deepHashCode(arguments);
    }

    @Override
    public String toString() {
        return Arrays.deepToString(toArray());
    }

    public static class Stop {
        private final Object value;
        private final Object output;

        public Stop(Object value, Object output) {
            this.value = value;
            this.output = output;
        }
    }
}
