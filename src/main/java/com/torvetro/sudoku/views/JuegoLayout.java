/*
 * Arranges the game screen: a toolbar, an optional timer row, a bottom banner ad, the square board
 * and three button panels, placed differently in portrait and landscape. Each panel layout is
 * inflated twice. One copy stays detached as a sizing template, and the children of the second
 * copy are moved into this layout and linked to their template twins through their tags. onLayout
 * first places the templates in the panel rectangles, then alignGroup copies each template child's
 * size and position onto its linked child. setGroupVisibility shows or hides the linked children
 * of one panel.
 */
package com.torvetro.sudoku.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torvetro.sudoku.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class JuegoLayout extends ViewGroup {
    private Toolbar toolbar;
    private TableroViewJuego tablero;
    private AdView banner;
    private ViewGroup opciones;
    private ViewGroup teclado;
    private ViewGroup candidatos;
    private TextView timer;
    private int sideMargin; // Separación del tablero de los laterales
    /**
     * Read once in initState and never reread, so a new orientation applies only when a new
     * JuegoLayout is built.
     */
    private boolean portrait;
    /**
     * Holds the children moved into this layout, in their original order. Each one's tag holds its
     * template twin.
     */
    private ArrayList<View> candidatosViews;
    private ArrayList<View> opcionesViews;
    private ArrayList<View> tecladoViews;

    private void initState() {
        int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_teclado);
        minKeyboardHeight = getResources().getDimensionPixelSize(R.dimen.min_alto_teclado);
        // The landscape side panels are six keyboard text sizes wide; for example, a 20 px text
        // size gives a 120 px margin.
        sideMargin = (int) (textSize * 6.f);
        timer = null;
        portrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

        // las listas se tienen que inicializar antes de onFinishInflate()
        candidatosViews = new ArrayList<>();
        opcionesViews = new ArrayList<>();
        tecladoViews = new ArrayList<>();
    }

    /**
     * Each child is measured exactly at its current size and laid out again at its current
     * position, so it gets a layout pass without being moved or resized.
     */
    private void remeasureChildren() {
        int childCount = getChildCount();
        View v;
        int x, y, width, height;

        for (int i = 0; i < childCount; i++) {
            v = getChildAt(i);
            x = (int) v.getX();
            y = (int) v.getY();
            width = v.getWidth();
            height = v.getHeight();
            v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            v.layout(x, y, x + width, y + height);
        }
    }

    public boolean isPortrait() {
        return portrait;
    }

    public ViewGroup getCandidatos() {
        return candidatos;
    }

    public ViewGroup getOpciones() { return opciones; }

    public ViewGroup getTeclado() {
        return teclado;
    }

    @Override
    @SuppressLint("InflateParams")
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These three come from this layout's own XML children. The panels don't.
        toolbar = findViewById(R.id.toolbar);
        tablero = findViewById(R.id.tablero_view);
        banner = findViewById(R.id.banner);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Declaración e inicialización de las ViewGroup stubs
        opciones = (ViewGroup) inflater.inflate(R.layout.opciones, null);
        teclado = (ViewGroup) inflater.inflate(R.layout.teclado, null);
        candidatos = (ViewGroup) inflater.inflate(R.layout.teclado_candidatos, null);


        View child;
        ViewGroup group;

        group = (ViewGroup) inflater.inflate(R.layout.opciones, null);
        // A view can have only one parent, so each child leaves the throwaway group before
        // addView. Index 0 is taken until the group is empty, which keeps the original order.
        while (group.getChildCount() > 0) {
            child = group.getChildAt(0);
            group.removeViewAt(0);
            addView(child);
            opcionesViews.add(child);
        }
        // Pairs each moved child with the template child that has the same id and points their
        // tags at each other. Every top-level child needs an id found in the template, otherwise
        // child is null here and setTag throws.
        for (View view : opcionesViews) {
            child = opciones.findViewById(view.getId());
            view.setTag(child);
            child.setTag(view);
        }


        group = (ViewGroup) inflater.inflate(R.layout.teclado, null);
        while (group.getChildCount() > 0) {
            child = group.getChildAt(0);
            group.removeViewAt(0);
            addView(child);
            tecladoViews.add(child);
        }
        for (View view : tecladoViews) {
            child = teclado.findViewById(view.getId());
            view.setTag(child);
            child.setTag(view);
        }


        group = (ViewGroup) inflater.inflate(R.layout.teclado_candidatos, null);
        while (group.getChildCount() > 0) {
            child = group.getChildAt(0);
            group.removeViewAt(0);
            addView(child);
            candidatosViews.add(child);
        }
        for (View view : candidatosViews) {
            child = candidatos.findViewById(view.getId());
            view.setTag(child);
            child.setTag(view);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (r - l <= 0 || b - t <= 0) return;

        // When the bounds are unchanged, the children are refreshed in place instead of placed
        // again.
        if (!changed) {
            remeasureChildren();
            return;
        }

        if (portrait)
            layoutPortrait(l, t, r, b);
        else
            layoutLandscape(l, t, r, b);
    }

    /**
     * The height reserved for the panels in portrait, read from resources in initState.
     */
    private int minKeyboardHeight;

    /**
     * The timer becomes a direct child. Once it is set, both layouts reserve a row of alto_timer
     * height for it below the toolbar.
     */
    public void setTimer(TextView timer) {
        this.timer = timer;
        if (this.timer != null)
            addView(this.timer);
    }

    /**
     * Matches grupo by identity against the three template groups and changes the moved children,
     * not the template. Any other group is ignored. Hidden children are still positioned by
     * alignGroup.
     */
    public void setGroupVisibility(ViewGroup grupo, int visibility) {
        ArrayList<View> vistas = null;

        if (grupo == opciones)
            vistas = opcionesViews;
        else if (grupo == teclado)
            vistas = tecladoViews;
        else if (grupo == candidatos)
            vistas = candidatosViews;

        if (vistas != null)
            for (View v: vistas)
                v.setVisibility(visibility);
    }

    public JuegoLayout(Context context) {
        super(context);
        initState();
    }

    public JuegoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    public JuegoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    private void layoutLandscape(int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int hSpecs = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int vSpecs;

        if (toolbar != null) {
            vSpecs = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            toolbar.measure(hSpecs, vSpecs);
            toolbar.layout(l, t, l + toolbar.getMeasuredWidth(), toolbar.getMeasuredHeight());
            t += toolbar.getHeight();
        }

        if (timer != null) {
            vSpecs = MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.alto_timer), MeasureSpec.EXACTLY);
            timer.measure(hSpecs, vSpecs);
            timer.layout(l, t, l + timer.getMeasuredWidth(), t + timer.getMeasuredHeight());
            t += timer.getHeight();
        }

        // Only a visible banner takes space. It sits at the bottom, and the bottom edge moves up
        // by its height.
        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            vSpecs = MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.AT_MOST);
            banner.measure(hSpecs, vSpecs);
            banner.layout(l, b - banner.getMeasuredHeight(), l + banner.getMeasuredWidth(), b);
            b -= banner.getHeight();
        }

        height = b - t;
        vSpecs = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // Wide case: a full-height square board leaves at least sideMargin on each side. For
        // example, width 1920, height 1000 and sideMargin 120 give 920 >= 240, so the board is
        // 1000 square and 460 is left on each side.
        if (width - height >= 2 * sideMargin) {
            tablero.measure(vSpecs, vSpecs);

            // resto del ancho entre 2 para dejar igual el margen izquierdo y el derecho
            int medio_resto = (width - tablero.getMeasuredWidth())/2;

            tablero.layout(l + medio_resto, t, l + medio_resto + tablero.getMeasuredWidth(), t + height);

            hSpecs = MeasureSpec.makeMeasureSpec(medio_resto, MeasureSpec.EXACTLY);
            opciones.measure(hSpecs, vSpecs);
            opciones.layout(l, t, l + medio_resto, t + height);

            // Taken from what remains, so an odd leftover goes to the right: width 1921 gives 460
            // left and 461 right. teclado and candidatos share this rectangle.
            int resto_derecho = width - medio_resto - tablero.getMeasuredWidth();
            hSpecs = MeasureSpec.makeMeasureSpec(resto_derecho, MeasureSpec.EXACTLY);
            teclado.measure(hSpecs, vSpecs);
            teclado.layout(l + width - resto_derecho, t, l + width, t + height);

            candidatos.measure(hSpecs, vSpecs);
            candidatos.layout(l + width - resto_derecho, t, l + width, t + height);
        }
        else {
            // Narrow case: the side panels are sideMargin wide and 6 dp taller than the board at
            // the top and the bottom. For example, width 1000, height 900, sideMargin 120 and
            // density 2 give panels 760 + 24 = 784 tall starting at t + 58, and a 760 board
            // starting at t + 70.
            hSpecs = MeasureSpec.makeMeasureSpec(sideMargin, MeasureSpec.EXACTLY);

            width -= 2 * sideMargin;

            width += 2 * (int) (6.f * getResources().getDisplayMetrics().density);
            vSpecs = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

            int resto = (height - width) / 2;
            int izquierda, derecha, arriba, abajo;

            izquierda = l;
            derecha = l + sideMargin;
            arriba = t + resto;
            abajo = arriba + width;

            opciones.measure(hSpecs, vSpecs);
            opciones.layout(izquierda, arriba, derecha, abajo);

            izquierda = r - sideMargin;
            derecha = r;

            teclado.measure(hSpecs, vSpecs);
            teclado.layout(izquierda, arriba, derecha, abajo);

            candidatos.measure(hSpecs, vSpecs);
            candidatos.layout(izquierda, arriba, derecha, abajo);

            width -= 2 * (int) (6.f * getResources().getDisplayMetrics().density);

            arriba = t + (height - width) / 2;
            abajo = arriba + width;
            izquierda = l + sideMargin;
            derecha = l + sideMargin + width;

            hSpecs = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            tablero.measure(hSpecs, hSpecs);
            tablero.layout(izquierda, arriba, derecha, abajo);
        }

        // Runs after the templates are placed, because it reads their final positions and sizes.
        alignGroup(teclado, tecladoViews);
        alignGroup(candidatos, candidatosViews);
        alignGroup(opciones, opcionesViews);
    }

    @SuppressLint("InflateParams")
    private void layoutPortrait(int l, int t, int r, int b) {
        int x, y, width, height, hSpecs, vSpecs;

        width = r - l;
        hSpecs = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        if (toolbar != null) {
            // Without a timer the toolbar takes up to altura_toolbar. With a timer its title
            // margins are zeroed and it gets exactly altura_toolbar_con_timer.
            if (timer == null) {
                height = getResources().getDimensionPixelSize(R.dimen.altura_toolbar);
                vSpecs = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            }
            else {
                toolbar.setTitleMarginTop(0);
                toolbar.setTitleMarginBottom(0);
                height = getResources().getDimensionPixelSize(R.dimen.altura_toolbar_con_timer);
                vSpecs = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            toolbar.measure(hSpecs, vSpecs);
            toolbar.layout(l, t, l + width, height);
            t += height;
        }

        // Colocar el timer justo debajo de la toolbar
        if (timer != null) {
            height = getResources().getDimensionPixelSize(R.dimen.alto_timer);
            vSpecs = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            timer.measure(hSpecs, vSpecs);
            timer.layout(l, t, l + width, t + height);
            t += height;
        }

        // El alto del banner se resta de la altura disponible para el tablero y los botones
        if (banner != null && banner.getVisibility() == View.VISIBLE) {

            vSpecs = MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.AT_MOST);
            banner.measure(hSpecs, vSpecs);
            banner.layout(l, b - banner.getMeasuredHeight(), l + width, b);
            b -= banner.getHeight();
        }

        // Dejar height disponible para tablero y botones y hacer las medidas con vSpecs
        height = b - t;
        hSpecs = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        // There is not enough height for a full-width board plus the minimum keyboard. The board
        // shrinks to the leftover height and is centered at the top. The panels share one
        // minKeyboardHeight-tall rectangle at the bottom that is 6 dp wider than the board on each
        // side, capped at the width. For example, width 1080, height 1500, minKeyboardHeight 600
        // and density 3 give a 900 board at l + 90 and 936-wide panels at l + 72.
        if (height - minKeyboardHeight < width) {
            height -=  minKeyboardHeight;
            int heightPaneles = height + (int) (6.f * getResources().getDisplayMetrics().density) * 2;
            heightPaneles = Math.min(heightPaneles, width);

            int tableroSpecs = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            hSpecs = MeasureSpec.makeMeasureSpec(heightPaneles, MeasureSpec.EXACTLY);
            vSpecs = MeasureSpec.makeMeasureSpec(minKeyboardHeight, MeasureSpec.EXACTLY);

            x = l + (width - height) / 2;
            y = t;
            tablero.measure(tableroSpecs, tableroSpecs);
            tablero.layout(x, y, x + height, y + height);

            x = l + (width - heightPaneles) / 2;
            y = b - minKeyboardHeight;
            teclado.measure(hSpecs, vSpecs);
            teclado.layout(x, y, x + heightPaneles, b);

            candidatos.measure(hSpecs, vSpecs);
            candidatos.layout(x, y, x + heightPaneles, b);

            opciones.measure(hSpecs, vSpecs);
            opciones.layout(x, y, x + heightPaneles, b);
        }
        else {
            // The board takes the full width, and the panels get 1.5 times minKeyboardHeight,
            // capped by what is left. The board and panels together are centered vertically. For
            // example, width 1080, height 2000 and minKeyboardHeight 600 give resto 920, panels
            // 900 and the board at t + 10.
            tablero.measure(hSpecs, hSpecs);
            int heightTablero = tablero.getMeasuredWidth();

            int heightPaneles = minKeyboardHeight * 150 / 100;
            int resto = height - heightTablero; // espacio restante para los paneles
            heightPaneles = Math.min(heightPaneles, resto);
            vSpecs = MeasureSpec.makeMeasureSpec(heightPaneles, MeasureSpec.EXACTLY);

            x = l;
            y = t + (resto - heightPaneles) / 2;
            tablero.layout(x, y, x + heightTablero, y + heightTablero);

            y += tablero.getHeight();

            opciones.measure(hSpecs, vSpecs);
            opciones.layout(x, y, x + width, y + heightPaneles);

            teclado.measure(hSpecs, vSpecs);
            teclado.layout(x, y, x + width, y + heightPaneles);

            candidatos.measure(hSpecs, vSpecs);
            candidatos.layout(x, y, x + width, y + heightPaneles);
        }

        alignGroup(teclado, tecladoViews);
        alignGroup(candidatos, candidatosViews);
        alignGroup(opciones, opcionesViews);
    }

    private void alignGroup(ViewGroup group, ArrayList<View> views) {
        float offsetX, offsetY;
        int x, y, w, h, hSpecs, vSpecs;
        View src;

        // Templates are laid out in this layout's coordinates, so the group position converts
        // template-relative child positions into this layout's coordinates. The sums are truncated
        // to whole pixels.
        offsetX = group.getX();
        offsetY = group.getY();

        // Each displayed child is given its template's size and position, offset by the template
        // group's position inside this layout. This only works because every view in views has
        // its template in its tag.
        for (View view : views) {
            src = (View) view.getTag();
            w = src.getWidth();
            h = src.getHeight();
            hSpecs = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            vSpecs = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            x = (int) (src.getX() + offsetX);
            y = (int) (src.getY() + offsetY);
            view.measure(hSpecs, vSpecs);
            view.layout(x, y, x + w, y + h);
        }
    }
}
