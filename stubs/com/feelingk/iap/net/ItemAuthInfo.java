package com.feelingk.iap.net;

/* Stand-in for the T store billing library's ItemAuthInfo: the launcher only names it. */
public class ItemAuthInfo {
}
