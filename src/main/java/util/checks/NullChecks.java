/*
 * Throws exceptions for null values. checkNotNull covers a value, and throwParameterNull names the
 * parameter plus the class and method taken from one stack frame. Both pass the exception through
 * sanitizeStackTrace first, which drops every frame up to and including the deepest frame that
 * belongs to this class.
 */
package util.checks;

import java.util.Arrays;

import app.util2.AppUtils;

public class NullChecks {
    /**
     * 值为空是，抛出异常
     */
    public static void checkNotNull(Object obj, String name) {
        if (obj == null) {
            IllegalStateException e = new IllegalStateException(AppUtils.buildMessage(name, " must not be null"));
            sanitizeStackTrace(e);
            throw e;
        }

    }

    public static <T extends Throwable> T sanitizeStackTrace(T e) {
        String className = NullChecks.class.getName();
        StackTraceElement[] stackTrace = e.getStackTrace();
        int index = -1;

        // The loop keeps the last matching index, so frames from nested calls within this class
        // are all removed.
        for(int i = 0; i < stackTrace.length; ++i) {
            if (className.equals(stackTrace[i].getClassName())) {
                index = i;
            }
        }

        // With no matching frame, index stays -1 and the whole trace is kept.
        e.setStackTrace(Arrays.copyOfRange(stackTrace, index + 1, stackTrace.length));
        return e;
    }


    public static void throwParameterNull(String name) {
        // Index 3 is taken as the method to name in the message. Which method that is depends on
        // how many runtime frames sit above this call.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();
        IllegalArgumentException exception = new IllegalArgumentException("Parameter specified as non-null is null: method "
                + className + "." + methodName + ", parameter " + name);
        sanitizeStackTrace(exception);
        throw exception;
    }
}
