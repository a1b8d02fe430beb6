package com.jd.lib.meme;

import static org.junit.Assert.assertTrue;


import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeApplicationTest {

    @Test
    public void startsWithTheHostStartStandIns() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MeApplication);
        assertTrue(Fresco.hasBeenInitialized());
    }
}
