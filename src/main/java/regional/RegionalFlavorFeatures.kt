/*
 * Implements FlavorFeatures with no overrides, holding only the Application it receives.
 */
package regional

import android.app.Application
import flavor.FlavorFeatures

class RegionalFlavorFeatures(val application: Application) : FlavorFeatures
