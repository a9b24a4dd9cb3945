// Stand-in for com.dratetec.recording.pablo.PabloDelegate of the native recording library
// (Pablo), which is not in the tree: the receiver of what a Pablo instance reports. The app's
// delegates call no member of it.
package com.dratetec.recording.pablo;

public interface PabloDelegate {
}
