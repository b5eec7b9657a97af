package com.brilavan.core.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflexUtilTest {

    static class Holder {
        private String value = "a";
    }

    @Test
    public void fieldOfTheGivenClassIsReadAndWrittenOnTheTarget() {
        Holder holder = new Holder();
        ReflexUtil.setField(Holder.class, holder, "value", "b");
        assertEquals("b", ReflexUtil.getField(Holder.class, holder, "value"));
    }
}
