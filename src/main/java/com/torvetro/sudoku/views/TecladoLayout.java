/*
 * Custom ViewGroup that places the digit and action buttons itself, giving each child an EXACTLY
 * measure spec for its grid cell. onLayout looks the children up by id on the first pass. It then
 * picks a grid from the view's String tag: "land" gives 3 columns by 5 rows, "h600dp-port" gives 4
 * columns by 3 rows, and no tag or any other tag gives 6 columns by 2 rows. Cell sizes come from
 * integer division, and the leftover pixels are split into an offset on each side. Only left, top,
 * right and bottom differences are used, because children are positioned relative to this view.
 */
package com.torvetro.sudoku.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.torvetro.sudoku.R;

public class TecladoLayout extends ViewGroup {
    private Button[] botonesNumero;
    private ImageButton botonBorrar;
    private ImageButton botonMarcar;
    private ImageButton botonCandidatos;
    private Button botonTecnicas;
    private ImageButton botonMasOpciones;
    /**
     * False until buscarVistas runs. Each constructor resets it, so lookups happen lazily at the
     * first layout, after the children have been inflated.
     */
    private boolean inicializado;

    public TecladoLayout(Context context) {
        super(context);
        resetearInicializacion();
    }

    /**
     * botonTecnicas and botonMasOpciones are placed only by layoutHorizontal, so the other layouts
     * never touch them.
     */
    private void buscarVistas(){
        botonTecnicas = findViewById(R.id.boton_tecnicas_teclado_land);
        botonBorrar = findViewById(R.id.borrar_numero);
        botonCandidatos = findViewById(R.id.boton_candidatos);
        botonMarcar = findViewById(R.id.boton_marcar_seleccionada);
        botonMasOpciones = findViewById(R.id.boton_mas_opciones);
        botonesNumero = new Button[9];
        botonesNumero[0] = findViewById(R.id.boton1);
        botonesNumero[1] = findViewById(R.id.boton2);
        botonesNumero[2] = findViewById(R.id.boton3);
        botonesNumero[3] = findViewById(R.id.boton4);
        botonesNumero[4] = findViewById(R.id.boton5);
        botonesNumero[5] = findViewById(R.id.boton6);
        botonesNumero[6] = findViewById(R.id.boton7);
        botonesNumero[7] = findViewById(R.id.boton8);
        botonesNumero[8] = findViewById(R.id.boton9);
        inicializado=true;
    }

    private void resetearInicializacion()
    {
        inicializado=false;
    }

    /**
     * The nine digits fill row 0 and the first three columns of row 1, and the action buttons take
     * columns 3 to 5 of row 1.
     */
    private void layoutPorDefecto(int left, int top, int right, int bottom){
        // Seis columnas y dos filas; los botones de acción ocupan las tres últimas casillas de la segunda fila
        int totalWidth=right-left;
        int totalHeight=bottom-top;
        int cellWidth=totalWidth/6, cellHeight=totalHeight/2;
        // Centres the grid using the leftover from the division. For example, a width of 605 gives
        // cellWidth 100 and xTabPad (605-600)/2=2.
        int xTabPad = (totalWidth-(cellWidth*6))/2;
        int yTabPad = (totalHeight-(cellHeight*2))/2;
        int lastRight, lastBottom;
        int desFromLef = xTabPad;
        int desFromTop = yTabPad;
        int width_measure = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY);
        int height_measure = View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY);
        for(int i=0; i< botonesNumero.length;i++){
            botonesNumero[i].measure(width_measure,height_measure);
            lastRight=desFromLef+cellWidth;
            lastBottom=desFromTop+cellHeight;
            botonesNumero[i].layout(desFromLef, desFromTop, lastRight,lastBottom);
            // After every sixth digit the cursor wraps to the next row, so boton7 to boton9 land
            // in row 1, columns 0 to 2.
            if((i+1)%6==0){
                desFromLef=xTabPad;
                desFromTop+= cellHeight;
            }else{
                desFromLef+= cellWidth;
            }
        }
        // The action buttons start at column 3 of row 1, right after boton9.
        desFromLef= xTabPad+(cellWidth*3);
        desFromTop = yTabPad+cellHeight;
        botonBorrar.measure(width_measure, height_measure);
        botonBorrar.layout(desFromLef, desFromTop, desFromLef+cellWidth, desFromTop+cellHeight);
        desFromLef+=cellWidth;
        botonCandidatos.measure(width_measure, height_measure);
        botonCandidatos.layout(desFromLef, desFromTop, desFromLef+cellWidth, desFromTop+cellHeight);
        desFromLef+=cellWidth;
        botonMarcar.measure(width_measure, height_measure);
        botonMarcar.layout(desFromLef, desFromTop, desFromLef+cellWidth, desFromTop+cellHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The children are looked up here rather than in the constructor because they do not exist
        // yet at construction time.
        if(!inicializado){
            buscarVistas();
        }
        // The tag is cast to String, so a non-String tag would throw here.
        String tag = (String)getTag();
        //Sin Tag se usa el diseño por defecto
        if(tag==null)
            layoutPorDefecto(left, top, right, bottom);
        else if(tag.equals("land")) //Landscape
            layoutHorizontal(left, top, right, bottom);
        else if(tag.equals("h600dp-port")) //portrait con altura de al menos 600dp
            layoutPortrait600dp(left, top, right, bottom);
        else //alguna especificación omitida, usar el diseño original
            layoutPorDefecto(left, top, right, bottom);
    }

    /**
     * Row 0 holds técnicas across two columns and más opciones in the third. Rows 1 to 3 hold the
     * digits three per row, and row 4 holds borrar, candidatos and marcar.
     */
    private void layoutHorizontal(int left, int top, int right, int bottom){
        //Distribuir los botones del teclado en tres columnas
        int totalWidth=right-left;
        int totalHeight=bottom-top;
        // En la primera fila, el botón de técnicas ocupa dos columnas y el de más opciones una
        int cellWidth=totalWidth/3, cellHeight=totalHeight/5;
        int xTabPad = (totalWidth-(cellWidth*3))/2, yTabPad = (totalHeight-(cellHeight*5))/2;
        int desFromLef = xTabPad, desFromTop = yTabPad;
        int width_measure = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY);
        int height_measure = View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY);
        // Double-width spec used for the técnicas button, which spans columns 0 and 1.
        int width_measure_big = View.MeasureSpec.makeMeasureSpec(cellWidth*2, View.MeasureSpec.EXACTLY);
        // Precomputes the x positions of the centre and right columns and the bottom edge of row
        // 0, which the first and last rows reuse.
        int desLefCenter = desFromLef+cellWidth, desLefRight = desLefCenter +cellWidth, desFromBottom=desFromTop+cellHeight;

        botonTecnicas.measure(width_measure_big ,height_measure);
        botonTecnicas.layout(desFromLef, desFromTop, desLefRight,desFromBottom);
        botonMasOpciones.measure(width_measure, height_measure);
        botonMasOpciones.layout(desLefRight, desFromTop, desLefRight+cellWidth,desFromBottom);
        desFromTop = desFromBottom;
        // The digits start at row 1, and after every third digit the cursor wraps to column 0 of
        // the next row.
        for(int i=0; i< botonesNumero.length;i++){
            botonesNumero[i].measure(width_measure,height_measure);
            botonesNumero[i].layout(desFromLef, desFromTop, desFromLef+cellWidth,desFromTop+cellHeight);
            if((i+1)%3==0){
                desFromLef=xTabPad;
                desFromTop+= cellHeight;
            }else
                desFromLef+=cellWidth;
        }
        // Row 4 is set explicitly rather than relying on where the loop left desFromTop.
        desFromTop = yTabPad+4*cellHeight;
        desFromBottom = desFromTop+cellHeight;
        desFromLef=xTabPad;
        botonBorrar.measure(width_measure, height_measure);
        botonBorrar.layout(desFromLef, desFromTop, desLefCenter, desFromBottom);
        botonCandidatos.measure(width_measure, height_measure);
        botonCandidatos.layout(desLefCenter, desFromTop, desLefRight, desFromBottom);
        botonMarcar.measure(width_measure, height_measure);
        botonMarcar.layout(desLefRight, desFromTop, desLefRight+cellWidth, desFromBottom);
    }

    public TecladoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetearInicializacion();
    }

    public TecladoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetearInicializacion();
    }

    /**
     * The digits fill columns 0 to 2 three per row, and borrar, candidatos and marcar stack down
     * column 3. For example, a height of 301 gives cellHeight 100 and yTabPad 0 after integer
     * division.
     */
    private void layoutPortrait600dp(int left, int top, int right, int bottom){
        //Distribuir los botones del teclado en tres filas
        int totalWidth=right-left;
        int totalHeight=bottom-top;
        // Los números ocupan tres columnas y los botones de acción la cuarta
        int cellWidth=totalWidth/4, cellHeight=totalHeight/3;
        int xTabPad = (totalWidth-(cellWidth*4))/2;
        int yTabPad = (totalHeight-(cellHeight*3))/2;
        int lastRight, lastBottom;
        int desFromLef = xTabPad;
        int desFromTop = yTabPad;
        int width_measure = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY);
        int height_measure = View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY);
        for(int i=0; i< botonesNumero.length;i++){
            botonesNumero[i].measure(width_measure,height_measure);
            lastRight=desFromLef+cellWidth;
            lastBottom=desFromTop+cellHeight;
            botonesNumero[i].layout(desFromLef, desFromTop, lastRight,lastBottom);
            if((i+1)%3==0){
                desFromLef=xTabPad;
                desFromTop+= cellHeight;
            }else{
                desFromLef+= cellWidth;
            }
        }
        // The action buttons go in column 3, starting again from the top row.
        desFromLef= xTabPad+(cellWidth*3);
        desFromTop = yTabPad;
        botonBorrar.measure(width_measure, height_measure);
        botonBorrar.layout(desFromLef, desFromTop, desFromLef+cellWidth, desFromTop+cellHeight);
        desFromTop+=cellHeight;
        botonCandidatos.measure(width_measure, height_measure);
        botonCandidatos.layout(desFromLef, desFromTop, desFromLef+cellWidth, desFromTop+cellHeight);
        desFromTop+=cellHeight;
        botonMarcar.measure(width_measure, height_measure);
        botonMarcar.layout(desFromLef, desFromTop, desFromLef+cellWidth, desFromTop+cellHeight);
    }
}
