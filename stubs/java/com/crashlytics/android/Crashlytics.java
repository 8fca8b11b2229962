// Stand-in for the crash-reporting kit (not rebuilt): it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
