package com.rentevo.punchhero.sktfree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/* The start: builds SkeletonLauncher as the launcher does (create, start, resume). Run: mvn test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {
	
	@Test
	public void start() {
		Robolectric.buildActivity(SkeletonLauncher.class).setup();
	}
}
