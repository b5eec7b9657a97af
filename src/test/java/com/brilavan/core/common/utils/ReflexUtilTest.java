/*
 * Tests ReflexUtil against the private members of a nested Holder: a private int method is called
 * with a boxed argument, and a private field is written and read back.
 */
package com.brilavan.core.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflexUtilTest {

    static class Holder {
        private String value = "a";

        private int twice(int number) {
            return 2 * number;
        }
    }

    @Test
    public void methodTakingAPrimitiveIsInvokedWithTheBoxedValue() {
        // The 3 is autoboxed to Integer, yet twice(int) must still be found and called, giving 2 ×
        // 3 = 6.
        assertEquals(6, ReflexUtil.invokeMethod(Holder.class, new Holder(), "twice", 3));
    }

    @Test
    public void fieldOfTheGivenClassIsReadAndWrittenOnTheTarget() {
        Holder holder = new Holder();
        ReflexUtil.setField(Holder.class, holder, "value", "b");
        assertEquals("b", ReflexUtil.getField(Holder.class, holder, "value"));
    }
}
