/*
 * Swing panel that edits one ComponenteAdicional: a name, a description, eighteen float
 * consumption values in three rows (Ele, Cb1, Cb2) by six columns, and a list choice for each of
 * Cb1 and Cb2. The constructor creates one connector per property and then the widgets through
 * initComponents. editar binds each connector to the component's property of the matching key and
 * to the widget of the same suffix. The same panel and connectors are reused for every component
 * edited. editar also reads the owning project's programaCalificacion to show or hide the Tra and
 * Trw columns and to retitle two headers.
 */
package TalroTra;

import TalroTra.componentes.ComponenteAdicional;

import jEner.gui.JeConectorNombreJTextField;
import jEner.gui.JeConectorPropFloatJTextField;
import jEner.gui.JeConectorPropListJComboBox;
import jEner.gui.JeConectorPropStringJTextArea;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadList;
import jEner.propiedad.JePropiedadString;

import java.awt.Font;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class PanelEdicionCompAdicional extends JPanel {

	/**
	 * Used only in the constructor, to look up the texts of two labels by resource key.
	 */
	private AplicacionTalroTra aplicacion;
	/**
	 * Bound to the component itself in editar, not to one of its properties, with txtNombre as its
	 * widget.
	 */
	private JeConectorNombreJTextField conectorNombre;
	private JeConectorPropStringJTextArea conectorDescripcion;
	/**
	 * Float connectors, one per consumption cell: the Ele, Cb1 and Cb2 groups each cover the
	 * suffixes Prf, Prc, Trw, Tra, Acs and Ilu. editar pairs each one with the text field of the
	 * same suffix.
	 */
	private JeConectorPropFloatJTextField conectorConElePrf;
	private JeConectorPropFloatJTextField conectorConElePrc;
	private JeConectorPropFloatJTextField conectorConEleTrw;
	private JeConectorPropFloatJTextField conectorConEleTra;
	private JeConectorPropFloatJTextField conectorConEleAcs;
	private JeConectorPropFloatJTextField conectorConEleIlu;
	private JeConectorPropFloatJTextField conectorConCb1Prf;
	private JeConectorPropFloatJTextField conectorConCb1Prc;
	private JeConectorPropFloatJTextField conectorConCb1Trw;
	private JeConectorPropFloatJTextField conectorConCb1Tra;
	private JeConectorPropFloatJTextField conectorConCb1Acs;
	private JeConectorPropFloatJTextField conectorConCb1Ilu;
	private JeConectorPropFloatJTextField conectorConCb2Prf;
	private JeConectorPropFloatJTextField conectorConCb2Prc;
	private JeConectorPropFloatJTextField conectorConCb2Trw;
	private JeConectorPropFloatJTextField conectorConCb2Tra;
	private JeConectorPropFloatJTextField conectorConCb2Acs;
	private JeConectorPropFloatJTextField conectorConCb2Ilu;
	/**
	 * List connectors for tipoCb1 and tipoCb2. Like every connector here, they are created once
	 * and re-pointed on each editar call.
	 */
	private JeConectorPropListJComboBox conectorTipoCb1;
	private JeConectorPropListJComboBox conectorTipoCb2;
	
        /**
         * Raw-typed combos; the constructor removes their placeholder items, so both start empty.
         */
        private JComboBox cmbTipoCb1;
    private JComboBox cmbTipoCb2;
    /**
     * Wraps txtDescripcion; the vertical layout fixes its height at 80 px whatever the area's row
     * count.
     */
    private JScrollPane scrlDescripcion;
    private JLabel lblACS;
    /**
     * editar rewrites the texts of lblCalefaccion and lblRefrigeracion on every call, so the texts
     * set in initComponents are only the initial ones.
     */
    private JLabel lblCalefaccion;
    private JLabel lblConsumoEnergía;
    private JLabel lblDescripcion;
    private JLabel lblElectricidad;
    private JLabel lblCombustible1;
    private JLabel lblCombustible2;
    private JLabel lblIluminacion;
    private JLabel lblNombre;
    private JLabel lblRefrigeracion;
    private JLabel lblTipoCombustible;
    /**
     * lblTra and lblTrw head the two columns that editar hides or shows together with their six
     * fields.
     */
    private JLabel lblTra;
    private JLabel lblTrw;
    /**
     * Grid of consumption fields: the Ele fields form the first row and the Cb1 and Cb2 fields the
     * second and third. Each field is 100 px wide and right-aligned.
     */
    private JTextField txtConCb1Acs;
    private JTextField txtConCb1Ilu;
    private JTextField txtConCb1Prc;
    private JTextField txtConCb1Prf;
    private JTextField txtConCb1Tra;
    private JTextField txtConCb1Trw;
    private JTextField txtConCb2Acs;
    private JTextField txtConCb2Ilu;
    private JTextField txtConCb2Prc;
    private JTextField txtConCb2Prf;
    private JTextField txtConCb2Tra;
    private JTextField txtConCb2Trw;
    private JTextField txtConEleAcs;
    private JTextField txtConEleIlu;
    private JTextField txtConElePrc;
    private JTextField txtConElePrf;
    private JTextField txtConEleTra;
    private JTextField txtConEleTrw;
    /**
     * Uses a 14-point plain SansSerif font with 20 columns and 3 rows, as set in initComponents.
     */
    private JTextArea txtDescripcion;
    private JTextField txtNombre;

	/**
	 * Builds every connector before initComponents creates the widgets, so all fields are non-null
	 * when editar first runs. Nothing is linked until editar is called; until then the text fields
	 * show their placeholder text.
	 */
	public PanelEdicionCompAdicional( AplicacionTalroTra aplica ) {

		aplicacion = aplica;
		conectorNombre = new JeConectorNombreJTextField();
		conectorDescripcion = new JeConectorPropStringJTextArea();
		conectorConElePrf = new JeConectorPropFloatJTextField();
		conectorConElePrc = new JeConectorPropFloatJTextField();
		conectorConEleTrw = new 	JeConectorPropFloatJTextField();
		conectorConEleTra = new JeConectorPropFloatJTextField();
		conectorConEleAcs = new JeConectorPropFloatJTextField();
		conectorConEleIlu = new JeConectorPropFloatJTextField();
		
		conectorConCb1Prf = new JeConectorPropFloatJTextField();
		conectorConCb1Prc = new JeConectorPropFloatJTextField();
		conectorConCb1Trw = new JeConectorPropFloatJTextField();
		conectorConCb1Tra = new JeConectorPropFloatJTextField();
		conectorConCb1Acs = new JeConectorPropFloatJTextField();
		conectorConCb1Ilu = new JeConectorPropFloatJTextField();
		conectorConCb2Prf = new JeConectorPropFloatJTextField();
		conectorConCb2Prc = new JeConectorPropFloatJTextField();
		conectorConCb2Trw = new JeConectorPropFloatJTextField();
		conectorConCb2Tra = new JeConectorPropFloatJTextField();
		conectorConCb2Acs = new JeConectorPropFloatJTextField();
		conectorConCb2Ilu = new JeConectorPropFloatJTextField();
		conectorTipoCb1 = new JeConectorPropListJComboBox();
		conectorTipoCb2 = new JeConectorPropListJComboBox();
		// Creates and lays out all widgets. The steps below use those widgets, so they must stay
		// after this call.
		initComponents();
												
		// Removes the four Item placeholders that initComponents put in each combo model, leaving
		// both combos empty at construction.
		cmbTipoCb1.removeAllItems();
		cmbTipoCb2.removeAllItems();

		// Only these two labels take their text from the application's resources. Every other
		// label keeps the literal text set in initComponents or in editar.
		lblNombre.setText( aplicacion.getRecurso( "editorCompAdic_nombre" ) );
		lblDescripcion.setText( aplicacion.getRecurso( "editorCompAdic_descripcion" ) );
	}

	/**
	 * Re-points every connector at the given component and the panel's widgets, then adapts the
	 * columns to the owning project's program. Each property is fetched by key and cast to its
	 * expected JePropiedad type, so a property of another type under a key throws
	 * ClassCastException. A null compAdicional throws NullPointerException no later than the first
	 * getPropiedad call.
	 */
	public void editar( ComponenteAdicional compAdicional ) {
		//actualiza todos los objetos y labels del panel		
		conectorNombre.conectar( compAdicional, txtNombre );
		// The description key is cast to a string property; a property of any other type fails
		// here like the float casts below.
		conectorDescripcion.conectar( (JePropiedadString)compAdicional.getPropiedad("descripcion"), txtDescripcion );
		// Each key is con, then the source (Ele, Cb1 or Cb2), then the column suffix, matching the
		// text field of the same name. A new cell needs its property key, connector, field and
		// entries in both layout groups.
		conectorConElePrf.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conElePrf"), txtConElePrf );
		conectorConElePrc.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conElePrc"), txtConElePrc );
		conectorConEleTrw.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conEleTrw"), txtConEleTrw );
		conectorConEleTra.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conEleTra"), txtConEleTra );
		conectorConEleAcs.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conEleAcs"), txtConEleAcs );
		conectorConEleIlu.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conEleIlu"), txtConEleIlu );
		
		conectorConCb1Prf.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conCb1Prf"), txtConCb1Prf );
		conectorConCb1Prc.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conCb1Prc"), txtConCb1Prc );
		conectorConCb1Trw.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conCb1Trw"), txtConCb1Trw );
		conectorConCb1Tra.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conCb1Tra"), txtConCb1Tra );
		conectorConCb1Acs.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conCb1Acs"), txtConCb1Acs );
		conectorConCb1Ilu.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conCb1Ilu"), txtConCb1Ilu );
		
		conectorConCb2Prf.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conCb2Prf"), txtConCb2Prf );
		conectorConCb2Prc.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conCb2Prc"), txtConCb2Prc );
		conectorConCb2Trw.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conCb2Trw"), txtConCb2Trw );
        conectorConCb2Tra.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conCb2Tra"), txtConCb2Tra );
		conectorConCb2Acs.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conCb2Acs"), txtConCb2Acs );
		conectorConCb2Ilu.conectar ( (JePropiedadFloat)compAdicional.getPropiedad("conCb2Ilu"), txtConCb2Ilu );
		
		// The list properties tipoCb1 and tipoCb2 are bound to the two combos that the constructor
		// emptied.
		conectorTipoCb1.conectar ( (JePropiedadList)compAdicional.getPropiedad("tipoCb1"), cmbTipoCb1 );
		conectorTipoCb2.conectar ( (JePropiedadList)compAdicional.getPropiedad("tipoCb2"), cmbTipoCb2 );
		
		//si el programa es la herramienta unificada, ocultar Tra y Trw
		ProyectoTalroTra proy = compAdicional.getProyectoPC();
		// Casts programaCalificacion to a list property; any other type throws ClassCastException.
		JePropiedadList programa = (JePropiedadList)proy.getPropiedad("programaCalificacion");
		
		// Compares the current value with the value of option HERRAMIENTA_UNIFICADA using ==. Any
		// result other than a match takes the else branch.
		if( programa.getValor() == programa.getValorOpcion("HERRAMIENTA_UNIFICADA") ) {
			// Hides both header labels and all six Tra and Trw fields. GroupLayout by default
			// leaves no room for invisible components, so the two columns collapse and the Acs,
			// Ilu and combo columns move left.
			lblTra.setVisible(false);
			txtConEleTra.setVisible(false);
			txtConCb1Tra.setVisible(false);
			txtConCb2Tra.setVisible(false);
			lblTrw.setVisible(false);
			txtConCb2Trw.setVisible(false);
			txtConCb1Trw.setVisible(false);
			txtConEleTrw.setVisible(false);
			// The headers take these texts only in this branch; the else branch restores the texts
			// set in initComponents.
			lblRefrigeracion.setText("Refrigeración");
			lblCalefaccion.setText("Calefacción");
		} else {
		// Visibility and texts are restored explicitly because the panel is reused. Without this
		// branch, after a component from a HERRAMIENTA_UNIFICADA project, the columns would stay
		// hidden for the next component.
		lblTra.setVisible(true);
		txtConEleTra.setVisible(true);
		txtConCb1Tra.setVisible(true);
		txtConCb2Tra.setVisible(true);
		lblTrw.setVisible(true);
		txtConCb2Trw.setVisible(true);
		txtConCb1Trw.setVisible(true);
		txtConEleTrw.setVisible(true);
		lblRefrigeracion.setText("Prod. Frío");
		lblCalefaccion.setText("Prod. Calor");
		}
	}
        /**
         * Creates every widget, gives them placeholder text and fixed formatting, then builds a
         * GroupLayout on the panel. The suppressed unchecked warning comes from giving generic
         * combo models to the raw JComboBox fields.
         */
        @SuppressWarnings("unchecked")
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        private void initComponents() {

                // Only creates the widgets here; their texts and formats are set in the block that
                // follows, and the layout only once all of them exist.
                lblNombre = new JLabel();
                txtNombre = new JTextField();
                lblDescripcion = new JLabel();
                scrlDescripcion = new JScrollPane();
                txtDescripcion = new JTextArea();
                lblIluminacion = new JLabel();
                txtConElePrf = new JTextField();
                lblConsumoEnergía = new JLabel();
                lblACS = new JLabel();
                lblRefrigeracion = new JLabel();
                lblCalefaccion = new JLabel();
                txtConElePrc = new JTextField();
                txtConEleAcs = new JTextField();
                txtConEleIlu = new JTextField();
                txtConCb1Acs = new JTextField();
                txtConCb1Prc = new JTextField();
                txtConCb1Ilu = new JTextField();
                txtConCb1Prf = new JTextField();
                txtConCb2Acs = new JTextField();
                txtConCb2Prc = new JTextField();
                txtConCb2Ilu = new JTextField();
                txtConCb2Prf = new JTextField();
                lblElectricidad = new JLabel();
                lblCombustible1 = new JLabel();
                lblCombustible2 = new JLabel();
                cmbTipoCb1 = new JComboBox<>();
                cmbTipoCb2 = new JComboBox<>();
                lblTipoCombustible = new JLabel();
                lblTra = new JLabel();
                txtConCb2Trw = new JTextField();
                txtConCb1Trw = new JTextField();
                txtConEleTrw = new JTextField();
                txtConEleTra = new JTextField();
                txtConCb1Tra = new JTextField();
                lblTrw = new JLabel();
                txtConCb2Tra = new JTextField();

                lblNombre.setText("Nombre:");

                // Placeholder text; every text field starts with this same value.
                txtNombre.setText("jTextField1");

                lblDescripcion.setText("Descripción:");

                txtDescripcion.setColumns(20);
                // Style 0 is Font.PLAIN. Only the description area gets an explicit font; the
                // other widgets keep the look-and-feel font.
                txtDescripcion.setFont(new Font("SansSerif", 0, 14)); // NOI18N
                txtDescripcion.setRows(3);
                // The layout places the scroll pane, not the text area, so the area is shown only
                // through this viewport.
                scrlDescripcion.setViewportView(txtDescripcion);

                lblIluminacion.setText(" Iluminación");

                // Every numeric field is right-aligned so that values line up within each column.
                txtConElePrf.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConElePrf.setText("jTextField1");

                lblConsumoEnergía.setText("CONSUMOS DE ENERGÍA (kWh)");

                lblACS.setText("ACS");

                // Initial header texts; editar overwrites these two on every call.
                lblRefrigeracion.setText("Prod. Frío");

                lblCalefaccion.setText("Prod. Calor");

                txtConElePrc.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConElePrc.setText("jTextField1");

                txtConEleAcs.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConEleAcs.setText("jTextField1");

                txtConEleIlu.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConEleIlu.setText("jTextField1");

                txtConCb1Acs.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConCb1Acs.setText("jTextField1");

                txtConCb1Prc.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConCb1Prc.setText("jTextField1");

                txtConCb1Ilu.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConCb1Ilu.setText("jTextField1");

                txtConCb1Prf.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConCb1Prf.setText("jTextField1");

                txtConCb2Acs.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConCb2Acs.setText("jTextField1");

                txtConCb2Prc.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConCb2Prc.setText("jTextField1");

                txtConCb2Ilu.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConCb2Ilu.setText("jTextField1");

                txtConCb2Prf.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConCb2Prf.setText("jTextField1");

                lblElectricidad.setText("Electricidad:");

                lblCombustible1.setText("Combustible 1:");

                lblCombustible2.setText("Combustible 2:");

                // Placeholder items, which the constructor removes right after initComponents
                // returns.
                cmbTipoCb1.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

                cmbTipoCb2.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

                lblTipoCombustible.setText("Tipo de combustible");

                lblTra.setText("Tran. Agua");

                txtConCb2Trw.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConCb2Trw.setText("jTextField1");

                txtConCb1Trw.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConCb1Trw.setText("jTextField1");

                txtConEleTrw.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConEleTrw.setText("jTextField1");

                txtConEleTra.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConEleTra.setText("jTextField1");

                txtConCb1Tra.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConCb1Tra.setText("jTextField1");

                lblTrw.setText("Tran. Aire");

                txtConCb2Tra.setHorizontalAlignment(SwingConstants.RIGHT);
                txtConCb2Tra.setText("jTextField1");

                // The layout belongs to the panel itself, and components join it only through the
                // two groups below. A component placed in only one group makes GroupLayout throw
                // an exception when the panel is laid out.
                GroupLayout layout = new GroupLayout(this);
                this.setLayout(layout);
                // Horizontally: a left column of row labels, six centred columns each with a
                // header label and three fields, then a column with lblTipoCombustible and the two
                // 158 px combos, all separated by related gaps. The name label, name field and
                // description area sit in their own rows, offset by fixed gaps of 48 and 108 px. A
                // trailing container gap of at least 119 px takes up any extra width.
                layout.setHorizontalGroup(
                        layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addContainerGap()
                                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                                .addComponent(lblElectricidad, Alignment.TRAILING)
                                                                .addComponent(lblDescripcion, Alignment.TRAILING)
                                                                .addComponent(lblCombustible1, Alignment.TRAILING)
                                                                .addComponent(lblCombustible2, Alignment.TRAILING))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(layout.createParallelGroup(Alignment.CENTER)
                                                                .addComponent(lblRefrigeracion)
                                                                .addComponent(txtConElePrf, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtConCb1Prf, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtConCb2Prf, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(layout.createParallelGroup(Alignment.CENTER)
                                                                .addComponent(lblCalefaccion)
                                                                .addComponent(txtConElePrc, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtConCb1Prc, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtConCb2Prc, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(layout.createParallelGroup(Alignment.CENTER)
                                                                .addComponent(lblTra)
                                                                .addComponent(txtConEleTrw, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtConCb1Trw, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtConCb2Trw, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(layout.createParallelGroup(Alignment.CENTER)
                                                                .addComponent(lblTrw)
                                                                .addComponent(txtConEleTra, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtConCb1Tra, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtConCb2Tra, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(layout.createParallelGroup(Alignment.CENTER)
                                                                .addComponent(lblACS)
                                                                .addComponent(txtConEleAcs, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtConCb1Acs, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtConCb2Acs, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(layout.createParallelGroup(Alignment.CENTER)
                                                                .addComponent(lblIluminacion)
                                                                .addComponent(txtConEleIlu, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtConCb1Ilu, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtConCb2Ilu, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(layout.createParallelGroup(Alignment.CENTER)
                                                                .addComponent(lblTipoCombustible)
                                                                .addComponent(cmbTipoCb1, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(cmbTipoCb2, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE)))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGap(48, 48, 48)
                                                        .addComponent(lblNombre))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGap(108, 108, 108)
                                                        .addComponent(txtNombre, GroupLayout.PREFERRED_SIZE, 362, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGap(108, 108, 108)
                                                        .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                                                .addComponent(scrlDescripcion, GroupLayout.DEFAULT_SIZE, 687, Short.MAX_VALUE)
                                                                .addComponent(lblConsumoEnergía))))
                                        .addContainerGap(119, Short.MAX_VALUE))
                );
                // Vertically: a 20 px top gap, the name row, the 80 px description area, a 30 px
                // gap and the section title, then a header row and three data rows.
                // lblElectricidad, lblCombustible1 and lblCombustible2 are baseline-aligned with
                // the first field of their row. lblDescripcion sits in the header row, and
                // lblTipoCombustible sits in the Ele row, which has no combo. A container gap of
                // at least 169 px takes up any extra height.
                layout.setVerticalGroup(
                        layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(20, 20, 20)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(lblNombre, Alignment.TRAILING)
                                                .addComponent(txtNombre, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(scrlDescripcion, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                        .addGap(30, 30, 30)
                                        .addComponent(lblConsumoEnergía)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(lblDescripcion, Alignment.TRAILING)
                                                .addComponent(lblRefrigeracion, Alignment.TRAILING)
                                                .addComponent(lblCalefaccion, Alignment.TRAILING)
                                                .addComponent(lblTra, Alignment.TRAILING)
                                                .addComponent(lblTrw, Alignment.TRAILING)
                                                .addComponent(lblACS, Alignment.TRAILING)
                                                .addComponent(lblIluminacion, Alignment.TRAILING))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                .addGroup(Alignment.TRAILING, layout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(txtConElePrf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblElectricidad))
                                                .addComponent(txtConElePrc, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(txtConEleTrw, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(Alignment.TRAILING, layout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(txtConEleAcs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtConEleTra, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(Alignment.TRAILING, layout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(txtConEleIlu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblTipoCombustible)))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                .addGroup(Alignment.TRAILING, layout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(txtConCb1Prf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblCombustible1))
                                                .addComponent(txtConCb1Prc, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(txtConCb1Trw, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(txtConCb1Tra, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(txtConCb1Acs, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(txtConCb1Ilu, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(cmbTipoCb1, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                .addGroup(Alignment.TRAILING, layout.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(txtConCb2Prf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblCombustible2))
                                                .addComponent(txtConCb2Prc, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(txtConCb2Trw, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(txtConCb2Tra, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(txtConCb2Acs, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(txtConCb2Ilu, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(cmbTipoCb2, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap(169, Short.MAX_VALUE))
                );
        }// </editor-fold>//GEN-END:initComponents



		
}
