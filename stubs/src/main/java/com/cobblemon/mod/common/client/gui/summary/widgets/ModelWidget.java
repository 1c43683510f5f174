/*
 * Stand-in for Cobblemon's ModelWidget, a host type and no model renderer: it paints a frame with
 * the species name and its sorted aspects, so a picture shows which form, style and shiny aspects
 * reached it.
 */
package com.cobblemon.mod.common.client.gui.summary.widgets;

import com.cobblemon.mod.common.pokemon.RenderablePokemon;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;

public class ModelWidget extends class_339 {
    private final RenderablePokemon pokemon;

    public ModelWidget(int x, int y, int width, int height, RenderablePokemon pokemon, float scale, float rotationY,
                       double offsetY) {
        super(x, y, width, height, class_2561.method_43473());
        this.pokemon = pokemon;
    }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        g.method_49601(x + 2, y + 2, width - 4, height - 4, 0xFF6A8A9C);
        var tr = class_310.method_1551().field_1772;
        g.method_51433(tr, pokemon.getSpecies().getName(), x + 6, y + 6, 0xFFFFFFFF, false);
        List<String> aspects = pokemon.getAspects().stream().sorted().toList();
        for (int i = 0; i < aspects.size(); i++) g.method_51433(tr, aspects.get(i), x + 6, y + 20 + 10 * i, 0xFFB0D0E0, false);
    }
}
