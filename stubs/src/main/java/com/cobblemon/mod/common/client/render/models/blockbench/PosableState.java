/*
 * Stand-in for Cobblemon's PosableState, a host type: the state a posed model is drawn with. No
 * posed model is drawn here, so the aspects are not kept.
 */
package com.cobblemon.mod.common.client.render.models.blockbench;

import java.util.Set;

public abstract class PosableState {
    public void setCurrentAspects(Set<String> aspects) {}
}
