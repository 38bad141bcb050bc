// Stand-in for the old banner ad SDK, which no registry serves: no ad network exists here.
package com.google.ads;

/** Stand-in: what an ad listener is told about. */
public interface Ad {
}
