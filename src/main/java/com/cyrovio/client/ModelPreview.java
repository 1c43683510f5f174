/*
 * Renders species models into screen regions by calling Cobblemon's GUI code through reflection,
 * trying two paths in turn. drawPreview builds the aspect set from the species, style and shiny
 * flag, then draws through a cached ModelWidget for each card slot. Any failure there latches
 * widgetBroken, clears the cache and sends every later call to drawProfile, which calls
 * drawProfilePokemon with arguments matched by parameter type. That fallback latches drawFailed on
 * its first error, after which available() is false and nothing is drawn. All state is static and
 * shared by every caller.
 */
package com.cyrovio.client;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.feature.ChoiceSpeciesFeatureProvider;
import com.cobblemon.mod.common.api.pokemon.feature.SpeciesFeatureAssignments;
import com.cobblemon.mod.common.api.pokemon.feature.SpeciesFeatures;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.blaze3d.systems.RenderSystem;
import com.cyrovio.StyleLabels;
import com.cyrovio.net.CPackets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4587;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Draws a Pokémon model by reflecting into Cobblemon, so that the Cobblemon
 * GUI classes are resolved at runtime.
 */
final class ModelPreview {

    /** Latched once a path has failed: the ModelWidget path and the direct draw call. */
    private static boolean widgetBroken, drawFailed;
    /** One widget per card slot, and the recipe it was built for. */
    private static final Map<String, class_339> widgetCache = new HashMap<>();
    /**
     * Keyed by the same cacheKey as widgetCache. Each entry holds the recipe the cached widget was
     * built from, so a changed recipe forces a rebuild.
     */
    private static final Map<String, String> widgetKeys = new HashMap<>();

    /** Reflection targets and the one-time species dump, resolved lazily. */
    private static FloatingState floatingState;
    private static Method profileDrawMethod;
    /**
     * Species names already logged by styleChoices, so the feature dump is written at most once
     * per species.
     */
    private static final Set<String> loggedSpecies = new HashSet<>();
    /** ModelWidget's rotation setters, when this Cobblemon build has them. */
    private static Method setRotationYMethod;
    /**
     * Set on the first rotateWidget call, so the setter lookup runs once even when it finds
     * nothing.
     */
    private static boolean rotationLookedUp;
    private static Method getRotationVectorMethod;

    /**
     * True while either path is still usable; false only after both have failed.
     */
    static boolean available() { return !widgetBroken || !drawFailed; }

    /**
     * Resolves the species under the cobblemon namespace; a name that does not parse gives null.
     */
    static Species findSpecies(String species) {
        class_2960 id = class_2960.method_12829("cobblemon:" + species);
        return id == null ? null : PokemonSpecies.INSTANCE.getByIdentifier(id);
    }

    /**
     * The selectable style variants for a species, as label -> style aspect id,
     * in catalogue order. Uses the server's list when it has one, otherwise the
     * species' aspect choice feature providers.
     */
    static Map<String, String> styleChoices(Species species) {
        Map<String, String> out = new LinkedHashMap<>();
        CPackets.Data d = CyroVioClient.data;
        List<String> styles = d == null ? null : d.styles().get(species.getResourceIdentifier().method_12832());
        // A server-supplied list takes precedence over the feature providers. putIfAbsent keeps
        // the first id when two ids share a label, so of a_1 and b_1, only a_1 is kept for "Estilo
        // 1".
        if (styles != null) {
            for (String id : styles) out.putIfAbsent(StyleLabels.label(id), id);
            return out;
        }
        try {
            List<?> feats = SpeciesFeatures.getFeaturesFor(species);
            // loggedSpecies.add returns false for a species already seen, which stops repeat
            // dumps.
            if (loggedSpecies.add(species.getName())) {
                StringBuilder classes = new StringBuilder();
                for (var f : feats) classes.append(f.getClass().getSimpleName()).append(" ");
                var assigned = SpeciesFeatureAssignments.getFeatures(species);
                ClientLog.LOG.info("[styles] {}: assigned={} providers=[{}] known={}",
                        species.getName(), assigned, classes.toString().trim(),
                        SpeciesFeatures.getFeatures().size());
            }
            for (var f : feats) {
                // Only aspect-based choice providers contribute, and their aspect ids become the
                // style values.
                if (!(f instanceof ChoiceSpeciesFeatureProvider p)
                        || !p.isAspect()) continue;
                for (String asp : p.getAllAspects()) {
                    out.putIfAbsent(StyleLabels.label(asp), asp);
                }
            }
        } catch (Throwable t) {
            // Any failure keeps whatever was collected so far, possibly nothing, instead of
            // failing the caller.
            ClientLog.LOG.warn("aspect choices unavailable: {}", t.toString());
        }
        return out;
    }

    /**
     * Draws the species model into a region via Cobblemon's {@code ModelWidget}.
     * If that path fails it is disabled and {@link #drawProfile} is used instead.
     * Returns {@code false} when nothing could be drawn.
     */
    static boolean drawPreview(class_332 g, String cacheKey, String species, int x, int y, int w, int h,
                               float delta, float zoom, boolean hovered, boolean shiny, float spin, String style) {
        // Returns false without drawing when either side of the region is under 8 px.
        if (!available() || w < 8 || h < 8) return false;
        Species sp = findSpecies(species);
        if (sp == null) return false;
        FormData form = sp.getStandardForm();
        // A form whose name equals style replaces the standard form, and the last match wins.
        if (style != null) for (FormData f : sp.getForms()) if (f.getName().equals(style)) form = f;
        // Copied, so adding the style and shiny aspects leaves the form's own set untouched.
        Set<String> aspects = new HashSet<>(form.getAspects());
        if (style != null) {
            // style is also looked up as a label key in styleChoices, so "Estilo 1" maps to its
            // aspect id; an unmatched label adds nothing.
            String asp = styleChoices(sp).get(style);
            if (asp != null) aspects.add(asp);
        }
        if (shiny) aspects.add("shiny");
        if (!widgetBroken) {
            try {
                // Without a rotation setter the spin is part of the recipe, so the
                // widget is rebuilt as it turns.
                String key = species + "|" + x + "," + y + "," + w + "," + h + "|" + zoom + "|" + shiny + "|" + style
                        + (setRotationYMethod == null ? "|" + Math.round(spin) : "");
                // cacheKey names the slot, while key describes what is drawn there. A slot whose
                // zoom, shiny flag, style or bounds change gets a new widget.
                class_339 wid = widgetCache.get(cacheKey);
                if (wid == null || !key.equals(widgetKeys.get(cacheKey))) {
                    wid = createWidget(sp, aspects, x, y, w, h, zoom, spin);
                    widgetCache.put(cacheKey, wid);
                    widgetKeys.put(cacheKey, key);
                }
                // Runs after any rebuild, so a freshly built widget also receives the current
                // spin.
                rotateWidget(wid, spin);
                clearDepth(g);
                // Tint the model while hovered.
                if (hovered) RenderSystem.setShaderColor(0.78f, 0.76f, 0.78f, 1f);
                // The far-away mouse position keeps the widget from seeing the real cursor. The
                // finally block restores the shader colour even if rendering throws.
                try { wid.method_25394(g, -10_000, -10_000, delta); if (hovered) g.method_51452(); }
                finally { if (hovered) RenderSystem.setShaderColor(1f, 1f, 1f, 1f); }
                return true;
            } catch (Throwable t) {
                // Disables the widget path for good and falls through to the direct draw below.
                widgetBroken = true;
                widgetCache.clear();
                ClientLog.LOG.warn("Cobblemon ModelWidget preview failed, trying the direct draw call", t);
            }
        }
        clearDepth(g);
        return drawProfile(g, sp.getResourceIdentifier(), aspects, x, y, w, h, delta, zoom, hovered, spin);
    }

    /**
     * Flushes pending draws and clears the depth buffer. Failures are ignored.
     */
    private static void clearDepth(class_332 g) {
        try {
            g.method_51452();
            RenderSystem.clear(256, class_310.field_1703);
        } catch (Throwable ignored) {}
    }

    /**
     * Turns the widget to the given spin through its rotation setters, looked up
     * once. When they are missing or fail, the caller rebuilds the widget instead.
     */
    private static void rotateWidget(class_339 wid, float spin) {
        if (!rotationLookedUp) {
            rotationLookedUp = true;
            try {
                // Looked up on the first widget's runtime class, and later widgets are assumed to
                // share it.
                setRotationYMethod = wid.getClass().getMethod("setRotationY", float.class);
                getRotationVectorMethod = wid.getClass().getMethod("getRotationVector");
            } catch (Throwable t) {
                ClientLog.LOG.warn("ModelWidget.setRotationY not found; rotating by recreating the widget");
            }
        }
        // With no setter, drawPreview's key includes the rounded spin, so turning the model
        // rebuilds the widget instead.
        if (setRotationYMethod == null) return;
        try {
            // Uses the same 325 offset as createWidget, so spin 0 matches a fresh widget and spin
            // 10 gives 335.
            setRotationYMethod.invoke(wid, 325f + spin);
            ((Vector3f) getRotationVectorMethod.invoke(wid)).y = 325f + spin;
        } catch (Throwable t) {
            // Dropping a failing setter switches drawPreview to the spin-bearing key on its next
            // call, which forces a rebuild.
            setRotationYMethod = null;
        }
    }

    /**
     * Builds a Cobblemon {@code ModelWidget} by reflection, filling its
     * constructor parameters by type.
     */
    private static class_339 createWidget(Species species, Set<String> aspects, int x, int y, int w, int h,
                                          float zoom, float spin) throws Exception {
        // Both classes are resolved by name; a missing one throws, and drawPreview then latches
        // widgetBroken.
        Class<?> modelWidget = Class.forName("com.cobblemon.mod.common.client.gui.summary.widgets.ModelWidget");
        Class<?> renderable = Class.forName("com.cobblemon.mod.common.pokemon.RenderablePokemon");

        // Take the (species, aspects, ...) constructor, whatever its arity; the
        // remaining parameters get an empty stack or null.
        Object r = null;
        for (var ctor : renderable.getConstructors()) {
            Class<?>[] ps = ctor.getParameterTypes();
            if (ps.length < 2 || ps[0] != Species.class || !Set.class.isAssignableFrom(ps[1])) continue;
            if (ps[ps.length - 1].getSimpleName().equals("DefaultConstructorMarker")) continue;
            Object[] args = new Object[ps.length];
            args[0] = species;
            args[1] = new HashSet<>(aspects);
            // class_1799 parameters get class_1799.field_8037; all other extra parameters get
            // null.
            for (int i = 2; i < args.length; i++) args[i] = ps[i] == class_1799.class ? class_1799.field_8037 : null;
            r = ctor.newInstance(args);
            break;
        }
        if (r == null) throw new NoSuchMethodException("RenderablePokemon(Species, Set, ...) not found");

        // Sizes are relative to a 66-pixel tall cell.
        float viewSize = 66f;
        // Scale follows region height: h=66 at zoom 1 gives sizeScale 1 and modelScale 2, and
        // h=132 gives 2 and 4.
        float sizeScale = h / viewSize;
        float modelScale = 2f * sizeScale * zoom;

        Constructor<?> ctor = null;
        for (var c : modelWidget.getConstructors()) {
            Class<?>[] ps = c.getParameterTypes();
            // Takes the first constructor with at least five parameters whose fifth is the
            // renderable type.
            if (ps.length < 5 || ps[4] != renderable) continue;
            if (ps[ps.length - 1].getSimpleName().equals("DefaultConstructorMarker")) continue;
            ctor = c;
            break;
        }
        if (ctor == null) throw new NoSuchMethodException("ModelWidget constructor not found");

        Class<?>[] ps = ctor.getParameterTypes();
        float tiltYaw = 325f + spin;
        // Int parameters take x, y, w and h in declaration order, and any later int gets extraInt.
        int[] ints = {x, y, w, h};
        // Float parameters take modelScale and then tiltYaw. A third float runs past the array and
        // ends the widget path.
        float[] floats = {modelScale, tiltYaw};
        int i = 0, f = 0;
        // Shifts with zoom: at h=66, zoom 1 gives 34-43 = -9 and zoom 0.5 gives 12.5.
        double anchor = sizeScale * (34f - 43f * zoom);
        int extraInt = 13;
        Object[] args = new Object[ps.length];
        for (int k = 0; k < ps.length; k++) {
            // Any other parameter type throws, which drawPreview treats as a broken widget path.
            Class<?> t = ps[k];
            if (t == renderable) args[k] = r;
            else if (t == int.class) args[k] = i < ints.length ? ints[i++] : extraInt;
            else if (t == float.class) args[k] = floats[f++];
            else if (t == double.class) args[k] = anchor;
            else if (t == boolean.class) args[k] = false;
            else throw new IllegalStateException("unexpected ModelWidget parameter: " + t);
        }
        return (class_339) ctor.newInstance(args);
    }

    /**
     * Fallback: draws through Cobblemon's {@code drawProfilePokemon}, found by
     * reflection. Disabled for good after the first failure.
     */
    private static boolean drawProfile(class_332 g, class_2960 id, Set<String> aspects, int x, int y, int w, int h,
                                       float delta, float zoom, boolean hovered, float spin) {
        if (drawFailed) return false;
        try {
            // One FloatingState is reused for every fallback draw. Its aspects are replaced on
            // each call, and a failure there is ignored so drawing still goes ahead.
            if (floatingState == null) floatingState = new FloatingState();
            try { floatingState.setCurrentAspects(new HashSet<>(aspects)); } catch (Throwable ignored) {}
            if (profileDrawMethod == null) profileDrawMethod = findDrawProfileMethod();

            float viewSize = 66f;
            float sizeScale = h / viewSize;
            class_4587 ms = g.method_51448();
            ms.method_22903();
            // Positions the model at the region's horizontal centre and 74% down, so x=0, w=100
            // and h=200 give 50 and 148.
            ms.method_22904(x + w / 2.0, y + h * 0.74, 150);
            // A fixed 13° tilt on X, with spin added to a 35° base yaw, so spin 10 gives 45°.
            var quat = new Quaternionf().rotateXYZ((float) Math.toRadians(13), (float) Math.toRadians(35 + spin), 0);
            try {
                // The scale is 13 × h/66 × zoom, so h=66 at zoom 2 gives 26.
                invokeDrawProfile(id, ms, quat, floatingState, delta, 13 * sizeScale * zoom, hovered);
            } finally {
                ms.method_22909();
            }
            return true;
        } catch (Throwable t) {
            drawFailed = true;
            ClientLog.LOG.warn("3D preview disabled (Cobblemon rendering call failed)", t);
            return false;
        }
    }

    private static void invokeDrawProfile(class_2960 id, class_4587 ms, Quaternionf quat,
                                          PosableState state,
                                          float delta, float scale, boolean hovered) throws Exception {
        Class<?>[] ps = profileDrawMethod.getParameterTypes();
        // Parameters are filled by type; the boolean defaults depend on whether
        // the signature has a ProfileTransformType parameter.
        boolean hasTransformType = false;
        for (var t : ps) if (t.getSimpleName().equals("ProfileTransformType")) hasTransformType = true;
        // A signature with ProfileTransformType takes two booleans, both false; otherwise three
        // are used, the first true. Extra boolean parameters run past the array and disable the
        // fallback.
        boolean[] bools = hasTransformType ? new boolean[]{false, false} : new boolean[]{true, false, false};
        // The hover values match the setShaderColor tint used in the widget path.
        final float tintRed = hovered ? 0.78f : 1f;
        final float tintGreen = hovered ? 0.76f : 1f;
        final float tintBlue = hovered ? 0.78f : 1f;
        // Consumed in order: delta, scale, the three tint values, then 1, 0 and 0 for any later
        // float parameters.
        float[] floats = {delta, scale, tintRed, tintGreen, tintBlue, 1f, 0f, 0f};
        int bi = 0, fi = 0;
        Object[] args = new Object[ps.length];
        for (int k = 0; k < ps.length; k++) {
            Class<?> t = ps[k];
            // Only a class_2960 in first position receives the species id; one elsewhere reaches
            // the final throw.
            if (k == 0 && t == class_2960.class) args[k] = id;
            else if (t == class_4587.class) args[k] = ms;
            else if (t == Quaternionf.class) args[k] = quat;
            else if (t == PoseType.class) args[k] = PoseType.PROFILE;
            else if (PosableState.class.isAssignableFrom(t)) args[k] = state;
            else if (t.isEnum()) args[k] = enumValue(t, "PROFILE");
            else if (t == boolean.class) args[k] = bools[bi++];
            else if (t == float.class) args[k] = floats[fi++];
            else if (t == int.class) args[k] = 13;
            else throw new IllegalStateException("unexpected drawProfilePokemon parameter: " + t);
        }
        profileDrawMethod.invoke(null, args);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> t, String name) { return Enum.valueOf((Class) t, name); }

    private static Method findDrawProfileMethod() throws ClassNotFoundException, NoSuchMethodException {
        Class<?> utils = Class.forName("com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt");
        // Returns the first drawProfilePokemon overload whose first parameter is class_2960.
        // getMethods has no fixed order, so with several such overloads the pick is arbitrary.
        for (Method m : utils.getMethods()) {
            if (!m.getName().equals("drawProfilePokemon")) continue;
            Class<?>[] ps = m.getParameterTypes();
            if (ps.length > 0 && ps[0] == class_2960.class) return m;
        }
        throw new NoSuchMethodException("PokemonGuiUtilsKt.drawProfilePokemon(Identifier, ...) not found");
    }
}
