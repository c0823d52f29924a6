/*
 * Stand-in for the ad SDK's top-placement resolver. The stand-in has one placement per id, so a
 * placement resolves to itself; a resolved one is remembered.
 */
package app.ads.placement.top;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TopAppResolver {

    private static final Set<String> resolved = Collections.synchronizedSet(new HashSet<String>());

    public static String resolve(String placementId) {
        return placementId;
    }

    public static String resolvePlacement(String placementId) {
        return resolve(placementId);
    }

    public static void markResolved(String placementId) {
        resolved.add(placementId);
    }
}
