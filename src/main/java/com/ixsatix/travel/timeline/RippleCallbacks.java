/*
 * Contract for receiving a ripple layout, reporting ripple enablement and resetting the ripple.
 */
package com.ixsatix.travel.timeline;

import com.balysv.materialripple.MaterialRippleLayout;

public interface RippleCallbacks {
   void setRippleLayout(MaterialRippleLayout layout);

   boolean isRippleEnabled();

   void resetRipple();
}
