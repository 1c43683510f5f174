/*
 * Stand-in for Cobblemon's species feature assignments, a host type: the names of the features a
 * species has.
 */
package com.cobblemon.mod.common.api.pokemon.feature;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Set;
import java.util.TreeSet;

public final class SpeciesFeatureAssignments {
    private SpeciesFeatureAssignments() {}

    public static Set<String> getFeatures(Species species) {
        Set<String> names = new TreeSet<>();
        for (ChoiceSpeciesFeatureProvider f : species.features) names.add(f.getName());
        return names;
    }
}
