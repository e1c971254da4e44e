package com.rentevo.nexus2.xml;

import android.app.Activity;

/**
 * Stand-in for the news banner ad server's checker, which can't be had here: it prints the URLs it is
 * given and fetches nothing.
 */
public class NexusXmlChecker {
	
	public NexusXmlChecker(Activity activity) {
	}
	
	public void execute(String... urls) {
		for(String url : urls)
			System.out.println("| NexusXmlChecker: " + url);
	}
	
	public void releaseAll() {
		System.out.println("| NexusXmlChecker released");
	}
}
