/*
 * Stand-in for Cobblemon's species registry, a host type: it reads the species file
 * (stubs/species.json, or the file the cyrovio.species property names) on first use.
 */
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2960;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();
    private List<Species> species;

    private PokemonSpecies() {}

    public List<Species> getSpecies() {
        if (species == null) {
            try (Reader r = Files.newBufferedReader(Path.of(System.getProperty("cyrovio.species", "stubs/species.json")))) {
                species = List.of(new Gson().fromJson(r, Species[].class));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return species;
    }

    public Species getByIdentifier(class_2960 id) {
        for (Species s : getSpecies()) if (s.getResourceIdentifier().equals(id)) return s;
        return null;
    }
}
