/*
 * Shows one option at a time on a full-screen canvas, as a carousel of commands and choice groups
 * where left and right move the focus and wrap at both ends. Up, down or fire then runs the
 * focused command, which means notifying the listener and switching to its target screen, or steps
 * the focused choice group's selection and stores it. Items and targets are parallel vectors
 * sharing one index, and activeChoice mirrors whether the focused item is a choice group so paint
 * and keyPressed pick the right branch. Each choice group's selected index persists as a one-byte
 * record in the "options" record store, so groups must be added in the same order on every run to
 * find their record again.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * This class provides a screen to let the user setup all settings
 * needed for the game. All settings are saved in an internal record
 * store inside this class.
 */

public final class OptionsScreen extends BufferedScreen {
    public Display display = null;
    public Image backgroundImage = null;
    public int textColor, accentColor, backColor;
    /**
     * Null when the store could not be opened; loading and saving then do nothing.
     */
    public RecordStore optionsStore = null;
    public final Font largeFont = Font.getFont(Font.FACE_PROPORTIONAL,
        Font.STYLE_BOLD, Font.SIZE_LARGE),
        mediumFont = Font.getFont(Font.FACE_PROPORTIONAL,
        Font.STYLE_BOLD, Font.SIZE_MEDIUM),
        smallFont = Font.getFont(Font.FACE_PROPORTIONAL,
        Font.STYLE_BOLD, Font.SIZE_SMALL);

    /**
     * itemCount equals the size of both vectors; choiceGroupCount numbers choice groups from 1 and
     * doubles as their record ID.
     */
    public int itemCount = 0, choiceGroupCount = 0;
    public int focusIndex = 0;
    /**
     * At the same index as each item, targets holds the Displayable shown after a command,
     * possibly null, or the Integer record ID of a choice group.
     */
    public Vector items = new Vector(4), targets = new Vector(4);
    public CommandListener commandListener = null;
    /**
     * The focused item when it is a choice group, else null; paint casts the focused item to
     * Command whenever this is null.
     */
    public ChoiceGroup activeChoice = null;

    public OptionsScreen (Display display, int textColor) {
        // Defaults to a white accent on a black background.
        this(display, textColor, 0xffffff, 0x000000);
    }

    /**
     * Creates a new OptionsScreen based on the given Display, text color,
     * accent color for emphasis and line drawing and a screen background
     * color.
     *
     *
     * @param display
     * @param textColor
     * @param accentColor
     * @param backColor
     */
    private OptionsScreen (Display display, int textColor, int accentColor,
                    int backColor) {
        super(true);
        this.display = display;
        this.textColor = textColor;
        this.accentColor = accentColor;
        this.backColor = backColor;

        try {
            // Creates the store on first use; if opening fails the field stays null.
            optionsStore = RecordStore.openRecordStore("options", true);
        }
        catch (Exception e) {
            // ignore it
        }
    }

    public final void setBackground (Image img) {
        // A null image keeps the previous background; otherwise the image is scaled once to the
        // canvas size.
        if (img!=null)
            backgroundImage = ImageScaler.scale(img,
                            canvas.getWidth(), canvas.getHeight());
    }

    /**
     * Appends a command without moving the focus; nextScreen may be null so that only the listener
     * runs.
     */
    public final void addCommand (Command cmd, Displayable nextScreen) {
        items.insertElementAt(cmd, itemCount);
        targets.insertElementAt(nextScreen, itemCount++);
        canvas.repaint();
    }

    public final void addChoiceGroup (ChoiceGroup gr) {
        // A choice group added at the focus is active before any key press, as paint expects.
        if (itemCount==focusIndex)
            activeChoice = gr;
        items.insertElementAt(gr, itemCount);
        // Record IDs in a new record store begin at 1, so the first group maps to record 1, the
        // second to record 2, and so on.
        targets.insertElementAt(new Integer(++choiceGroupCount), itemCount++);
        // A stored selection replaces the group's current one as soon as the group is added.
        loadSelection(gr, new Integer(choiceGroupCount));
        canvas.repaint();
    }

    private void loadSelection (ChoiceGroup gr, Integer index) {
        if (optionsStore==null)
            return;
        try {
            // Uses the record's first byte as the index; a missing record or an out-of-range index
            // throws and is swallowed, leaving the selection unchanged.
            gr.setSelectedIndex(optionsStore.getRecord(index.intValue())[0],
                            true);
        } catch (Exception e) { }
    }

    private void saveSelection (ChoiceGroup gr, Integer index) {
        if (optionsStore==null)
            return;
        try {
            int idx = gr.getSelectedIndex();
            byte[] rms = new byte[1];
            rms[0] = (byte) idx;
            // Pads the store until record ID index exists, e.g. saving group 3 into a store
            // holding one record adds records 2 and 3, then setRecord overwrites 3.
            while (optionsStore.getNumRecords()<index.intValue())
                optionsStore.addRecord(rms, 0, rms.length);
            optionsStore.setRecord(index.intValue(), rms, 0, rms.length);
        } catch (Exception e) { }
    }

    public final void paint(Graphics g) {
        if (backgroundImage!=null)
            g.drawImage(backgroundImage, canvas.getWidth()/2,
                            canvas.getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);
        else {
            // clear screen
            g.setColor(backColor);
            g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        }

        // While the list is empty only the background is drawn.
        if (focusIndex<itemCount) {
            String focusedEntry = null;
            Command c = null;
            if (activeChoice==null) {
                c = (Command) items.elementAt(focusIndex);
                focusedEntry = c.getLabel();
            } else
                focusedEntry = activeChoice.getLabel();

            final int x = canvas.getWidth()/2;
            final int y = canvas.getHeight()/2;

            // draw shadow
            g.setColor(backColor);
            // Each side marker is a 60-degree pie slice of radius 10 centred on the screen edge at
            // mid-height and pointing inward; its shadow is offset 2 pixels right and 1 down.
            g.fillArc(-8, y-9, 20, 20, -30, 60);
            g.fillArc(canvas.getWidth()-8, y-9, 20, 20, 180-30, 60);
            // draw side markers
            g.setColor(accentColor);
            g.fillArc(-10, y-10, 20, 20, -30, 60);
            g.fillArc(canvas.getWidth()-10, y-10, 20, 20, 180-30, 60);

            // draw name
            drawCenteredText(g, focusedEntry, x, y, canvas.getWidth()-50,
                            largeFont, textColor);
            // A choice group's current selection is drawn one large-font line below its label.
            if (activeChoice!=null)
                drawCenteredText(g, activeChoice.getString(activeChoice.getSelectedIndex()),
                                x, y+largeFont.getHeight(), canvas.getWidth()-20,
                                mediumFont, textColor);

            // draw type explanation
            String explainText = "";
            if (activeChoice==null)
                explainText = "Press '" + canvas.getKeyName(canvas.getKeyCode(Canvas.FIRE)) + "'";
            else
                explainText = "Press '"
                            + canvas.getKeyName(canvas.getKeyCode(Canvas.UP))
                            + "'/'"
                            + canvas.getKeyName(canvas.getKeyCode(Canvas.DOWN))
                            + "'";

            // Centres the hint so that its bottom sits about 2 pixels above the lower screen edge.
            drawCenteredText(g, explainText, x, canvas.getHeight()-smallFont.getHeight()/2-2,
                            canvas.getWidth()-20, smallFont, accentColor);
        }
    }

    /**
     * Centres text vertically on y, drawing a background-coloured shadow 2 pixels right and 1 down
     * before the text itself.
     */
    private void drawCenteredText (Graphics g, String text, int x, int y, int width,
                    Font font, int color) {

        // With width 190, text 220 pixels wide in the large font but 180 in the medium font is
        // drawn medium; if medium is not strictly narrower than width, small is used even when it
        // still overflows.
        if (font.stringWidth(text)>width)
            font = (mediumFont.stringWidth(text)<width
                    ? mediumFont : smallFont);

        g.setFont(font);

        g.setColor(backColor);
        g.drawString(text, x+2, y-font.getHeight()/2+1,
                        Graphics.TOP|Graphics.HCENTER);
        g.setColor(color);
        g.drawString(text, x, y-font.getHeight()/2,
                        Graphics.TOP|Graphics.HCENTER);
    }

    public final void keyPressed(int keyCode) {
        // Only game actions are handled; any other key just refreshes activeChoice below.
        switch (canvas.getGameAction(keyCode)) {
            case Canvas.RIGHT:
                focusIndex++;
                // Focus wraps: with 3 items, RIGHT from index 2 goes to 0 and LEFT from 0 goes to
                // 2.
                if (focusIndex>=itemCount)
                    focusIndex = 0;
                // repaint the screen
                canvas.repaint();
                break;
            case Canvas.LEFT:
                focusIndex--;
                if (focusIndex<0)
                    focusIndex = itemCount-1;
                // repaint the screen
                canvas.repaint();
                break;
            case Canvas.UP: case Canvas.DOWN: case Canvas.FIRE:
                // activate the focused command or cycle the focused choice,
                // and repaint this screen
                if (activeChoice==null) {
                    // The listener runs before the screen switch and receives this canvas as the
                    // displayable.
                    Command c = (Command) items.elementAt(focusIndex);
                    Displayable nextScreen =
                                    (Displayable) targets.elementAt(focusIndex);
                    if (commandListener!=null)
                        commandListener.commandAction(c, canvas);
                    if (nextScreen!=null)
                        display.setCurrent(nextScreen);
                } else {
                    int selectedIndex =
                                    activeChoice.getSelectedIndex();
                    // UP steps back while DOWN and FIRE step forward, wrapping: in a 3-entry
                    // group, DOWN from entry 2 selects entry 0.
                    if (canvas.getGameAction(keyCode)==Canvas.UP) {
                        selectedIndex--;
                        if (selectedIndex<0)
                            selectedIndex = activeChoice.size()-1;
                    } else {
                        selectedIndex++;
                        if (selectedIndex>=activeChoice.size())
                            selectedIndex = 0;
                    }
                    activeChoice.setSelectedIndex(selectedIndex, true);
                    // For a choice group, the Integer kept in targets is its record ID.
                    saveSelection(activeChoice,
                                    (Integer) targets.elementAt(focusIndex));
                    if (commandListener!=null)
                        commandListener.commandAction(null, canvas);
                    canvas.repaint();
                }
                break;
        }

        // track whether the focused item is a choice group
        Object o = items.elementAt(focusIndex);
        // Compares the exact runtime class name, then sets activeChoice for the newly focused item
        // so the next paint and key press take the right branch.
        if (o.getClass().getName().equals("javax.microedition.lcdui.ChoiceGroup"))
            activeChoice = (ChoiceGroup) o;
        else
            activeChoice = null;
    }
}
