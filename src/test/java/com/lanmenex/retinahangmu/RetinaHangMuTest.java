package com.lanmenex.retinahangmu;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetinaHangMuTest {
	@Test
	public void gameScreen() {
		RetinaHangMu activity = Robolectric.setupActivity(RetinaHangMu.class);
		assertTrue(activity.getApplication() instanceof CmgameApplication);
	}
}
