/*
 * Prints tagged "launched" and "passed"/"failed" lines for the test currently running. log must
 * come before result: log records the class and method names, and when empty is set it also swaps
 * System.out for a stream that discards writes, which result then restores.
 */
package testutil;

import java.io.PrintStream;

/**
 * Основные функции для тестирования.
 */
public class Util {

    /**
     * Keeps the original System.out so result can restore it after log muted output.
     */
    private static PrintStream out = System.out;
    public static boolean empty = false;
    public static boolean correction = false;
    /**
     * Evaluated once at class load, so a later change to correction leaves the prefix as
     * "[Tests]".
     */
    public static String prefix = correction ? "[Correction]" : "[Tests]";
    public static String currentClassName = null;
    public static String currentMethodName = null;

    public static String currentPrefix() {
        return prefix + " [" + currentClassName + "::" + currentMethodName + "] ";
    }

    public static void log(String className, String methodName) {
        currentClassName = className;
        currentMethodName = methodName;
        System.out.println(currentPrefix() + "launched");
        if (empty) {
            System.setOut(new PrintStream(out) {
                @Override
                public void write(int b) {}

                @Override
                public void write(byte[] buf, int offset, int length) {}
            });
        }
    }

    public static boolean result(boolean condition) {
        if (empty) {
            System.setOut(out);
        }
        System.out.println(currentPrefix() + (!empty && !condition ? "failed" : "passed"));
        // With empty or correction set this returns true whatever condition is; for example,
        // correction true and condition false prints "failed" yet returns true.
        return !empty && !correction ? condition : true;
    }
}
