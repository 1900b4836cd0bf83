/*
 * Flavor features that carry one kind number, set when they are built.
 */
package defaults

import flavor.FlavorFeatures

class DefaultFlavorFeatures(val kind: Int) : FlavorFeatures
