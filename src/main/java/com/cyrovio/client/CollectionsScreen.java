/*
 * The mod's main screen: the collections of the latest snapshot in a list, the current one's skins
 * in a paged grid of model previews, and a detail column for the selected skin. It lays out in the
 * fixed 960x540 space of Modal, scaled and centred in the window, and turns mouse positions into
 * that space before any hit test. An admin controller, when an add-on registered one and the
 * snapshot says admin, draws and hit-tests inside the boxes this screen hands it. A modal, while
 * set, is drawn last and is offered every input first.
 */
package com.cyrovio.client;

import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.cyrovio.net.CPackets;
import com.cyrovio.net.TitleStyle;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Browses the skin collections sent by the server and hosts the optional admin editor.
 */
public class CollectionsScreen extends class_437 implements AdminScreenAccess {
    /** Collection rows in the left column. */
    private static final int LIST_X = 16, LIST_Y = 40, ROW_W = 200, ROW_H = 22, ROW_STEP = 26;
    /** The tile grid: four columns of two rows a page. */
    private static final int COLS = 4, PER_PAGE = 8, GRID_X = 232, GRID_Y = 84, TILE_W = 104, TILE_H = 184, GAP = 8;
    /** Page arrows under the grid. */
    private static final int PAGE_Y = 470, PREV_X = 232, NEXT_X = 644, ARROW_W = 28;
    /** The ball icon in the header. */
    private static final int BALL_X = 240, BALL_Y = 56, BALL_W = 120, BALL_H = 18;
    /** The right column: the detail, or the admin panel. */
    private static final int RIGHT_X = 680, RIGHT_Y = 40, RIGHT_W = 272, RIGHT_H = 492;
    /** Inside the detail: the preview, the Shiny toggle and the form picker. */
    private static final int DETAIL_X = 690, PREVIEW_H = 210, SHINY_Y = 390, PICK_Y = 420, PICK_NEXT_X = 914;
    /** The admin toggle, top right. */
    private static final int TOGGLE_X = 872, TOGGLE_Y = 12, TOGGLE_W = 80, TOGGLE_H = 20;
    /** How long an edit result stays on screen. */
    private static final long MESSAGE_MS = 4000;

    private final AdminController admin;
    private CPackets.Data data;
    /** The stamps last taken from CyroVioClient. */
    private int seenStamp = -1, seenResult;
    private String currentId, selectedId;
    private int page, formIndex;
    private boolean shiny;
    private String message;
    private int messageColor;
    private long messageUntil;
    private Modal modal;
    /** Text queued during a frame, drawn after everything else of it. */
    private final List<Runnable> queued = new ArrayList<>();

    public CollectionsScreen() {
        super(class_2561.method_43470("Colecciones"));
        // A result that came before the screen opened is not shown.
        seenResult = CyroVioClient.resultStamp;
        admin = AdminHooks.attach(this);
        refresh();
    }

    /** Pulls the snapshot when its stamp moved, and takes an edit result not seen yet. */
    private void refresh() {
        if (seenStamp != CyroVioClient.stamp) {
            seenStamp = CyroVioClient.stamp;
            data = CyroVioClient.data;
            // The current collection and the selected skin stay while the snapshot still has them.
            if (currentCollection() == null) {
                currentId = collections().isEmpty() ? null : collections().get(0).id();
                page = 0;
            }
            if (selectedSkinInfo() == null) selectedId = null;
            page = Math.min(page, pages() - 1);
            if (admin != null) admin.dataRefreshed();
        }
        if (seenResult != CyroVioClient.resultStamp) {
            seenResult = CyroVioClient.resultStamp;
            message = CyroVioClient.result.message();
            messageColor = CyroVioClient.result.ok() ? Ui.GOOD : Ui.WARN;
            messageUntil = System.currentTimeMillis() + MESSAGE_MS;
        }
    }

    /** Whether the admin controller takes part: one is attached and the snapshot says admin. */
    private boolean admin() { return admin != null && data != null && data.admin(); }

    private static boolean blank(String s) { return s == null || s.isBlank(); }

    /** The species of a skin id: the part before the first ':'. */
    private static String speciesOf(String skinId) {
        int colon = skinId.indexOf(':');
        return colon < 0 ? skinId : skinId.substring(0, colon);
    }

    private static String caption(CPackets.SkinInfo s) { return blank(s.label()) ? Ui.pretty(speciesOf(s.id())) : s.label(); }

    private boolean owned(CPackets.SkinInfo s) { return data.owned().contains(s.id()); }

    private int pages() {
        CPackets.CollectionInfo c = currentCollection();
        return c == null ? 1 : Math.max(1, (c.skins().size() + PER_PAGE - 1) / PER_PAGE);
    }

    private List<CPackets.SkinInfo> pageSkins(CPackets.CollectionInfo c) {
        return c.skins().subList(page * PER_PAGE, Math.min(c.skins().size(), (page + 1) * PER_PAGE));
    }

    private static int tileX(int i) { return GRID_X + (i % COLS) * (TILE_W + GAP); }

    private static int tileY(int i) { return GRID_Y + (i / COLS) * (TILE_H + GAP); }

    private int newCollectionY() { return LIST_Y + collections().size() * ROW_STEP + 4; }

    private void turnPage(int step) { page = Math.max(0, Math.min(pages() - 1, page + step)); }

    /** The layout's scale in the window, and its position in layout space. */
    private float scale() { return Math.min(field_22789 / (float) Modal.VW, field_22790 / (float) Modal.VH); }

    private int layoutX(double mouseX) { return (int) Math.floor((mouseX - (field_22789 - Modal.VW * scale()) / 2) / scale()); }

    private int layoutY(double mouseY) { return (int) Math.floor((mouseY - (field_22790 - Modal.VH * scale()) / 2) / scale()); }

    private void dropDoneModal() { if (modal != null && modal.done) modal = null; }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        refresh();
        dropDoneModal();
        int mx = layoutX(mouseX), my = layoutY(mouseY);
        long now = System.currentTimeMillis();
        float s = scale();
        g.method_51448().method_22903();
        g.method_51448().method_46416((field_22789 - Modal.VW * s) / 2, (field_22790 - Modal.VH * s) / 2, 0);
        g.method_51448().method_22905(s, s, 1);

        Ui.box(g, 0, 0, Modal.VW, Modal.VH, Ui.BG, Ui.BORDER);
        drawList(g, mx, my);
        CPackets.CollectionInfo c = currentCollection();
        if (c != null) {
            drawHeader(g, c, now);
            drawTiles(g, c, mx, my, delta);
        }
        Ui.box(g, RIGHT_X, RIGHT_Y, RIGHT_W, RIGHT_H, Ui.PANEL, Ui.BORDER);
        CPackets.SkinInfo selected = selectedSkinInfo();
        if (admin() && admin.isOn()) {
            admin.drawPanel(g, RIGHT_X, RIGHT_Y, RIGHT_W, RIGHT_H, mx, my, page, pages());
            admin.drawNewCollectionButton(g, LIST_X, newCollectionY(), ROW_W, ROW_H);
        } else if (selected != null) {
            drawDetail(g, selected, mx, my, delta, now);
        } else {
            Ui.textCentered(g, "Selecciona una skin", RIGHT_X + RIGHT_W / 2, 280, Ui.MUTED);
        }
        if (admin()) admin.drawToggle(g, TOGGLE_X, TOGGLE_Y, TOGGLE_W, TOGGLE_H, mx, my);
        if (message != null && now < messageUntil) Ui.textCentered(g, message, GRID_X + 220, 508, messageColor);
        if (modal != null) {
            g.method_25294(0, 0, Modal.VW, Modal.VH, 0xA0000000);
            modal.render(g, mx, my);
        }
        for (Runnable r : queued) r.run();
        queued.clear();
        g.method_51448().method_22909();
    }

    private void drawList(class_332 g, int mx, int my) {
        Ui.box(g, 8, 8, 216, 524, Ui.PANEL, Ui.BORDER);
        Ui.text(g, "Colecciones", LIST_X + 4, 20, Ui.TEXT);
        List<CPackets.CollectionInfo> cs = collections();
        for (int i = 0; i < cs.size(); i++) {
            int y = LIST_Y + i * ROW_STEP;
            boolean current = cs.get(i).id().equals(currentId);
            boolean hover = Ui.in(mx, my, LIST_X, y, ROW_W, ROW_H);
            Ui.box(g, LIST_X, y, ROW_W, ROW_H, current ? Ui.ACCENT_DARK : hover ? Ui.PANEL2 : Ui.PANEL,
                    current ? Ui.ACCENT : Ui.BORDER);
            Ui.text(g, Ui.fit(cs.get(i).name(), ROW_W - 12), LIST_X + 6, y + 7, Ui.TEXT);
        }
    }

    private void drawHeader(class_332 g, CPackets.CollectionInfo c, long now) {
        String title = blank(c.title()) ? c.name() : c.title();
        String style = TitleStyle.normalize(c.titleColor());
        // An invalid colour text counts as none, which is gold.
        if (style == null) style = "";
        int x = 240;
        for (int i = 0; i < title.length(); i++) {
            String ch = title.substring(i, i + 1);
            int color = TitleStyle.colorAt(style, i, title.length(), now);
            // The glow is a darker, half transparent copy one pixel behind.
            if (c.titleGlow()) Ui.title(g, ch, x + 1, 17, 0x80000000 | (color >> 1 & 0x7F7F7F));
            Ui.title(g, ch, x, 16, 0xFF000000 | color);
            x += 2 * Ui.tr().method_1727(ch);
        }
        Ui.text(g, Ui.fit(c.description(), 424), 240, 40, Ui.MUTED);
        Ui.box(g, BALL_X, BALL_Y, BALL_W, BALL_H, Ui.PANEL2, Ui.BORDER);
        Ui.textCentered(g, Ui.fit(Ui.pretty(c.ball()), BALL_W - 6), BALL_X + BALL_W / 2, BALL_Y + 5, Ui.TEXT);
        long owned = c.skins().stream().filter(this::owned).count();
        Ui.textRight(g, owned + "/" + c.skins().size(), GRID_X + 432, BALL_Y + 5, Ui.MUTED);
    }

    private void drawTiles(class_332 g, CPackets.CollectionInfo c, int mx, int my, float delta) {
        List<CPackets.SkinInfo> skins = pageSkins(c);
        for (int i = 0; i < skins.size(); i++) {
            CPackets.SkinInfo s = skins.get(i);
            int x = tileX(i), y = tileY(i);
            boolean hover = Ui.in(mx, my, x, y, TILE_W, TILE_H);
            int border = admin() && admin.isPicked(s.id()) ? Ui.ACCENT : s.id().equals(selectedId) ? Ui.BORDER_HI : Ui.BORDER;
            Ui.box(g, x, y, TILE_W, TILE_H, hover ? Ui.PANEL2 : Ui.PANEL, border);
            String species = speciesOf(s.id());
            if (!ModelPreview.drawPreview(g, "tile" + i, species, x + 4, y + 4, TILE_W - 8, TILE_H - 26, delta, 1f,
                    hover, false, 0f, s.label())) {
                Ui.textCentered(g, Ui.fit(Ui.pretty(species), TILE_W - 8), x + TILE_W / 2, y + TILE_H / 2 - 12, Ui.MUTED);
            }
            Ui.textCentered(g, Ui.fit(caption(s), TILE_W - 8), x + TILE_W / 2, y + TILE_H - 16, Ui.TEXT);
            // Owned skins get a green corner mark; the others are dimmed.
            if (owned(s)) g.method_25294(x + TILE_W - 10, y + 4, x + TILE_W - 4, y + 10, Ui.GOOD);
            else g.method_25294(x + 1, y + 1, x + TILE_W - 1, y + TILE_H - 1, 0x80000000);
        }
        Ui.button(g, PREV_X, PAGE_Y, ARROW_W, 22, "<", Ui.in(mx, my, PREV_X, PAGE_Y, ARROW_W, 22), page > 0);
        Ui.textCentered(g, (page + 1) + "/" + pages(), GRID_X + 220, PAGE_Y + 7, Ui.TEXT);
        Ui.button(g, NEXT_X, PAGE_Y, ARROW_W, 22, ">", Ui.in(mx, my, NEXT_X, PAGE_Y, ARROW_W, 22), page < pages() - 1);
    }

    private void drawDetail(class_332 g, CPackets.SkinInfo s, int mx, int my, float delta, long now) {
        String species = speciesOf(s.id());
        List<String> forms = formsOf(species);
        String style = formIndex < forms.size() ? forms.get(formIndex) : null;
        int w = RIGHT_W - 20;
        // One turn every nine seconds.
        float spin = (now % 9000) / 25f;
        if (!ModelPreview.drawPreview(g, "detail", species, DETAIL_X, RIGHT_Y + 10, w, PREVIEW_H, delta, 1f, false,
                shiny, spin, style)) {
            Ui.textCentered(g, Ui.pretty(species), DETAIL_X + w / 2, RIGHT_Y + 10 + PREVIEW_H / 2, Ui.MUTED);
        }
        Ui.text(g, Ui.fit(caption(s), w), DETAIL_X, 268, Ui.TEXT);
        Ui.text(g, Ui.fit(s.note(), w), DETAIL_X, 284, Ui.MUTED);
        Ui.text(g, "Año: " + s.year(), DETAIL_X, 300, Ui.TEXT);
        Ui.text(g, Ui.fit("Grupo: " + s.group(), w), DETAIL_X, 316, Ui.TEXT);
        if (s.raid()) {
            Ui.box(g, DETAIL_X, 330, 40, 16, Ui.ACCENT_DARK, Ui.ACCENT);
            Ui.textCentered(g, "Raid", DETAIL_X + 20, 334, Ui.TEXT);
        }
        Ui.text(g, Ui.fit("Ball: " + Ui.pretty(ballOf(species)), w), DETAIL_X, 352, Ui.TEXT);
        Ui.text(g, owned(s) ? "Obtenida" : "No obtenida", DETAIL_X, 368, owned(s) ? Ui.GOOD : Ui.MUTED);
        Ui.button(g, DETAIL_X, SHINY_Y, w, 22, "Shiny: " + (shiny ? "Sí" : "No"), Ui.in(mx, my, DETAIL_X, SHINY_Y, w, 22), true);
        Ui.button(g, DETAIL_X, PICK_Y, ARROW_W, 22, "<", Ui.in(mx, my, DETAIL_X, PICK_Y, ARROW_W, 22), forms.size() > 1);
        Ui.textCentered(g, Ui.fit(style == null ? "" : style, w - 2 * ARROW_W - 8), DETAIL_X + w / 2, PICK_Y + 7, Ui.TEXT);
        Ui.button(g, PICK_NEXT_X, PICK_Y, ARROW_W, 22, ">", Ui.in(mx, my, PICK_NEXT_X, PICK_Y, ARROW_W, 22), forms.size() > 1);
    }

    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        int mx = layoutX(mouseX), my = layoutY(mouseY);
        if (modal != null) {
            boolean used = modal.click(mx, my, button);
            dropDoneModal();
            if (used) return true;
        }
        if (admin()) {
            if (admin.clickToggle(mx, my, TOGGLE_X, TOGGLE_Y, TOGGLE_W, TOGGLE_H)) return true;
            if (admin.isOn() && (admin.clickNewCollectionButton(mx, my, LIST_X, newCollectionY())
                    || admin.clickPanel(mx, my, RIGHT_X, RIGHT_Y, RIGHT_W, RIGHT_H, page, pages()))) return true;
        }
        List<CPackets.CollectionInfo> cs = collections();
        for (int i = 0; i < cs.size(); i++) {
            if (Ui.in(mx, my, LIST_X, LIST_Y + i * ROW_STEP, ROW_W, ROW_H)) {
                currentId = cs.get(i).id();
                page = 0;
                selectedId = null;
                return true;
            }
        }
        CPackets.CollectionInfo c = currentCollection();
        if (c == null) return false;
        if (admin() && admin.clickBallIcon(mx, my, BALL_X, BALL_Y, BALL_W, BALL_H)) return true;
        List<CPackets.SkinInfo> skins = pageSkins(c);
        for (int i = 0; i < skins.size(); i++) {
            if (!Ui.in(mx, my, tileX(i), tileY(i), TILE_W, TILE_H)) continue;
            String id = skins.get(i).id();
            // The controller may take the click; otherwise it selects the skin, or deselects it.
            if (admin() && admin.handleTileClick(id)) return true;
            if (id.equals(selectedId)) {
                selectedId = null;
            } else {
                selectedId = id;
                formIndex = 0;
            }
            return true;
        }
        if (Ui.in(mx, my, PREV_X, PAGE_Y, ARROW_W, 22)) turnPage(-1);
        else if (Ui.in(mx, my, NEXT_X, PAGE_Y, ARROW_W, 22)) turnPage(1);
        else return clickDetail(mx, my);
        return true;
    }

    /** The Shiny toggle and the form picker, while the detail is shown. */
    private boolean clickDetail(int mx, int my) {
        CPackets.SkinInfo s = selectedSkinInfo();
        if (s == null || admin() && admin.isOn()) return false;
        if (Ui.in(mx, my, DETAIL_X, SHINY_Y, RIGHT_W - 20, 22)) {
            shiny = !shiny;
            return true;
        }
        int step = Ui.in(mx, my, DETAIL_X, PICK_Y, ARROW_W, 22) ? -1 : Ui.in(mx, my, PICK_NEXT_X, PICK_Y, ARROW_W, 22) ? 1 : 0;
        List<String> forms = formsOf(speciesOf(s.id()));
        if (step == 0 || forms.isEmpty()) return false;
        formIndex = Math.floorMod(formIndex + step, forms.size());
        return true;
    }

    @Override public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        if (modal != null) {
            boolean used = modal.scroll(layoutX(mouseX), layoutY(mouseY), vertical);
            dropDoneModal();
            if (used) return true;
        }
        // Turning the wheel up goes back a page.
        turnPage(vertical > 0 ? -1 : vertical < 0 ? 1 : 0);
        return true;
    }

    @Override public boolean method_25404(int key, int scan, int mods) {
        if (modal != null) {
            boolean used = modal.key(key, scan, mods);
            dropDoneModal();
            if (used) return true;
        }
        return super.method_25404(key, scan, mods);
    }

    @Override public boolean method_25400(char chr, int mods) {
        boolean used = modal != null && modal.chr(chr, mods);
        dropDoneModal();
        return used;
    }

    @Override public boolean method_25421() { return false; }

    @Override public List<CPackets.CollectionInfo> collections() { return data == null ? List.of() : data.collections(); }

    @Override public List<String> balls() { return data == null ? List.of() : data.balls(); }

    @Override public CPackets.CollectionInfo currentCollection() {
        for (CPackets.CollectionInfo c : collections()) if (c.id().equals(currentId)) return c;
        return null;
    }

    /** The skin with this id in the current collection, or null. */
    private CPackets.SkinInfo skin(String id) {
        CPackets.CollectionInfo c = currentCollection();
        if (c != null) for (CPackets.SkinInfo s : c.skins()) if (s.id().equals(id)) return s;
        return null;
    }

    @Override public CPackets.SkinInfo selectedSkinInfo() { return selectedId == null ? null : skin(selectedId); }

    /** The selected skin when it is of this species, else the collection's first skin of it. */
    @Override public String activeSkinId(String speciesId) {
        if (selectedId != null && speciesOf(selectedId).equals(speciesId)) return selectedId;
        CPackets.CollectionInfo c = currentCollection();
        if (c != null) for (CPackets.SkinInfo s : c.skins()) if (speciesOf(s.id()).equals(speciesId)) return s.id();
        return null;
    }

    /** The species' form names, standard form first, then its style labels. */
    @Override public List<String> formsOf(String slot) {
        List<String> out = new ArrayList<>();
        Species sp = ModelPreview.findSpecies(slot);
        if (sp == null) return out;
        out.add(sp.getStandardForm().getName());
        for (FormData f : sp.getForms()) out.add(f.getName());
        out.addAll(ModelPreview.styleChoices(sp).keySet());
        return out;
    }

    @Override public int formIndex() { return formIndex; }

    @Override public String hideableLabel(String part) { return blank(part) ? null : Ui.pretty(part); }

    @Override public List<String> xyzChoices(String slot) {
        Species sp = ModelPreview.findSpecies(slot);
        return sp == null ? List.of() : new ArrayList<>(ModelPreview.styleChoices(sp).values());
    }

    /** The active skin's ball, else the current collection's. */
    @Override public String ballOf(String speciesId) {
        String id = activeSkinId(speciesId);
        CPackets.SkinInfo s = id == null ? null : skin(id);
        if (s != null && !blank(s.ball())) return s.ball();
        CPackets.CollectionInfo c = currentCollection();
        return c == null ? null : c.ball();
    }

    @Override public void setModal(Modal m) { modal = m; }

    @Override public void queueCenteredText(class_332 g, String text, int x, int y, int color) {
        queued.add(() -> Ui.textCentered(g, text, x, y, color));
    }

    @Override public void deselectSkin() { selectedId = null; }

    @Override public void send(String op, String speciesId, String formId, String skinId, String value, String frosted,
                               boolean enabled) {
        ClientPlayNetworking.send(new CPackets.Edit(op, speciesId, formId, skinId, value, frosted, enabled));
    }
}
