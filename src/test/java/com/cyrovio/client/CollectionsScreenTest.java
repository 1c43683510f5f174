/*
 * Drives CollectionsScreen end to end through the stub launcher. Each test starts a stub server on
 * a snapshot file, presses the open key, then feeds click, scroll and key commands at layout
 * points. It reads the results back through the screen's accessors and the texts of a drawn frame.
 * A new snapshot or edit result reaches the screen only when a frame runs its refresh, so some
 * tests call shown() before asserting. A recording AdminController, registered through AdminHooks,
 * shows which inputs an admin add-on receives.
 */
package com.cyrovio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrovio.net.CPackets;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.GameServer;
import stubs.Launcher;

class CollectionsScreenTest {
    /** Points on the 960x540 layout. */
    static final String CLASICOS = "click 116 77", VERANO = "click 116 51", TILE_0 = "click 284 176", TILE_1 = "click 396 176",
            NEXT_PAGE = "click 658 481", SHINY = "click 816 401", NEXT_FORM = "click 928 431", TOGGLE = "click 900 20";
    GameServer server;

    CollectionsScreen open(Path snapshot) throws Exception {
        server = Launcher.start(snapshot);
        Launcher.run(CyroVioClientTest.OPEN);
        return (CollectionsScreen) class_310.method_1551().field_1755;
    }

    static void run(String... commands) throws Exception {
        for (String c : commands) Launcher.run(c);
    }

    /**
     * Sometimes called only so that a frame is drawn, since drawing is what runs the screen's
     * refresh.
     */
    static List<String> shown() { return Launcher.frame().texts; }

    @Test void choosingACollectionAndSelectingASkinSurviveANewSnapshot() throws Exception {
        CollectionsScreen s = open(CyroVioClientTest.SNAPSHOT);
        run(CLASICOS);
        assertEquals("clasicos", s.currentCollection().id());
        run(TILE_1);
        assertEquals("charmander", s.selectedSkinInfo().id());
        // The new snapshot is taken only when the next frame is drawn, and that refresh must keep
        // both ids because they are still in the snapshot.
        server.sendSnapshot();
        shown();
        assertEquals("clasicos", s.currentCollection().id());
        assertEquals("charmander", s.selectedSkinInfo().id());
        // Clicking the selected tile again clears the selection.
        run(TILE_1);
        assertNull(s.selectedSkinInfo());
    }

    @Test void arrowsAndWheelTurnPagesAndStopAtTheEnds() throws Exception {
        open(CyroVioClientTest.SNAPSHOT);
        // The second click hits the clamp at pages() - 1, so the label stays at 2/2; in the same
        // way, two wheel steps up stop at 1/2.
        run(NEXT_PAGE, NEXT_PAGE);
        assertTrue(shown().contains("2/2"));
        run("scroll 400 300 1", "scroll 400 300 1");
        assertTrue(shown().contains("1/2"));
        run("scroll 400 300 -1");
        assertTrue(shown().contains("2/2"));
    }

    @Test void pickerAndShinyReachTheDetailPreview() throws Exception {
        CollectionsScreen s = open(CyroVioClientTest.SNAPSHOT);
        run(CLASICOS, TILE_1);
        assertEquals(List.of("Normal", "Estilo 1", "Estilo 2"), s.formsOf("charmander"));
        assertFalse(shown().contains("charmander_flama_1"));
        // Index 1 picks "Estilo 1", which the detail preview draws as its style id, together with
        // the shiny mark.
        run(NEXT_FORM, SHINY);
        assertEquals(1, s.formIndex());
        assertTrue(shown().containsAll(List.of("charmander_flama_1", "shiny")));
        // Two more steps wrap through floorMod over the three forms: 1 → 2 → 0.
        run(NEXT_FORM, NEXT_FORM);
        assertEquals(0, s.formIndex());
    }

    @Test void onlyAnEditResultAfterOpeningIsShown() throws Exception {
        CollectionsScreen s = open(CyroVioClientTest.SNAPSHOT);
        s.send("before", "", "", "", "", "", false);
        // The refused "before" result moved resultStamp before this screen existed, and the
        // constructor takes that stamp as already seen.
        s = open(CyroVioClientTest.SNAPSHOT);
        assertFalse(shown().contains("Sin permiso: before"));
        s.send("after", "", "", "", "", "", false);
        assertTrue(shown().contains("Sin permiso: after"));
    }

    /** Records what the screen routes to it, as an admin add-on's controller would receive it. */
    static class Controller implements AdminController {
        /**
         * ArrayList.add returns true, so a boolean method that ends in an add also claims the
         * input it records.
         */
        final List<String> calls = new ArrayList<>();
        @Override public boolean isOn() { return true; }
        @Override public void dataRefreshed() {}
        @Override public boolean isPicked(String skinId) { return false; }
        @Override public void drawToggle(class_332 g, int x, int y, int w, int h, int mouseX, int mouseY) {}
        @Override public boolean clickToggle(int mouseX, int mouseY, int x, int y, int w, int h) {
            return Ui.in(mouseX, mouseY, x, y, w, h) && calls.add("toggle");
        }
        @Override public void drawNewCollectionButton(class_332 g, int x, int y, int w, int h) {}
        @Override public boolean clickNewCollectionButton(int mouseX, int mouseY, int x, int y) { return false; }
        @Override public void drawPanel(class_332 g, int x, int y, int w, int h, int mouseX, int mouseY, int page, int pages) {
            // Page is zero based, so "1 of 2" means the second of two pages.
            calls.add("panel " + page + " of " + pages);
        }
        @Override public boolean clickPanel(int mouseX, int mouseY, int x, int y, int w, int h, int page, int pages) { return false; }
        @Override public boolean clickBallIcon(int mouseX, int mouseY, int x, int y, int w, int h) { return false; }
        /**
         * Claiming every tile click keeps the screen from selecting the tile, which the null
         * selection below confirms.
         */
        @Override public boolean handleTileClick(String skinId) { return calls.add("tile " + skinId); }
    }

    @Test void theAdminControllerTakesPartOnlyWithTheAdminFlag(@TempDir Path dir) throws Exception {
        Controller controller = new Controller();
        AdminHooks.register(access -> controller);
        try {
            Path admin = dir.resolve("admin.json");
            // A copy of the snapshot with the admin flag set, because the screen consults the
            // controller only when the snapshot says admin.
            Files.writeString(admin, Files.readString(CyroVioClientTest.SNAPSHOT).replace("\"admin\": false", "\"admin\": true"));
            CollectionsScreen s = open(admin);
            // NEXT_PAGE passes the controller's panel and new-collection checks, which both return
            // false here, and reaches the page arrow.
            run(TOGGLE, TILE_0, NEXT_PAGE);
            assertNull(s.selectedSkinInfo());
            shown();
            assertEquals(List.of("toggle", "tile pikachu", "panel 1 of 2"), controller.calls);
            s.send("rename", "pikachu", "Normal", "pikachu", "Pika", "no", true);
            assertEquals(new CPackets.Edit("rename", "pikachu", "Normal", "pikachu", "Pika", "no", true),
                    server.received.get(server.received.size() - 1));

            controller.calls.clear();
            // Without the flag the same clicks never reach the controller, and the tile click
            // selects as usual.
            s = open(CyroVioClientTest.SNAPSHOT);
            run(TOGGLE, TILE_0);
            shown();
            assertEquals(List.of(), controller.calls);
            assertEquals("pikachu", s.selectedSkinInfo().id());
        } finally {
            AdminHooks.register(null);
        }
    }

    @Test void aModalTakesInputUntilDoneAndEscapeThenCloses() throws Exception {
        CollectionsScreen s = open(CyroVioClientTest.SNAPSHOT);
        List<String> got = new ArrayList<>();
        // The click records the layout point and returns true, so the tile underneath stays
        // unselected.
        s.setModal(new Modal() {
            @Override public void render(class_332 g, int mouseX, int mouseY) {}
            @Override public boolean click(int mouseX, int mouseY, int button) { return got.add(mouseX + "," + mouseY); }
        });
        run(TILE_0);
        assertNull(s.selectedSkinInfo());
        // Key 256 is GLFW's Escape. The modal takes the first press and the screen stays open.
        // Afterwards clicks reach the screen again, and got keeps only the earlier click.
        assertEquals("CollectionsScreen", Launcher.run("press 256"));
        run(TILE_0);
        assertEquals(List.of("284,176"), got);
        assertEquals("pikachu", s.selectedSkinInfo().id());
        // With no modal set, Escape falls through to the base screen and closes it.
        assertEquals("none", Launcher.run("press 256"));
    }
}
