package com.common.utils;

import com.common.rxbus.postevent.RxKeyEvent;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks for any value.
 */
public class EmptyUtils {

    /**
     * True for null, an empty CharSequence, Collection, Map or array. Any other object is not empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * True when the event has the given key and carries a value.
     */
    public static boolean isNotEventEmpty(RxKeyEvent event, String key) {
        return event != null && key.equals(event.getKey()) && event.getValue() != null;
    }
}
