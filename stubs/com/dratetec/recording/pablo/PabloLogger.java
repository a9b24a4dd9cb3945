// Stand-in for com.dratetec.recording.pablo.PabloLogger of the native recording library (Pablo),
// which is not in the tree: the sink of the library's own log lines. The app's logger
// implements no member of it.
package com.dratetec.recording.pablo;

public interface PabloLogger {
}
