package com.mbridge.msdk.foundation.error;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An error's category: the mapped codes' own, the general one (0) for the others. */
@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest {
    @Test
    public void unmappedCodesFallInTheGeneralCategory() {
        assertEquals(21, new ErrorInfo(880038).getCategory());
        assertEquals(0, new ErrorInfo(880001).getCategory());
        assertEquals(0, new ErrorInfo(880024).getCategory());
        assertEquals(0, new ErrorInfo(123).getCategory());
    }
}
