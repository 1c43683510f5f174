/*
 * Stand-in for Cobblemon's species feature registry, a host type: the features of the species file.
 */
package com.cobblemon.mod.common.api.pokemon.feature;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.List;

public final class SpeciesFeatures {
    private SpeciesFeatures() {}

    public static List<ChoiceSpeciesFeatureProvider> getFeaturesFor(Species species) { return species.features; }

    public static List<ChoiceSpeciesFeatureProvider> getFeatures() {
        List<ChoiceSpeciesFeatureProvider> all = new ArrayList<>();
        for (Species s : PokemonSpecies.INSTANCE.getSpecies()) all.addAll(s.features);
        return all;
    }
}
