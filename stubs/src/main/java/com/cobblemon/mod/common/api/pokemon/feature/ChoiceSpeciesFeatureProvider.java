/*
 * Stand-in for Cobblemon's ChoiceSpeciesFeatureProvider, a host type: a named choice among aspect
 * ids, read from the species file.
 */
package com.cobblemon.mod.common.api.pokemon.feature;

import java.util.List;

public class ChoiceSpeciesFeatureProvider {
    private String name;
    private boolean aspect;
    private List<String> choices = List.of();

    public String getName() { return name; }

    public boolean isAspect() { return aspect; }

    public List<String> getAllAspects() { return choices; }
}
