/*
 * Stand-in for Cobblemon's Species, a host type: a species from the species file, with its standard
 * form, its other forms and its choice features.
 */
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.feature.ChoiceSpeciesFeatureProvider;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_2960;

public class Species {
    private String name;
    private final FormData standardForm = new FormData("Normal", List.of());
    private List<FormData> forms = List.of();
    /** The species file's choice features of this species. */
    public List<ChoiceSpeciesFeatureProvider> features = List.of();

    public class_2960 getResourceIdentifier() { return class_2960.method_60655("cobblemon", name.toLowerCase(Locale.ROOT)); }

    public String getName() { return name; }

    public FormData getStandardForm() { return standardForm; }

    public List<FormData> getForms() { return forms; }
}
